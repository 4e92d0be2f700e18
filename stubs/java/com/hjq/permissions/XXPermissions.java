// Stand-in for com.hjq.permissions.XXPermissions (XXPermissions, not served): asks the system
// whether permissions are held and opens the app's settings page so the user can grant them,
// for result with request code 1025 when started from an activity.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.Arrays;

public final class XXPermissions {
    /**
     * The request code the settings page is started with; activities get it in onActivityResult.
     */
    public static final int REQUEST_CODE = 1025;

    private static final String OP_MANAGE_EXTERNAL_STORAGE = "android:manage_external_storage";

    private XXPermissions() {
    }

    /**
     * The app declares that it uses scoped storage. Every check here asks the system directly,
     * so nothing depends on it.
     */
    public static void setScopedStorage(boolean flag) {
    }

    /**
     * True when every permission is held. MANAGE_EXTERNAL_STORAGE is the all-files access of
     * Android 11+, and read plus write storage before that.
     */
    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            if (!granted(context, permission)) {
                return false;
            }
        }
        return true;
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        Activity activity = findActivity(context);
        Intent intent = settingsIntent(context, permissions);
        try {
            start(context, activity, intent);
        } catch (ActivityNotFoundException e) {
            start(context, activity, detailsIntent(context));
        }
    }

    public static void startPermissionActivity(Activity activity, String[] permissions) {
        startPermissionActivity((Context) activity, permissions);
    }

    private static boolean granted(Context context, String permission) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // What Environment.isExternalStorageManager() asks, for this app's own package.
                int mode = context.getSystemService(AppOpsManager.class)
                        .unsafeCheckOpNoThrow(OP_MANAGE_EXTERNAL_STORAGE, Process.myUid(), context.getPackageName());
                if (mode == AppOpsManager.MODE_DEFAULT) {
                    return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
                }
                return mode == AppOpsManager.MODE_ALLOWED;
            }
            return granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private static Intent settingsIntent(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Arrays.asList(permissions).contains(Permission.MANAGE_EXTERNAL_STORAGE)) {
            return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        }
        return detailsIntent(context);
    }

    private static Intent detailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }

    private static void start(Context context, Activity activity, Intent intent) {
        if (activity != null) {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
