/*
 * Builds and shows a centered custom dialog in builder style: setters store texts, listeners,
 * width and alpha and return this, then ShowDialog (OK and cancel) or OneButtonDialog (OK only)
 * inflates a layout, applies the stored values and shows a new Dialog. The latest dialog is kept
 * so DialogDismiss can close it, and this object is the dialog's key listener.
 */
package com.tj.yy.kevin.utils;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.tj.yy.R;

public class DialogUtil implements DialogInterface.OnKeyListener {
    private Context context;
    /**
     * An empty string means keep the text the layout already has; the show methods skip any of
     * these fields equal to the empty string, while any other value, null included, is applied.
     */
    private String title = "";
    private String des = "";
    private String okString = "";
    private String cancleString = "";
    /**
     * Zero in alphaFloat or width means keep the window default; only non-zero values are written
     * into the window attributes.
     */
    private float alphaFloat;
    private int width;
    private View.OnClickListener positiveListener;
    private View.OnClickListener negativeListener;

    private Dialog dialog;
    private WindowManager.LayoutParams params;
    /**
     * cancle decides whether touching outside closes the dialog; isBackClick decides whether back
     * cancels it, and when false, onKey takes over the back key.
     */
    private boolean cancle;
    private boolean isBackClick = true;

    public DialogUtil(Context mContext, boolean cancle) {
        this.context = mContext;
        this.cancle = cancle;
    }

    public DialogUtil(Application mContext, boolean cancle) {
        this.context = mContext;
        this.cancle = cancle;
    }

    /**
     * Has a return type, so this is an ordinary method, not a constructor; it resets context and
     * cancle on an existing instance and returns it for chaining.
     */
    public DialogUtil DialogUtil(Context mContext, boolean cancle) {
        this.context = mContext;
        this.cancle = cancle;
        return this;
    }

    public DialogUtil DialogUtil(Context mContext, String title, String des, boolean cancle) {
        this.context = mContext;
        this.title = title;
        this.des = des;
        this.cancle = cancle;
        return this;
    }

    /**
     * Width goes straight into WindowManager.LayoutParams.width; for example setParams(600, 0.8f)
     * gives a 600-pixel-wide window at 0.8 alpha, while setParams(0, 0) leaves both defaults.
     */
    public DialogUtil setParams(int width, float alpha) {
        this.width = width;
        this.alphaFloat = alpha;
        return this;
    }

    public DialogUtil setTitle(String title) {
        this.title = title;
        return this;
    }

    public DialogUtil setDes(String des) {
        this.des = des;
        return this;
    }

    public DialogUtil setOkString(String okString) {
        this.okString = okString;
        return this;
    }

    public DialogUtil setCancleString(String cancleString) {
        this.cancleString = cancleString;
        return this;
    }

    public DialogUtil setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public DialogUtil setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public DialogUtil setIsBackClick(boolean isBackClick) {
        this.isBackClick = isBackClick;
        return this;
    }

    /**
     * Closes only the dialog built by the latest show call, since each call replaces the field;
     * before any show it does nothing.
     */
    public void DialogDismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void ShowDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_calluser, null);
        Button okBtn = (Button) view.findViewById(R.id.callTelBtn);
        Button canceleBtn = (Button) view.findViewById(R.id.cancelBtn);
        TextView desTextView = (TextView) view.findViewById(R.id.dialogdesc);
        desTextView.setGravity(Gravity.CENTER);

        // A new Dialog is created on every call, so an earlier dialog from this instance is no
        // longer reachable through the dialog field.
        dialog = new Dialog(context);
        //设置标题
        if (!"".equals(title)) {
            ((TextView) view.findViewById(R.id.dialogTitle)).setText(title);
        }

        //设置内容
        if (!"".equals(des)) {
            desTextView.setText(des);
        }
        //设置确认按钮文字
        if (!"".equals(okString)) {
            okBtn.setText(okString);
        }
        //设置取消按钮文字
        if (!"".equals(cancleString)) {
            canceleBtn.setText(cancleString);
        }
        //设置确认按钮点击事件
        okBtn.setOnClickListener(positiveListener);

        //设置取消按钮点击事件
        if (negativeListener != null) {
            canceleBtn.setOnClickListener(negativeListener);
        } else {
            canceleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // Must run before setContentView, since a window feature cannot be requested once content
        // is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancle);
        dialog.setCancelable(isBackClick);
        dialog.setOnKeyListener(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // The attributes are edited and written back with setAttributes so the width and alpha
        // changes take effect.
        params = dialogWindow.getAttributes();
        if (width != 0) {
            params.width = width;
        }
        if (0 != alphaFloat) {
            params.alpha = alphaFloat;
        }
        dialogWindow.setAttributes(params);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }


    public void OneButtonDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delayreqtip, null);
        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        TextView desTextView = (TextView) view.findViewById(R.id.tipWordView);
        desTextView.setGravity(Gravity.CENTER);

        dialog = new Dialog(context);
        //设置标题
        if (!"".equals(title)) {
            ((TextView) view.findViewById(R.id.title_delay)).setText(title);
        }

        //设置内容
        if (!"".equals(des)) {
            desTextView.setText(des);
        }

        //设置确认按钮文字
        if (!"".equals(okString)) {
            okBtn.setText(okString);
        }
        //设置确认按钮点击事件
        if (positiveListener != null) {
            okBtn.setOnClickListener(positiveListener);
        }


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(cancle);
        dialog.setCancelable(isBackClick);
        dialog.setOnKeyListener(this);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        params = dialogWindow.getAttributes();
        if (width != 0) {
            params.width = width;
        }
        if (0 != alphaFloat) {
            params.alpha = alphaFloat;
        }
        dialogWindow.setAttributes(params);
        if (!dialog.isShowing()) {
            dialog.show();
        }

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && !isBackClick) {
            if (context instanceof Activity) {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            }
            flag = true;
        }
        return flag;
    }
}
