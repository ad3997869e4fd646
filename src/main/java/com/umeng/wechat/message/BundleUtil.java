/*
 * Reads an int or a string from a Bundle without throwing: a null bundle, a missing key or any
 * exception during the read yields -1 or null.
 */
package com.umeng.wechat.message;

import android.os.Bundle;

public class BundleUtil
{
    public static int getInt(Bundle bundle, String key)
    {
        int result = -1;
        if (bundle == null)
            return result;

        try
        {
            // A stored -1 comes back looking exactly like the fallback.
            result = bundle.getInt(key, -1);
        } catch (Exception e)
        {
            result = -1;
        }

        return result;
    }

    public static String getString(Bundle bundle, String key)
    {
        String result = null;
        if (bundle == null)
            return result;

        try
        {
            result = bundle.getString(key);
        } catch (Exception e)
        {
            result = null;
        }
        return result;
    }
}
