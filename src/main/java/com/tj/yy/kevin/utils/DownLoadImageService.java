/*
 * Saves a group of images in an IntentService, which handles intents one at a time on a worker
 * thread. An intent with key ImageGroup carries image paths in value and a base URL in hosturl;
 * each item goes to IOUtils.savaPicToSd, results 2 and 3 are reported to every listener, and the
 * static viewid is a cancel switch.
 */
package com.tj.yy.kevin.utils;

import android.app.IntentService;
import android.content.Intent;

import java.util.ArrayList;

/**
 * 保存图片到sd卡中
 */
public class DownLoadImageService extends IntentService {
    public static final String TAG = DownLoadImageService.class.getSimpleName();
    public static ArrayList<onImageGroupListener> imageGroupListeners = new ArrayList<>();
    public static final int ImageGroup = 100;


    /**
     * Callers set this to the id of the task allowed to run; starting at -2, it never matches the
     * default -1 used when the teskViewid extra is missing.
     */
    public static int viewid = -2;

    public DownLoadImageService() {
        super("DownLoadImageService");
    }

    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        IOUtils io = new IOUtils(getApplication());
        int teskViewid = intent.getIntExtra("teskViewid", -1);
        switch (intent.getIntExtra("key", 0)) {

            case ImageGroup:
                ArrayList<String> arr_s_img = (ArrayList<String>) intent.getSerializableExtra("value");
                String hosturl = (String) intent.getSerializableExtra("hosturl");
                for (int j = 0; j < arr_s_img.size(); j++) {
                    // Checked before each item, so changing viewid stops a group between images:
                    // with viewid and teskViewid both 5 all items save, and setting viewid to 6
                    // midway ends the loop.
                    if (viewid != teskViewid) {
                        break;
                    }
                    // Results other than 2 or 3 notify nobody; listeners run on the worker thread,
                    // so UI work in them must be posted to the main thread.
                    switch (io.savaPicToSd(arr_s_img.get(j), hosturl)) {
                        case 2:
                            if (imageGroupListeners.size() > 0) {
                                for (int k = 0; k < imageGroupListeners.size(); k++) {
                                    imageGroupListeners.get(k).onImageGroupFinish(true, arr_s_img.get(j));
                                }
                            }
                            break;

                        case 3:
                            if (imageGroupListeners.size() > 0) {
                                for (int k = 0; k < imageGroupListeners.size(); k++) {
                                    imageGroupListeners.get(k).onImageGroupFinish(false, arr_s_img.get(j));
                                }
                            }
                            break;
                    }

                }

                break;
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public interface onImageGroupListener {
        void onImageGroupFinish(boolean isSuccess, String url);
    }
}
