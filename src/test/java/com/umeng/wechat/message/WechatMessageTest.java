/*
 * Checks that share requests and responses survive being written to and rebuilt from an Android
 * Bundle, and that checkArgs accepts and refuses the expected cases. Each media object is wrapped
 * in a MediaMessage inside a SendMessageReq and written with toBundle. It is then rebuilt through
 * the Bundle constructor and compared field by field, by dumping both media objects into fresh
 * bundles.
 */
package com.umeng.wechat.message;

import static org.junit.Assert.*;

import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Runs with the plain Application class rather than any application class declared by the app.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WechatMessageTest {

    /**
     * Writes a media object's fields into a new Bundle, so two objects can be compared key by key
     * without the classes defining equals.
     */
    private static Bundle fields(MediaObject object) {
        Bundle bundle = new Bundle();
        object.toBundle(bundle);
        return bundle;
    }

    @Test
    public void messageOfEveryMediaTypeSurvivesBundleRoundTrip() {
        ImageObject image = new ImageObject(); image.imageData = new byte[]{1, 2}; image.imageUrl = "http://a/i.png";
        MusicObject music = new MusicObject(); music.musicUrl = "http://a/m"; music.musicDataUrl = "http://a/m.mp3";
        VideoObject video = new VideoObject(); video.videoUrl = "http://a/v";
        WebpageObject page = new WebpageObject(); page.webpageUrl = "http://a/p"; page.extInfo = "x";
        FileObject file = new FileObject(); file.fileData = new byte[]{3}; file.filePath = "/f.txt";
        EmojiObject emoji = new EmojiObject(); emoji.emojiData = new byte[]{4};
        // Seven media types, each with a few fields filled in, go through the same round trip.
        for (MediaObject object : new MediaObject[]{new TextObject("你好"), image, music, video, page, file, emoji}) {
            SendMessageReq req = new SendMessageReq();
            req.transaction = "t1";
            req.scene = SendMessageReq.SCENE_TIMELINE;
            req.mediaMessage = new MediaMessage(object);
            req.mediaMessage.title = "标题";
            req.mediaMessage.thumbData = new byte[]{9};
            Bundle bundle = new Bundle();
            req.toBundle(bundle);
            // The written request records command type 2 under this key.
            assertEquals(2, bundle.getInt("_wxapi_command_type"));

            SendMessageReq back = new SendMessageReq(bundle);
            assertTrue(back.checkArgs());
            assertEquals("t1", back.transaction);
            assertEquals(SendMessageReq.SCENE_TIMELINE, back.scene);
            assertEquals("标题", back.mediaMessage.title);
            assertArrayEquals(new byte[]{9}, back.mediaMessage.thumbData);
            // The rebuilt object must have the same concrete class, then the same keys with
            // deep-equal values, so byte arrays compare by content.
            assertEquals(object.getClass(), back.mediaMessage.mediaObject.getClass());
            Bundle expected = fields(object), actual = fields(back.mediaMessage.mediaObject);
            assertEquals(expected.keySet(), actual.keySet());
            for (String key : expected.keySet())
                assertTrue(key, Objects.deepEquals(expected.get(key), actual.get(key)));
        }

        // A response's error code and text must round trip the same way.
        SendMessageResp resp = new SendMessageResp();
        resp.errCode = ErrorCode.ERR_USER_CANCEL;
        resp.errStr = "取消";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        SendMessageResp respBack = new SendMessageResp(bundle);
        assertEquals(ErrorCode.ERR_USER_CANCEL, respBack.errCode);
        assertEquals("取消", respBack.errStr);
    }

    @Test
    public void checkArgsRefusesWhatItsRulesRefuse() {
        // Starting from an empty request, each step changes one thing: no message, a message with
        // no object, empty text, valid text, a 513-character title, an empty music object, then an
        // emoji object with data, and checkArgs must follow each change.
        SendMessageReq req = new SendMessageReq();
        assertFalse(req.checkArgs());
        req.mediaMessage = new MediaMessage();
        assertFalse(req.checkArgs());
        req.mediaMessage.mediaObject = new TextObject("");
        assertFalse(req.checkArgs());
        req.mediaMessage.mediaObject = new TextObject("hi");
        assertTrue(req.checkArgs());
        req.mediaMessage.title = new String(new char[513]);
        assertFalse(req.checkArgs());
        req.mediaMessage.title = null;
        req.mediaMessage.mediaObject = new MusicObject();
        assertFalse(req.checkArgs());
        req.mediaMessage.mediaObject = new EmojiObject();
        ((EmojiObject) req.mediaMessage.mediaObject).emojiData = new byte[]{1};
        assertFalse(req.checkArgs());

        // For the auth request, an empty scope is refused, a set scope is accepted, and a
        // 1025-character state is refused again.
        SendAuthReq auth = new SendAuthReq();
        auth.scope = "";
        assertFalse(auth.checkArgs());
        auth.scope = "snsapi_userinfo";
        assertTrue(auth.checkArgs());
        auth.state = new String(new char[1025]);
        assertFalse(auth.checkArgs());
    }
}
