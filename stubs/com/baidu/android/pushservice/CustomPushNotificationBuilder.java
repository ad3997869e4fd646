// Stand-in for Baidu push's com.baidu.android.pushservice.CustomPushNotificationBuilder: a notification layout and its view ids.
package com.baidu.android.pushservice;

public class CustomPushNotificationBuilder extends PushNotificationBuilder {

    private final int layoutId;
    private final int iconId;
    private final int titleId;
    private final int textId;

    public CustomPushNotificationBuilder(int layoutId, int iconId, int titleId, int textId) {
        this.layoutId = layoutId;
        this.iconId = iconId;
        this.titleId = titleId;
        this.textId = textId;
    }
}
