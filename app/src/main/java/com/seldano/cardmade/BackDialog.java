/*
 * Builds a warning-style SweetAlertDialog on demand for the activity it holds: cancel only
 * dismisses it, while confirm dismisses it and then finishes that activity.
 */
package com.seldano.cardmade;

import android.app.Activity;

import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Asks whether to leave the activity; confirming finishes it.
 */
public class BackDialog {

    private Activity activity;
    /**
     * Default message; setText replaces it, and only a call made before showDialog changes the
     * dialog that showDialog builds.
     */
    private String text = "确定要退出吗?";

    public BackDialog(Activity activity) {
        this.activity = activity;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void showDialog() {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        dialog.setTitle("提示");
        dialog.setContentText(text);
        dialog.setCancelButton("取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismiss();
            }
        });
        dialog.setConfirmButton("确定", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                // Dismissing before finish() closes the dialog window before its activity goes
                // away.
                sweetAlertDialog.dismiss();
                activity.finish();
            }
        });
        dialog.show();
    }
}
