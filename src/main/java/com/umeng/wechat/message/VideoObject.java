/*
 * Describes a video by a normal and a low-bandwidth URL, copies both through a Bundle, and
 * validates them.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public class VideoObject
  implements MediaObject
{
  public String videoUrl;
  public String videoLowBandUrl;

  @Override
  public int getType()
  {
    return 4;
  }

  @Override
  public void toBundle(Bundle bundle)
  {
    bundle.putString("_wxvideoobject_videoUrl", this.videoUrl);
    bundle.putString("_wxvideoobject_videoLowBandUrl", this.videoLowBandUrl);
  }

  @Override
  public void fromBundle(Bundle bundle)
  {
    this.videoUrl = bundle.getString("_wxvideoobject_videoUrl");
    this.videoLowBandUrl = bundle.getString("_wxvideoobject_videoLowBandUrl");
  }

  @Override
  public boolean checkArgs()
  {
    // At least one URL must be non-empty; either may be absent.
    if (((this.videoUrl == null) || (this.videoUrl.length() == 0)) && ((this.videoLowBandUrl == null) || (this.videoLowBandUrl.length() == 0)))
    {
      return false;
    }
    // Each present URL is capped at 10240 characters; an empty one passes these caps.
    if ((this.videoUrl != null) && (this.videoUrl.length() > 10240))
    {
      return false;
    }
    if ((this.videoLowBandUrl != null) && (this.videoLowBandUrl.length() > 10240))
    {
      return false;
    }
    return true;
  }
}
