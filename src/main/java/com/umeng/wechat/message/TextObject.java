/*
 * Carries a plain text payload, round-trips it through a Bundle under one key, and accepts it only
 * when it has 1 to 10240 characters.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public class TextObject
  implements MediaObject
{
  public String text;

  public TextObject()
  {
    // The no-argument form leaves text null, which checkArgs rejects.
    this(null);
  }

  public TextObject(String text)
  {
    this.text = text;
  }

  @Override
  public int getType()
  {
    return 1;
  }

  @Override
  public void toBundle(Bundle bundle)
  {
    bundle.putString("_wxtextobject_text", text);
  }

  @Override
  public void fromBundle(Bundle bundle)
  {
    text = bundle.getString("_wxtextobject_text");
  }

  @Override
  public boolean checkArgs()
  {
    if ((text == null) || (text.length() == 0))
      return false;

    if (text.length() > 10240)
      return false;

    return true;
  }
}
