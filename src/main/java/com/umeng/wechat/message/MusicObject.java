/*
 * Music media object with type code 3: four URL strings written to and read from a Bundle under
 * their own keys, plus a validity check.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public class MusicObject
  implements MediaObject
{
  public String musicUrl;
  public String musicLowBandUrl;
  public String musicDataUrl;
  public String musicLowBandDataUrl;

  @Override
  public int getType()
  {
    return 3;
  }

  @Override
  public void toBundle(Bundle bundle)
  {
    bundle.putString("_wxmusicobject_musicUrl", this.musicUrl);
    bundle.putString("_wxmusicobject_musicLowBandUrl", this.musicLowBandUrl);
    bundle.putString("_wxmusicobject_musicDataUrl", this.musicDataUrl);
    bundle.putString("_wxmusicobject_musicLowBandDataUrl", this.musicLowBandDataUrl);
  }

  @Override
  public void fromBundle(Bundle bundle)
  {
    this.musicUrl = bundle.getString("_wxmusicobject_musicUrl");
    this.musicLowBandUrl = bundle.getString("_wxmusicobject_musicLowBandUrl");
    this.musicDataUrl = bundle.getString("_wxmusicobject_musicDataUrl");
    this.musicLowBandDataUrl = bundle.getString("_wxmusicobject_musicLowBandDataUrl");
  }

  @Override
  public boolean checkArgs()
  {
    // Valid only if the normal or the low-band URL is non-empty; the two data URLs are never
    // checked.
    if (((this.musicUrl == null) || (this.musicUrl.length() == 0)) && ((this.musicLowBandUrl == null) || (this.musicLowBandUrl.length() == 0)))
    {
      return false;
    }
    // Each of the two checked URLs may be at most 10240 characters, so a 10241-character musicUrl
    // fails even when the low-band URL is fine.
    if ((this.musicUrl != null) && (this.musicUrl.length() > 10240))
    {
      return false;
    }
    if ((this.musicLowBandUrl != null) && (this.musicLowBandUrl.length() > 10240))
    {
      return false;
    }
    return true;
  }
}
