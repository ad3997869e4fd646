// Stand-in for support-v4 23's android.support.v4.content.ContextCompat (not in the served r7): getColor(Context,int) only.
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int getColor(Context context, int id) {
        return context.getResources().getColor(id);
    }
}
