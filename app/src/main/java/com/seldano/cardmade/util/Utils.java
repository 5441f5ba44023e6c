/*
 * Static helpers for screen size in pixels, storage permission checks and requests, whether a
 * package is installed, and whether the user counts as VIP.
 */
package com.seldano.cardmade.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.seldano.cardmade.bean.User;

public class Utils {

    /**
     * Package-private so PermissionDialogUtils asks for the same pair; isHasStoragePer reads it by
     * index 0 and 1.
     */
    static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * True only when both read and write storage are granted.
     */
    public static boolean isHasStoragePer(Context context) {
        return ContextCompat.checkSelfPermission(context, STORAGE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, STORAGE_PERMISSIONS[1]) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // Always uses request code 1, unlike PermissionDialogUtils, which takes one from its
        // caller.
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 1);
    }

    public static boolean isInstallApp(Context context, String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which becomes false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * VIP: the signed-in user is VIP, or a paid purchase stored the "ali" mark.
     */
    public static boolean isVip(Context context) {
        User user = User.getCurrentUser(User.class);
        // Only the presence of "ali" is checked, so any stored value, even false, counts.
        return (user != null && user.isVip()) || new SharedPreferencesUtil(context).contain("ali");
    }
}
