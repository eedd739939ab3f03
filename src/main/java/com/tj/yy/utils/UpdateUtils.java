/*
 * Shows app update dialogs using values cached in the "CACHE_PREFERENCE" SharedPreferences file.
 * checkVersion compares the cached "Version_Vnn" number with the installed versionCode from
 * getVersion, and only when the cached one is higher does it build and show the blocking dialog
 * from getMustUpdateDialog. Both dialog builders take their description text from the cached
 * "Version_Desc" entry and size the window to three quarters of the width passed in.
 * getUpdateDialog returns its dialog without showing it, so the caller must display it. Those
 * cache entries must be written before these methods run, or the defaults apply.
 */
package com.tj.yy.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tj.yy.R;

public class UpdateUtils {

    /**
     * <b>检测版本信息</b>
     */
    public static void checkVersion(Context context, int width, int height) {
        //判断版本是否需要更新
        int spVersion = Integer.parseInt(context.getSharedPreferences("CACHE_PREFERENCE", Context.MODE_PRIVATE).getString("Version_Vnn", "0"));
        int nowVersion = getVersion(context);
        // Only a strictly higher cached number forces the update: cached 12 against installed 12
        // shows nothing, while 13 shows the dialog. If getVersion failed and returned 0, any
        // cached value above 0 triggers it.
        if (spVersion > nowVersion) {
            Dialog dialog = getMustUpdateDialog(context, width, height);
            dialog.show();
        }
    }

    /**
     * <b>获取本地软件版本号</b>
     *
     * @return versionCode
     */
    private static int getVersion(Context mContext) {
        // Stays 0 when the package lookup throws, so callers get 0 instead of an exception.
        int versionCode = 0;
        try {
            // 获取软件版本号，
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            System.out.println(e);
        }
        return versionCode;
    }

    /**
     * <b>强制更新的对话框</b>
     * <p>
     * 点击退出按钮结束进程
     *
     * @return UpdateDialog
     */
    public static Dialog getMustUpdateDialog(final Context context, int width, int height) {

        SharedPreferences sp = context.getSharedPreferences("CACHE_PREFERENCE", Context.MODE_PRIVATE);
        String updateDescStr = sp.getString("Version_Desc", "");
        View mOtherShareDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_must_update, null);

        TextView desc = (TextView) mOtherShareDialogView.findViewById(R.id.mustupdateDesc);
        desc.setText(updateDescStr);

        final Dialog mDialog = new Dialog(context);
        // Android requires window features to be requested before setContentView and throws
        // otherwise, so this order must be kept.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mOtherShareDialogView);
        // Outside touches and the back key are both disabled, so the only way out wired here is
        // the exit button below, which ends the process.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(false);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获得窗口的布局参数
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // The window width is 75 percent of the width passed in, truncated to an int: 1080 gives
        // 810, and 1081 gives 810 as well.
        p.width = (int) (width * 0.75);// 宽度
        p.alpha = 0.95f;// 透明度
        dialogWindow.setAttributes(p);

        Button exit = (Button) mOtherShareDialogView.findViewById(R.id.exitBtn);
        exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                int nPid = android.os.Process.myPid();
                // Ends the app's own process at once, without finishing activities first.
                android.os.Process.killProcess(nPid);

            }
        });
        return mDialog;
    }

    /**
     * <b>更新的对话框</b>
     *
     * @return UpdateDialog
     */
    public static Dialog getUpdateDialog(final Context context, int width, int height) {

        SharedPreferences sp = context.getSharedPreferences("CACHE_PREFERENCE", Context.MODE_PRIVATE);
        String updateDescStr = sp.getString("Version_Desc", "");
        View mOtherShareDialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);

        TextView desc = (TextView) mOtherShareDialogView.findViewById(R.id.updateDesc);
        desc.setText(updateDescStr);

        final Dialog mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(mOtherShareDialogView);
        // Unlike the forced dialog, this one closes on an outside touch and keeps the default
        // back-key cancel. No button listeners are attached here.
        mDialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // 获得窗口的布局参数
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (width * 0.75);// 宽度
        p.alpha = 0.95f;// 透明度
        dialogWindow.setAttributes(p);

        return mDialog;
    }
}
