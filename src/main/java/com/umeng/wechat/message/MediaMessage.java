/*
 * Bundles a media payload with its thumbnail, title, description and extra text fields, and
 * validates the whole message before sending. getType and checkArgs delegate to the attached
 * MediaObject, so its concrete kind decides both the type code and the last validation step;
 * setThumbImage fills thumbData from a Bitmap.
 */
package com.umeng.wechat.message;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public final class MediaMessage
{
    public byte[] thumbData;
    public String title;
    public String description;
    public MediaObject mediaObject;
    public String messageAction;
    public String messageExt;
    public String mediaTagName;
    public int sdkVer;


    public MediaMessage()
    {
        this(null);
    }

    public MediaMessage(MediaObject mediaObject)
    {
        this.mediaObject = mediaObject;
    }

    /**
     * Maps the object's concrete class to a fully qualified class name under a fixed package
     * prefix; null or an unlisted class yields the bare prefix ending in a dot.
     */
    static String getObjectClassName(MediaObject mediaObject)
    {
        String className = "com.tencent.mm.sdk.modelmsg.";
        if (mediaObject instanceof TextObject)
            className = className + "WXTextObject";
        else if (mediaObject instanceof ImageObject)
            className = className + "WXImageObject";
        else if (mediaObject instanceof EmojiObject)
            className = className + "WXEmojiObject";
        else if (mediaObject instanceof FileObject)
            className = className + "WXFileObject";
        else if (mediaObject instanceof MusicObject)
            className = className + "WXMusicObject";
        else if (mediaObject instanceof VideoObject)
            className = className + "WXVideoObject";
        else if (mediaObject instanceof WebpageObject)
            className = className + "WXWebpageObject";
        return className;
    }

    public final int getType()
    {
        // 0 when no media object is attached.
        return this.mediaObject == null ? 0 : this.mediaObject.getType();
    }


    public final void setThumbImage(Bitmap bitmap)
    {
        try
        {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            // JPEG at quality 85, and the result must still fit the 32768-byte thumbnail cap in
            // checkArgs; a null bitmap only prints a stack trace and leaves thumbData unchanged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outputStream);
            this.thumbData = outputStream.toByteArray();
            outputStream.close();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    final boolean checkArgs()
    {
        // Type 8, the emoji kind, requires a thumbnail; getType tolerates a null mediaObject, so
        // this check can run before the null check.
        if ((getType() == 8) && ((this.thumbData == null) || (this.thumbData.length == 0)))
            return false;
        if ((this.thumbData != null) && (this.thumbData.length > 32768))
            return false;
        if ((this.title != null) && (this.title.length() > 512))
            return false;
        if ((this.description != null) && (this.description.length() > 1024))
            return false;
        if (this.mediaObject == null)
            return false;
        if ((this.messageAction != null) && (this.messageAction.length() > 64))
            return false;
        if ((this.messageExt != null) && (this.messageExt.length() > 2048))
            return false;
        if ((this.mediaTagName != null) && (this.mediaTagName.length() > 2048))
            return false;
        // Reached only with a non-null mediaObject, so the delegated call has a receiver.
        return this.mediaObject.checkArgs();
    }
}
