/*
 * Builds the Authorization header value for UCloud UFile requests. getAuthorization joins the
 * method, content MD5, content type, date and "/bucket/key" with newlines. It signs that string
 * with HMAC-SHA1 using the private key, Base64-encodes the result and returns "UCloud
 * <publicKey>:<signature>".
 */
package com.tj.yy.utils;

import android.util.Base64;

import cn.ucloud.ufilesdk.UFileUtils;

/**
 * UFile 上传签名设置
 */
public class WENAUFileUtils {

    private static final String publicKey = "YOUR_UCLOUD_PUBLIC_KEY";// 客户端密钥公钥
    private static final String privatekey = "YOUR_UCLOUD_PRIVATE_KEY";// 客户端密钥私钥

    public static final String proxySuffix = ".ufile.ucloud.cn";// 代理后缀
    public static final String baseUrl = "http://circle.ufile.ucloud.cn/";// 访问根路径
    public static final String bucket = "circle";// bucket名称

    // 私钥生成签名
    // Signature = Base64(HMAC-SHA1(StringToSign))
    public static String getAuthorization(String http_method, String content_md5, String content_type, String date, String bucket, String key) {
        String signature = "";
        String authorization = "";
        try {
            // Here bucket means the method parameter, which hides the static bucket field, so
            // callers must pass the bucket name themselves.
            String stringToSign = http_method + "\n" + content_md5 + "\n" + content_type + "\n" + date + "\n" + "/" + bucket + "/" + key;
            signature = Base64.encodeToString(UFileUtils.hmacSha1(privatekey, stringToSign), Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        authorization = "UCloud" + " " + publicKey + ":" + signature;
        return authorization;
    }
}
