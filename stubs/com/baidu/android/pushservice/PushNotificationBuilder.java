// Stand-in for Baidu push's com.baidu.android.pushservice.PushNotificationBuilder: how a push notification would look.
package com.baidu.android.pushservice;

public abstract class PushNotificationBuilder {

    protected int statusbarIcon;
    protected int notificationFlags;
    protected int notificationDefaults;

    public void setStatusbarIcon(int icon) {
        statusbarIcon = icon;
    }

    public void setNotificationFlags(int flags) {
        notificationFlags = flags;
    }

    public void setNotificationDefaults(int defaults) {
        notificationDefaults = defaults;
    }
}
