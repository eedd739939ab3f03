/*
 * Loads bitmaps for an image URL through two cache levels: an in-memory LruCache keyed by the URL
 * and capped at a quarter of the heap limit, and files on local storage named by the MD5 of the
 * URL, which IOUtils checks, decodes and writes. downloadImage first looks in both caches
 * synchronously. On a miss it queues a download on a lazily built two-thread pool, decodes the
 * saved file, hands the bitmap to the listener through a Handler and stores it in memory,
 * returning null in the meantime. cancelTask shuts the pool down, and the next getThreadPool call
 * builds a new one.
 */
package com.tj.yy.kevin.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageDownLoader {
    /**
     * Built on first use by getThreadPool and reset to null by cancelTask, so work queued after a
     * cancel gets a fresh pool.
     */
    private ExecutorService mImageThreadPool = null;
    private LruCache<String, Bitmap> mMemoryCache;

    private IOUtils io;

    public ImageDownLoader(Context context) {
        // maxMemory is the heap limit in bytes. For example, 256 MB gives a cache capacity of 64
        // MB.
        int maxMemony=(int) Runtime.getRuntime().maxMemory();
        int mCacheSize=maxMemony/4;
        // Capacity and sizeOf both count bytes, so eviction starts once the total pixel bytes of
        // the stored bitmaps pass the quarter-heap limit.
        mMemoryCache=new LruCache<String, Bitmap>(mCacheSize){

            // Row bytes times height is the bitmap's pixel size. For example, 100x100 ARGB_8888
            // gives 400 * 100 = 40000 bytes.
            @Override
            protected int sizeOf(String key, Bitmap value) {
                //在每次存入缓存时调用
                return value.getRowBytes()*value.getHeight();
            }

        };

        io = new IOUtils(context);
    }

    /**
     * 获取线程池的方法，因为涉及到并发的问题，我们加上同步锁
     *
     * @return
     */
    public ExecutorService getThreadPool() {
        if (mImageThreadPool == null) {
            // The outer check avoids locking once the pool exists. The inner check stops two
            // threads that both saw null from each creating a pool.
            synchronized (ExecutorService.class) {
                if (mImageThreadPool == null) {
                    // 为了下载图片更加的流程，我们创建了2个线程
                    mImageThreadPool = Executors.newFixedThreadPool(2);
                }
            }
        }
        return mImageThreadPool;
    }

    /**
     * 添加一个图片到缓存
     * @param key
     * @param bitmap
     */
    public void addBitmapToMemoryCache(String key,Bitmap bitmap){
        // An existing entry for the key is never replaced. The null check matters because
        // LruCache.put throws on a null value.
        if(getBitmapFromMemCache(key)==null){
            if(bitmap!=null){
                mMemoryCache.put(key, bitmap);
            }
        }
    }

    /**
     * 从缓存拿去图片
     * @param key
     */
    public Bitmap getBitmapFromMemCache(String key){
        return mMemoryCache.get(key);
    }

    /**
     * 下载图片，并将它保存到本地存储中
     *
     * @param imgurl
     * @param httpurl
     * @return
     */
    public Bitmap downloadImage(final String imgurl, final String httpurl,
                                final onImageLoaderListener listener ,final int reqWidth,final int reqHeight) {
        // 在缓存中，则返回Bitmap对象
        Bitmap bitmap ;
        // On a cache hit the bitmap is returned directly and the listener is not called.
        bitmap = showCacheBitmap(imgurl,reqWidth,reqHeight);
        if(bitmap==null){
            // A Handler made with the no-argument constructor binds to the calling thread's
            // Looper, so the listener runs on that thread, and the caller must have a Looper, such
            // as the main thread.
            final Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    listener.onImageLoader((Bitmap) msg.obj, imgurl);
                }
            };
            getThreadPool().execute(new Runnable() {
                @Override
                public void run() {

                    // 如果取不到文件内存,则将文件下载到手机内存中
                    int result = io.savaPicToSd(imgurl, httpurl);
                    // Only a result of 2 leads to decoding and a callback. For any other value the
                    // listener is never called.
                    if (result == 2) {
                        //我们现在取文件内存
                        Bitmap localbitmap=io.decodeBitmapFromFile(StringAnalyseUtil.stringToMD5(imgurl),
                                reqWidth, reqHeight);
                        // The decoded bitmap may be null, in which case the listener receives null
                        // and addBitmapToMemoryCache skips storing it.
                        Message msg=handler.obtainMessage();
                        msg.obj=localbitmap;
                        handler.sendMessage(msg);
                        //将它添加到内存中
                        addBitmapToMemoryCache(imgurl, localbitmap);
                    }
                }
            });
            // A miss returns null, and the image arrives later through the listener.
            bitmap = null ;
        }
        return bitmap;
    }

    // 对外界开放的回调接口
    public interface onImageLoaderListener {
        // 注意 此方法是用来设置目标对象的图像资源
        public void onImageLoader(Bitmap bitmap, String url);
    }

    /**
     * 获取缓存中的图片
     *
     * @return
     */
    public Bitmap showCacheBitmap(String url,int reqWidth,int reqHeight) {
        Bitmap bitmap=null;
        // The memory key is the URL alone, so a bitmap cached at one requested size is returned
        // for any later size.
        if(getBitmapFromMemCache(url)!=null){
            bitmap= getBitmapFromMemCache(url);
        }else if(io.isFileExists(url)&&io.getFileSize(url)!=0){
            bitmap=io.decodeBitmapFromFile
                    (StringAnalyseUtil.stringToMD5(url),reqWidth,reqHeight);
            // 添加到内存缓存
            addBitmapToMemoryCache(url,bitmap);
        }
        return bitmap;
    }

    /**
     * 获取缓存中的图片
     *
     * @return
     */
    public Bitmap showCacheBitmap(String url,String path,int reqWidth,int reqHeight) {
        Bitmap bitmap=null;
        if(getBitmapFromMemCache(url)!=null){
            bitmap= getBitmapFromMemCache(url);
        }else if(io.isFileExists(path,url)&&io.getFileSize(path,url)!=0){
            bitmap=io.decodeBitmapFromFile
                    (path+File.separator+StringAnalyseUtil.stringToMD5(url),reqWidth,reqHeight);
            // 添加到内存缓存
            addBitmapToMemoryCache(url,bitmap);
        }
        return bitmap;
    }

    /**
     * 获取缓存中的原始图片
     *
     * @return
     */

    public Bitmap showCacheOriginalBitmap(String url) {
        Bitmap bitmap=null;
        // Shares the URL key with the scaled lookups, so it can return a scaled bitmap cached
        // earlier, and the original it decodes is then served to later scaled requests.
        if(getBitmapFromMemCache(url)!=null){
            bitmap= getBitmapFromMemCache(url);
        }else if(io.isFileExists(url)&&io.getFileSize(url)!=0){
            bitmap=io.decodeOriginalBitmapFromFile(StringAnalyseUtil.stringToMD5(url));
            // 添加到内存缓存
            addBitmapToMemoryCache(url,bitmap);
        }
        return bitmap;
    }

    /**获取缓存中的图片输入流
     * @param url
     * @return
     */
    public byte[] showInputStream(String url){
        byte[] inOutb=null;
        // Returns null when the file is missing or empty, or when opening or reading it fails.
        if(io.isFileExists(url)&&io.getFileSize(url)!=0){
            File inFile=new File(io.getStorageDirectory()+File.separator+StringAnalyseUtil.stringToMD5(url));
            FileInputStream inStream=null;
            try {
                inStream=new FileInputStream(inFile);
                // The buffer is sized from available() and filled by a single read call.
                inOutb=new byte[inStream.available()];
                inStream.read(inOutb);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inStream != null) {
                    try {
                        inStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return inOutb;
    }

    /**
     * 取消所有任务并关闭线程池
     */
    public synchronized void cancelTask() {
        if (mImageThreadPool != null) {
            // shutdownNow interrupts running downloads and drops queued ones. Clearing the field
            // lets getThreadPool create a new pool.
            mImageThreadPool.shutdownNow();
            mImageThreadPool = null;
        }
    }

}
