// Stand-in for okhttputils' com.zhy.http.okhttp.builder.PostStringBuilder: a POST whose body is the given text.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostStringBuilder {

    /**
     * Every body in this stub is sent as UTF-8 text/plain; the library's builder uses this only as
     * its default and also accepts another media type.
     */
    private static final MediaType MEDIA_TYPE_PLAIN = MediaType.get("text/plain;charset=utf-8");

    private String url;
    private String content;
    private Object tag;

    public PostStringBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public PostStringBuilder tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).tag(tag)
                .post(RequestBody.create(MEDIA_TYPE_PLAIN, content)).build());
    }
}
