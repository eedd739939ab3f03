/*
 * Copies "url" and ten other string fields, the pairs "qqt"/"qqc" through "kjt"/"kjc", from one
 * flat JSON object into a Vo_Share, using "" for any absent key.
 */
package com.tj.yy.analysis;

import android.text.TextUtils;

import com.tj.yy.vo.Vo_Share;

import org.json.JSONException;
import org.json.JSONObject;

public class Anal_Share {

    public static Vo_Share getShare(String s) {
        Vo_Share share = new Vo_Share();
        // TextUtils.isEmpty covers both null and "", so either one returns a Vo_Share with no
        // fields set, as does unparseable JSON. After a successful parse, every field is set.
        if (!TextUtils.isEmpty(s)) {
            try {
                JSONObject object = new JSONObject(s);
                share.setUrl(object.optString("url", ""));
                share.setQqt(object.optString("qqt", ""));
                share.setQqc(object.optString("qqc", ""));
                share.setWxt(object.optString("wxt", ""));
                share.setWxc(object.optString("wxc", ""));
                share.setPyqt(object.optString("pyqt", ""));
                share.setPyqc(object.optString("pyqc", ""));
                share.setWbt(object.optString("wbt", ""));
                share.setWbc(object.optString("wbc", ""));
                share.setKjt(object.optString("kjt", ""));
                share.setKjc(object.optString("kjc", ""));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return share;
    }

}
