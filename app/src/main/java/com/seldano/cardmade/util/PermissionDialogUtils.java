/*
 * Shows a warning dialog explaining why storage access is needed and, only after the user taps
 * confirm, asks the system for the storage permissions.
 */
package com.seldano.cardmade.util;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

public class PermissionDialogUtils {

    /**
     * Explains why storage is needed, then asks for read and write storage under requestCode.
     */
    public static void showPermissionDialog(final int requestCode, final Activity activity) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitle("需要存储权限");
        dialog.setContentText("保存和读取图片需要存储权限，请在接下来的提示中允许");
        dialog.setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
                // Uses the same permission array as Utils; the answer comes back to the activity's
                // onRequestPermissionsResult under requestCode.
                ActivityCompat.requestPermissions(activity, Utils.STORAGE_PERMISSIONS, requestCode);
            }
        });
        dialog.show();
    }
}
