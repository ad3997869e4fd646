/*
 * A response of type 2 that adds no fields to its base and always passes checkArgs; Bundle
 * conversion only delegates to the base class.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public class SendMessageResp extends BaseResp
{
  public SendMessageResp()
  {
  }

  public SendMessageResp(Bundle bundle)
  {
    fromBundle(bundle);
  }

  @Override
  public int getType()
  {
    return 2;
  }

  @Override
  public void toBundle(Bundle bundle)
  {
    super.toBundle(bundle);
  }

  @Override
  public void fromBundle(Bundle bundle)
  {
    super.fromBundle(bundle);
  }

  @Override
  public boolean checkArgs()
  {
    return true;
  }
}
