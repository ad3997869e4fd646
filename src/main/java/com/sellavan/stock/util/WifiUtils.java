/*
 * Reads the system Wi-Fi sleep policy and opens the Wi-Fi settings screen.
 */
package com.sellavan.stock.util;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

public class WifiUtils {

    public static int getWifiSleepPolicy(Context context) {
        // Returns WIFI_SLEEP_POLICY_DEFAULT when the global setting has never been written.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.WIFI_SLEEP_POLICY,
                Settings.Global.WIFI_SLEEP_POLICY_DEFAULT);
    }

    public static void openWifiSettings(Context context) {
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so an Activity context is expected.
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }
}
