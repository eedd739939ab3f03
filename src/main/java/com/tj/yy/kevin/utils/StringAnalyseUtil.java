/*
 * String helpers: MD5 through Md5ConvertUtils, and decoding of backslash-u escapes back into
 * characters.
 */
package com.tj.yy.kevin.utils;

import com.tj.yy.utils.Md5ConvertUtils;

/**
 * 字符串处理
 */
public class StringAnalyseUtil {

    public static String stringToMD5(String str) {
        return Md5ConvertUtils.md5(str);
    }

    /**
     * 把接口返回中的 Unicode 转义(反斜杠u加4位十六进制)换回汉字; null 仍为 null
     */
    public static String getDecodeStringByUTF8(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c == '\\' && i + 5 < str.length() && str.charAt(i + 1) == 'u'
                    && str.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 5;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
