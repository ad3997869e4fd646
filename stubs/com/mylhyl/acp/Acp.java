// Stand-in for com.mylhyl.acp.Acp (Android runtime permission helper): answers at once what is granted;
// for an Activity it asks Android for the rest through a headless fragment and answers with the user's choice.
package com.mylhyl.acp;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Acp {

    private final Context context;

    private Acp(Context context) {
        this.context = context;
    }

    /**
     * Each call builds a new Acp, whereas the library hands back one shared instance.
     */
    public static Acp getInstance(Context context) {
        return new Acp(context);
    }

    public void request(AcpOptions options, AcpListener listener) {
        List<String> denied = new ArrayList<>();
        for (String permission : options.getPermissions()) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else if (context instanceof Activity) {
            RequestFragment fragment = new RequestFragment();
            fragment.permissions = denied;
            fragment.listener = listener;
            ((Activity) context).getFragmentManager().beginTransaction()
                    .add(fragment, "acp_request").commitAllowingStateLoss();
        } else {
            // A Context that is not an Activity gets onDenied at once without being asked; the
            // library starts its own activity to ask from any Context.
            listener.onDenied(denied);
        }
    }

    public static class RequestFragment extends Fragment {

        List<String> permissions;
        AcpListener listener;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (listener == null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions.toArray(new String[0]), 1);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            List<String> denied = new ArrayList<>();
            if (results.length == 0) {
                denied.addAll(permissions);
            }
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(names[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                listener.onGranted();
            } else {
                listener.onDenied(denied);
            }
        }
    }
}
