/*
 * Checks which of the given permissions are not yet granted; below Android M nothing is checked
 * and all count as granted. When none are missing it answers onSuccess at once. Otherwise it adds
 * a UI-less RequestFragment that holds the missing list and the callback. The fragment asks in
 * onCreate, and in onRequestPermissionsResult it removes itself and reports onSuccess or onFail
 * listing the refused names.
 */
package com.torvato.sdk.framework.permission;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import com.torvato.open.utils.StringDecoder;
import com.torvato.sdk.framework.interfaces.ResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions through a headless fragment: onSuccess when all are granted, onFail naming the refused.
 */
public class PermissionHelper {
    private static final String TAG = StringDecoder.decode("");
    /**
     * Ties the system's answer back to this fragment's request; answers with any other code are
     * ignored.
     */
    private static final int REQUEST_CODE = 0x5d1;

    public static void requestPermissions(Activity activity, String[] permissions, ResultCallback callback) {
        List<String> missing = new ArrayList<>();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : permissions) {
                if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            callback.onSuccess();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.permissions = missing.toArray(new String[0]);
        fragment.callback = callback;
        FragmentManager manager = activity.getFragmentManager();
        // commitAllowingStateLoss lets the fragment be added even after the activity has saved its
        // state.
        manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** The headless fragment that asks and hears the answer. */
    public static class RequestFragment extends Fragment {
        String[] permissions;
        ResultCallback callback;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (permissions == null) {
                // recreated by the system without its request: nothing to ask
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] results) {
            // A null callback means the fragment was recreated without its request, so there is
            // nobody to answer.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            StringBuilder refused = new StringBuilder();
            for (int i = 0; i < results.length; i++) {
                if (results[i] != PackageManager.PERMISSION_GRANTED) {
                    // names and results are walked in step, and each refused name is joined to the
                    // previous ones with a decoded separator.
                    refused.append(refused.length() == 0 ? "" : StringDecoder.decode("")).append(names[i]);
                }
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty results array, as when the request is interrupted, counts as failure even
            // though nothing was refused.
            if (refused.length() == 0 && results.length > 0) {
                callback.onSuccess();
            } else {
                // With nothing refused the message is a fixed decoded text; otherwise it is a
                // decoded prefix followed by the refused names.
                callback.onFail(refused.length() == 0 ? StringDecoder.decode("") : StringDecoder.decode("") + refused);
            }
        }
    }
}
