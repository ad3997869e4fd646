/*
 * Holds file content as bytes or a path, serializes both through a Bundle, and validates them
 * against a size limit that defaults to 10 MiB but can be changed through setFileSizeLimit before
 * checkArgs runs.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

import java.io.File;

public class FileObject implements MediaObject
{
    public byte[] fileData = null;
    public String filePath = null;
    /**
     * Used by both size checks in checkArgs; SendMessageReq raises it to 25 MiB for the favorite
     * scene.
     */
    private int fileSizeLimit = 10485760;

    /**
     * A null, empty or missing path counts as 0 bytes and so passes any non-negative limit.
     */
    private long getFileSize(String path)
    {
        if ((path == null) || (path.length() == 0))
            return 0;

        File file = new File(path);
        if (!file.exists())
            return 0;

        return file.length();
    }

    @Override
    public int getType()
    {
        return 6;
    }

    public void setFileSizeLimit(int sizeLimit)
    {
        this.fileSizeLimit = sizeLimit;
    }

    @Override
    public void toBundle(Bundle bundle)
    {
        bundle.putByteArray("_wxfileobject_fileData", this.fileData);
        bundle.putString("_wxfileobject_filePath", this.filePath);
    }

    @Override
    public void fromBundle(Bundle bundle)
    {
        this.fileData = bundle.getByteArray("_wxfileobject_fileData");
        this.filePath = bundle.getString("_wxfileobject_filePath");
    }

    @Override
    public boolean checkArgs()
    {
        if (((this.fileData == null) || (this.fileData.length == 0)) && ((this.filePath == null) || (this.filePath.length() == 0)))
            return false;
        if ((this.fileData == null) || (this.fileData.length <= this.fileSizeLimit))
            return (this.filePath == null) || (getFileSize(this.filePath) <= this.fileSizeLimit);
        else
            return false;
    }
}
