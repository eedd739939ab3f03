/*
 * Caches images as files named by the MD5 of their URL, in the external cache directory or the
 * internal one when external storage is unavailable. savaPicToSd downloads a file that is not
 * cached yet. decodeBitmapFromFile reads a file back scaled down by powers of two. The existence
 * and size helpers check the same MD5 names, so one URL always maps to one file.
 */
package com.tj.yy.kevin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片文件缓存: 每张图存为缓存目录下以其URL的MD5命名的文件
 */
public class IOUtils {
    private Context context;

    public IOUtils(Context context) {
        this.context = context;
    }

    public String getStorageDirectory() {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache is used instead.
        return (dir != null ? dir : context.getCacheDir()).getPath();
    }

    public boolean isFileExists(String url) {
        return isFileExists(getStorageDirectory(), url);
    }

    public boolean isFileExists(String path, String url) {
        return new File(path, StringAnalyseUtil.stringToMD5(url)).exists();
    }

    public long getFileSize(String url) {
        return getFileSize(getStorageDirectory(), url);
    }

    public long getFileSize(String path, String url) {
        return new File(path, StringAnalyseUtil.stringToMD5(url)).length();
    }

    /**
     * 下载 httpurl+imgurl 存入缓存目录. 返回 1 已存在, 2 下载成功, 3 失败
     */
    public int savaPicToSd(String imgurl, String httpurl) {
        File file = new File(getStorageDirectory(), StringAnalyseUtil.stringToMD5(imgurl));
        // length() is 0 for a missing file, so any non-empty file counts as cached and an empty
        // one is downloaded again.
        if (file.length() != 0) {
            return 1;
        }
        HttpURLConnection conn = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // The file name comes from imgurl alone, while the request goes to httpurl + imgurl.
            conn = (HttpURLConnection) new URL(httpurl + imgurl).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // A non-200 response returns 3 before any file is created.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return 3;
            }
            file.getParentFile().mkdirs();
            in = conn.getInputStream();
            out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // Closed here on success; the finally block closes them again, which has no effect on
            // streams already closed.
            out.close();
            in.close();
            return 2;
        } catch (IOException e) {
            closeQuietly(out);
            // The partial file is deleted so the length check above won't treat it as cached.
            file.delete();
            return 3;
        } finally {
            closeQuietly(out);
            closeQuietly(in);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * name: 缓存目录下的文件名, 或完整路径; 按 reqWidth x reqHeight 缩小采样
     */
    public Bitmap decodeBitmapFromFile(String name, int reqWidth, int reqHeight) {
        String path = getPath(name);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the dimensions, no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles while a further halving still meets both requested sizes, e.g. 2000x1500 for
        // 400x300: 2 gives 1000x750, 4 gives 500x375, and 8 would give 250x187, so 4 is used.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    public Bitmap decodeOriginalBitmapFromFile(String name) {
        return BitmapFactory.decodeFile(getPath(name));
    }

    private static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }

    private String getPath(String name) {
        // Absolute names are used as they are; other names resolve inside the cache directory.
        return new File(name).isAbsolute() ? name : getStorageDirectory() + File.separator + name;
    }
}
