/*
 * Describes an image supplied as bytes, a local path or a URL, copies the three fields to and from
 * a Bundle, and rejects it unless at least one is non-empty and each present one fits its limit.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

import java.io.File;

public class ImageObject
  implements MediaObject
{
  public byte[] imageData;
  public String imageUrl;
  public String imagePath;

  @Override
  public int getType()
  {
    return 2;
  }

  @Override
  public void toBundle(Bundle bundle)
  {
    bundle.putByteArray("_wximageobject_imageData", this.imageData);
    bundle.putString("_wximageobject_imagePath", this.imagePath);
    bundle.putString("_wximageobject_imageUrl", this.imageUrl);
  }

  @Override
  public void fromBundle(Bundle bundle)
  {
    this.imageData = bundle.getByteArray("_wximageobject_imageData");
    this.imagePath = bundle.getString("_wximageobject_imagePath");
    this.imageUrl = bundle.getString("_wximageobject_imageUrl");
  }

  @Override
  public boolean checkArgs()
  {
    if (((this.imageData == null) || (this.imageData.length == 0)) && ((this.imagePath == null) || (this.imagePath.length() == 0)) && ((this.imageUrl == null) || (this.imageUrl.length() == 0)))
      return false;

    // 10485760 bytes is 10 MiB; the same cap applies to the on-disk file below.
    if ((this.imageData != null) && (this.imageData.length > 10485760))
      return false;

    // The path string itself is capped at 10240 characters before the file is looked at.
    if ((this.imagePath != null) && (this.imagePath.length() > 10240))
      return false;
    if (this.imagePath != null)
    {
      int imageLength;
      if (this.imagePath == null || this.imagePath.length() == 0) {
        imageLength = 0;
      } else {
        File file = new File(this.imagePath);
        // A missing file leaves the length at 0, so it passes; only an existing file over 10 MiB
        // fails.
        imageLength = 0;
        if (file.exists()) {
          imageLength = (int) file.length();
        }
      }
      if (imageLength > 10485760)
        return false;
    }

    if ((this.imageUrl != null) && (this.imageUrl.length() > 10240))
      return false;

    return true;
  }
}
