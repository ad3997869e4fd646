/*
 * Describes a web page by URL plus optional extra info, round-trips both through a Bundle, and
 * validates only the URL.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public class WebpageObject
  implements MediaObject
{
  private static final String TAG = "MicroMsg.SDK.WXWebpageObject";
  private static final int MAX_LENGTH = 10240;
  public String extInfo;
  public String webpageUrl;

  @Override
  public int getType()
  {
    return 5;
  }

  @Override
  public void toBundle(Bundle bundle)
  {
    bundle.putString("_wxwebpageobject_extInfo", this.extInfo);
    bundle.putString("_wxwebpageobject_webpageUrl", this.webpageUrl);
  }

  @Override
  public void fromBundle(Bundle bundle)
  {
    this.extInfo = bundle.getString("_wxwebpageobject_extInfo");
    this.webpageUrl = bundle.getString("_wxwebpageobject_webpageUrl");
  }

  @Override
  public boolean checkArgs()
  {
    // The URL must be non-empty and at most 10240 characters; extInfo is neither required nor
    // length-checked.
    if ((this.webpageUrl == null) || (this.webpageUrl.length() == 0))
      return false;

    if (this.webpageUrl.length() > MAX_LENGTH)
     return false;

    return true;
  }
}
