/*
 * Requests Android runtime permissions and turns the system's answer into a single
 * granted-or-refused call on a callback. requestAppPermissions drops any permissions that are
 * already granted. If none remain, it answers at once; otherwise it stores the callback and starts
 * the system request. onRequestPermissionsResult takes the stored callback, clears it and reports
 * either success or the refused permissions as PermissionInfo. Only one callback is held at a
 * time, so a second request made before the first answer replaces the earlier callback.
 */
package com.sellarel.jlimomapprototype.activity;

import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * An activity that asks the user for runtime permissions and reports the answer to a callback.
 */
public abstract class PermissionActivity extends AppCompatActivity {

    private static final int PERMISSIONS_REQUEST_CODE = 7777;

    /**
     * Non-null only while a system request is pending.
     */
    private PermissionsCallback permissionsCallback;

    public interface PermissionsCallback {
        void onPermissionsGranted();

        void onPermissionsRejected(List<PermissionInfo> permissionsNotGranted);
    }

    public boolean isPermissionGranted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for the permissions not granted yet; the callback hears at once when all are granted.
     */
    public void requestAppPermissions(String[] permissions, PermissionsCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (!isPermissionGranted(permission)) {
                missing.add(permission);
            }
        }
        // With nothing missing, the callback runs before this method returns, and the stored
        // callback is left untouched.
        if (missing.isEmpty()) {
            callback.onPermissionsGranted();
            return;
        }
        permissionsCallback = callback;
        ActivityCompat.requestPermissions(this, missing.toArray(new String[0]), PERMISSIONS_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with another request code, or arriving with no pending callback, are left to the
        // superclass alone.
        if (requestCode != PERMISSIONS_REQUEST_CODE || permissionsCallback == null) {
            return;
        }
        PermissionsCallback callback = permissionsCallback;
        // Cleared before the callback runs, so a repeated result for the same request reaches
        // nobody.
        permissionsCallback = null;
        List<PermissionInfo> notGranted = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching grant result counts as refused. For example,
            // permissions [A, B] with grantResults [GRANTED] reports only B.
            if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                try {
                    notGranted.add(getPackageManager().getPermissionInfo(permissions[i], 0));
                } catch (PackageManager.NameNotFoundException e) {
                    // For a name the package manager does not know, a bare PermissionInfo carrying
                    // just the name is reported, so every refused permission still appears in the
                    // list.
                    PermissionInfo info = new PermissionInfo();
                    info.name = permissions[i];
                    notGranted.add(info);
                }
            }
        }
        if (notGranted.isEmpty()) {
            callback.onPermissionsGranted();
        } else {
            callback.onPermissionsRejected(notGranted);
        }
    }
}
