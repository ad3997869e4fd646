/*
 * Wraps a MediaMessage and a target scene into a request, converting the message through
 * MediaMessageConverter when moving to and from a Bundle.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public class SendMessageReq extends BaseReq
{
  public static final int SCENE_SESSION = 0;
  public static final int SCENE_TIMELINE = 1;
  public static final int SCENE_FAVORITE = 2;
  public MediaMessage mediaMessage;
  public int scene;

  public SendMessageReq()
  {
  }

  public SendMessageReq(Bundle bundle)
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
    bundle.putAll(MediaMessageConverter.toBundle(this.mediaMessage));
    bundle.putInt("_wxapi_sendmessagetowx_req_scene", this.scene);
  }

  @Override
  public void fromBundle(Bundle bundle)
  {
    super.fromBundle(bundle);
    this.mediaMessage = MediaMessageConverter.fromBundle(bundle);
    // A missing scene key reads as 0, the session scene.
    this.scene = bundle.getInt("_wxapi_sendmessagetowx_req_scene");
  }

  @Override
  public boolean checkArgs()
  {
    if (this.mediaMessage == null)
      return false;

    // FileObject reports type 6; for favorites its limit is raised to 26214400 bytes (25 MiB)
    // before validating, and the raised limit stays on that object afterwards.
    if ((mediaMessage.getType() == 6) && (this.scene == SCENE_FAVORITE))
      ((FileObject)this.mediaMessage.mediaObject).setFileSizeLimit(26214400);
    return mediaMessage.checkArgs();
  }
}
