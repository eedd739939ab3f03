/*
 * Holds a context and, on a click with a tag, first checks network connectivity through NetUtil;
 * when offline it shows a short network-unavailable message with T.showShort and returns before
 * switching on the tag.
 */
package com.tj.yy.activity;

import android.content.Context;

import com.tj.yy.R;
import com.tj.yy.kevin.utils.NetUtil;
import com.tj.yy.kevin.utils.T;

/**
 * description: 专门与活动打交道类
 */
public class Func_MessageToActivity {
    // 上下文
    private Context context;

    public Func_MessageToActivity(Context context) {
        this.context = context;
    }

    public void OnClickListener(int tag, int QID, Object title) {
        if (!NetUtil.isNetConnected(context)) {
            T.showShort(context, R.string.network_unavailable);
            return;
        }
        switch (tag) {
            default:
                break;
        }
    }

}
