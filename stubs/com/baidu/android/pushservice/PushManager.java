// Stand-in for Baidu push's com.baidu.android.pushservice.PushManager: no push service here, nothing is delivered.
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void resumeWork(Context context) {
    }

    public static void stopWork(Context context) {
    }

    public static void setDefaultNotificationBuilder(Context context, PushNotificationBuilder builder) {
    }
}
