/*
 * Carries emoji content as bytes or a file path, moves both through a Bundle under fixed keys, and
 * checks their sizes in checkArgs before use.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

import java.io.File;

public class EmojiObject implements MediaObject
{
    public byte[] emojiData = null;
    public String emojiPath = null;

    /**
     * Returns 0 for a null, empty or nonexistent path, so such a path never fails the size limit.
     */
    private int getFileSize(String path)
    {
        if ((path == null) || (path.length() == 0))
            return 0;

        File file = new File(path);
        if (!file.exists())
            return 0;

        return (int) file.length();
    }

    @Override
    public int getType()
    {
        return 8;
    }

    @Override
    public void toBundle(Bundle bundle)
    {
        bundle.putByteArray("_wxemojiobject_emojiData", this.emojiData);
        bundle.putString("_wxemojiobject_emojiPath", this.emojiPath);
    }

    @Override
    public void fromBundle(Bundle bundle)
    {
        this.emojiData = bundle.getByteArray("_wxemojiobject_emojiData");
        this.emojiPath = bundle.getString("_wxemojiobject_emojiPath");
    }

    @Override
    public boolean checkArgs()
    {
        if (((this.emojiData == null) || (this.emojiData.length == 0)) && ((this.emojiPath == null) || (this.emojiPath.length() == 0)))
            return false;
        // 10485760 bytes is 10 MiB, and both the array and the file must fit: a 4 MiB array with a
        // 12 MiB file fails.
        if ((this.emojiData == null) || (this.emojiData.length <= 10485760))
            return (this.emojiPath == null) || (getFileSize(this.emojiPath) <= 10485760);
        else
            return false;
    }
}
