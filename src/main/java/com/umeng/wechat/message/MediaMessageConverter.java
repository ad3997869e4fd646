/*
 * Converts a MediaMessage to a Bundle and back. Writing stores the message fields and, when a
 * media object is present, a class-name identifier followed by the object's own fields. Reading
 * restores the fields, then chooses the media object by matching that identifier against one fresh
 * instance of each of the seven listed media types.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public final class MediaMessageConverter
{
    public static Bundle toBundle(MediaMessage mediaMessage)
    {
        Bundle bundle = new Bundle();
        bundle.putInt("_wxobject_sdkVer", mediaMessage.sdkVer);
        bundle.putString("_wxobject_title", mediaMessage.title);
        bundle.putString("_wxobject_description", mediaMessage.description);
        bundle.putByteArray("_wxobject_thumbdata", mediaMessage.thumbData);
        if (mediaMessage.mediaObject != null)
        {
            // fromBundle matches on this identifier, so both sides must get it from
            // getObjectClassName.
            bundle.putString("_wxobject_identifier_", MediaMessage.getObjectClassName(mediaMessage.mediaObject));
            mediaMessage.mediaObject.toBundle(bundle);
        }
        bundle.putString("_wxobject_mediatagname", mediaMessage.mediaTagName);
        bundle.putString("_wxobject_message_action", mediaMessage.messageAction);
        bundle.putString("_wxobject_message_ext", mediaMessage.messageExt);
        return bundle;
    }

    public static MediaMessage fromBundle(Bundle bundle)
    {
        MediaMessage mediaMessage = new MediaMessage();
        mediaMessage.sdkVer = BundleUtil.getInt(bundle, "_wxobject_sdkVer");
        mediaMessage.title = BundleUtil.getString(bundle, "_wxobject_title");
        mediaMessage.description = BundleUtil.getString(bundle, "_wxobject_description");
        // Read straight from the bundle rather than through BundleUtil; Bundle gives null when the
        // key is absent.
        mediaMessage.thumbData = bundle.getByteArray("_wxobject_thumbdata");
        mediaMessage.mediaTagName = BundleUtil.getString(bundle, "_wxobject_mediatagname");
        mediaMessage.messageAction = BundleUtil.getString(bundle, "_wxobject_message_action");
        mediaMessage.messageExt = BundleUtil.getString(bundle, "_wxobject_message_ext");

        String identifier = BundleUtil.getString(bundle, "_wxobject_identifier_");
        // A type missing from this array cannot be restored, so its mediaObject is left unset,
        // just as it is when no identifier was written.
        MediaObject[] mediaObjects = {new TextObject(), new ImageObject(), new EmojiObject(), new FileObject(), new MusicObject(), new VideoObject(), new WebpageObject()};
        for (MediaObject mediaObject : mediaObjects)
        {
            if (MediaMessage.getObjectClassName(mediaObject).equals(identifier))
            {
                mediaObject.fromBundle(bundle);
                mediaMessage.mediaObject = mediaObject;
            }
        }
        return mediaMessage;
    }
}
