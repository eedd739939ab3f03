/*
 * Lets the user take a camera photo, re-encode it upright and downscaled, preview it, and submit
 * it as their avatar for review. Submit runs a fixed chain: uploadAttach compresses the picture, a
 * background thread PUTs it to the "circle" UFile bucket, and onSuccess sends message 2 to
 * mUIHandler. Message 2 starts submitHead, whose thread POSTs the resulting URL with the token and
 * returns the reply as message 1. The threads hand data along only through fields (uploadFile,
 * uFileName, FILE_URL_IMG), so the upload must finish before the POST reads FILE_URL_IMG. Message
 * 1 then decides success or error.
 */
package com.tj.yy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ucloud.ufilesdk.Callback;
import cn.ucloud.ufilesdk.UFileRequest;
import cn.ucloud.ufilesdk.UFileSDK;
import cn.ucloud.ufilesdk.UFileUtils;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.squareup.picasso.Picasso;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.common.PreferencesValue;
import com.tj.yy.err.ErrTip;
import com.tj.yy.kevin.utils.StringAnalyseUtil;
import com.tj.yy.kevin.utils.T;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.utils.CompressImgUtils;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.utils.WENAUFileUtils;
import com.tj.yy.vo.HeadApproverVo;
import com.tj.yy.widget.view.CircleImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: HeadApproveActivity
 * @Description: 头像照片认证页面
 */
public class HeadApproveActivity extends NoticeListenerActivity {
    private String TAG = "HeadApproveActivity";

    /**
     * Preferences wrapper: read in onCreate for the token and current avatar URL, and written
     * after a successful submit.
     */
    private PreferencesConfig config;
    private String tok;
    /**
     * Object key of the current upload; set on the upload thread and read in its onSuccess to
     * build FILE_URL_IMG.
     */
    private String uFileName;
    private static final int REQUEST_PICK = 0;
    /**
     * Request code passed to the camera; onActivityResult matches it to pick the camera branch.
     */
    private static final int SELECT_PIC_BY_TACK_PHOTO = 2;
    /**
     * Picture to preview and upload; an empty string means none chosen, and submit refuses to
     * start then.
     */
    private String picturePath = "";
    /**
     * File the camera writes into; kept in the instance state because this page can be recreated
     * while the camera is in front.
     */
    private String cameraPath = "";
    /**
     * Read only at index 0, by the non-camera branch of onActivityResult.
     */
    private ArrayList<String> selectedPicture = new ArrayList<String>();
    /**
     * Cleared at the start of every handled message; a non-empty value after message 1 is the
     * single trigger for the error toast.
     */
    private String errorStr = "";
    /**
     * Created once in initView; shown on submit and dismissed on success and on every failure
     * path.
     */
    private Dialog loadDialog;


    private TextView topTitle;
    private ImageView topLeftbtn;
    private String uurl;
    private CircleImageView user_logo;
    private Button submitBtn;
    private CircleImageView photo_logo;
    /**
     * Compressed file set on the UI thread just before the upload thread starts; that thread reads
     * it for the MD5, the upload body and the progress percentage.
     */
    private File uploadFile;
    private TextView cluesTv;//审核反馈时间提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_headcertification);
        // Must run before any ImageLoader.displayImage call, since the loader singleton has to be
        // initialised first.
        initImageTools();
        config = new PreferencesConfig(this);
        tok = config.getTok();
        uurl = config.getUurl();
        // Views must be bound before Picasso targets user_logo below.
        initView();
        //设置头像
        if (uurl != null && uurl.length() > 0) {
            // Shows the saved avatar as a 250x250 center crop, with the default logo until it
            // loads; skipped when no URL is stored.
            Picasso.with(this)
                    .load(uurl)
                    .placeholder(R.drawable.default_user_logo)
                    .resize(250, 250)
                    .centerCrop()

                    .into(user_logo);
        }

    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.topTitle);
        topTitle.setText("照片认证");
        topLeftbtn = (ImageView) findViewById(R.id.topLeftbtn);
        topLeftbtn.setVisibility(View.VISIBLE);
        // Every clickable view routes to this activity's onClick, which switches on the view id.
        topLeftbtn.setOnClickListener(this);
        loadDialog = LoadingDialog.createDialog(this);
        photo_logo = (CircleImageView) findViewById(R.id.photo_logo);
        photo_logo.setOnClickListener(this);
        user_logo = (CircleImageView) findViewById(R.id.user_logo);
        user_logo.setOnClickListener(this);
        cluesTv = (TextView) findViewById(R.id.cluesTv);

        // Colors the single character at index 4 (end 5 is exclusive) with the theme color.
        SpannableString spannable = new SpannableString("我们会在一个工作日内反馈审核结果");
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme_color)), 4, 5
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        cluesTv.setText(spannable);
        submitBtn = (Button) findViewById(R.id.submitBtn);
        submitBtn.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topLeftbtn:
                finish();
                // Applied right after finish so the closing page slides out to the right.
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.submitBtn:
                // Shown before the check so the dialog covers the whole upload-then-submit chain;
                // the else branch dismisses it at once.
                loadDialog.show();
                if (picturePath.length() > 0) {
                    String path = picturePath;
                    // Only starts the upload; the server submit follows when the upload's
                    // onSuccess posts message 2.
                    uploadAttach(path, 1);
                } else {
                    loadDialog.dismiss();
                    Toast.makeText(this, "请确认你选择的图片", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.user_logo:
                //查看大图
                Intent showImgIntent = new Intent(this, ShowBigImgActivity.class);
                // Overwrites uurl itself, so later taps keep showing the local picture.
                if (!"".equals(picturePath)) uurl = "file://" + picturePath;
                showImgIntent.putExtra("url", uurl);
                startActivity(showImgIntent);
                break;
            case R.id.photo_logo:
                takePhoto();
                break;

            default:
                break;
        }
    }


    /**
     * @Description 提交头像认证
     */
    private void submitHead() {
        // Runs the POST off the main thread; the reply comes back to mUIHandler as message 1.
        new Thread(submitHead_Runnable).start();

    }

    /**
     * Public URL of the uploaded object, empty until an upload succeeds; sent as "uurl" and saved
     * to preferences on success.
     */
    private String FILE_URL_IMG = "";

    /**
     * Compresses with 480 as the size argument; on any exception it dismisses the dialog, toasts,
     * and returns before a thread starts, so no request goes out.
     */
    private void uploadAttach(String filePath, int type) {
        String compressStr = null;
        try {
            compressStr = CompressImgUtils.getThumbUploadPath(filePath, 480);
        } catch (Exception e1) {
            Log.e(TAG, "图片压缩错误" + e1);
            loadDialog.dismiss();
            T.showShort(HeadApproveActivity.this, R.string.upload_ufile_fail);
            return;
        }

        uploadFile = new File(compressStr);
        new Thread(uploadAttach_Runnable).start();
    }

    private Runnable submitHead_Runnable = new Runnable() {

        @Override
        public void run() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("tok", tok);
            params.put("uurl", FILE_URL_IMG);
            // The handler reads only what (1) and obj (the reply string); arg1 and arg2 are not
            // used.
            Message msg = mUIHandler.obtainMessage(1, 1, 0, URLConnectionUtil.doPost("http://apps.example:52659/personal/veruimg", params));
            mUIHandler.sendMessage(msg);

        }
    };
    private Runnable uploadAttach_Runnable = new Runnable() {

        @Override
        public void run() {
            final String http_method = "PUT";
            // Signs a PUT with this MD5, type, empty date, bucket "circle" and key; the request
            // below must carry the same method, MD5 and type that were signed.
            String content_md5 = UFileUtils.getFileMD5(uploadFile);
            final String content_type = "image/jpeg";
            final String date = "";
            // Key is the MD5 of user uid plus current milliseconds, so each upload gets a fresh
            // object name.
            uFileName = StringAnalyseUtil.stringToMD5(config.getUserUid() + System.currentTimeMillis());
            String authorization = WENAUFileUtils.getAuthorization(http_method, content_md5, content_type, date, "circle", uFileName);

            final UFileRequest request = new UFileRequest();
            request.setHttpMethod(http_method);
            request.setAuthorization(authorization);
            request.setContentMD5(content_md5);
            request.setContentType(content_type);
            final UFileSDK uFileSDK = new UFileSDK("circle", ".ufile.ucloud.cn");
            uFileSDK.putFile(request, uploadFile, uFileName, new Callback() {
                @Override
                public void onSuccess(JSONObject response) {
                    Log.i(TAG, "onSuccess " + response);
                    // Built from the bucket host and key, then read by the submit thread that
                    // message 2 starts.
                    FILE_URL_IMG = "http://circle.ufile.ucloud.cn/" + uFileName;
                    Log.d(TAG, FILE_URL_IMG + "___");
                    Message msg = mUIHandler.obtainMessage(2);
                    msg.sendToTarget();
                }

                @Override
                public void onProcess(long len) {
                    // Percent uploaded, only logged; for example 51200 of 102400 bytes gives 50.
                    int value = (int) (len * 100 / uploadFile.length());
                    Log.i(TAG, "progress value is " + value);
                }

                @Override
                public void onFail(JSONObject response) {
                    Log.i(TAG, "onFail " + response);
                    // Posted to mUIHandler so the dialog and toast run on that handler's thread
                    // rather than the callback's.
                    mUIHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            loadDialog.dismiss();
                            T.showShort(HeadApproveActivity.this, R.string.upload_ufile_fail);
                        }
                    });
                }
            });
        }
    };

    /**
     * Created without a Looper during construction, so it runs on the main thread; what 1 is the
     * server reply, 2 an upload success, and 2457 shows an error toast.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            errorStr = "";
            // obj is null for message 2, which does not use it.
            String result = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    Log.d(TAG, "成功" + result);
                    HeadApproverVo personalVo = new HeadApproverVo();
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        int sta = jsonObj.getInt("sta");
                        personalVo.setSta(sta);

                        // sta 1 means accepted: stores 2 through SaveIsava, saves the new URL,
                        // clears files under IMG_PATH and closes the page.
                        if (sta == 1) {
                            config.SaveIsava(2);
                            loadDialog.dismiss();
                            config.setUurl(FILE_URL_IMG);
                            CompressImgUtils.delAllFile(PreferencesValue.IMG_PATH);
                            Toast.makeText(HeadApproveActivity.this, "上传成功，等待审核", Toast.LENGTH_LONG).show();
                            HeadApproveActivity.this.finish();
                            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                        } else {
                            // Any other sta value takes the server's "err" text, which errConvert
                            // maps for display below.
                            errorStr = jsonObj.getString("err");
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "解析错误" + e);
                        // A reply that is not valid JSON or lacks "sta" is reported as a network
                        // problem.
                        errorStr = "网络不给力";
                    }
                    if (!TextUtils.isEmpty(errorStr)) {
                        loadDialog.dismiss();
                        T.showShort(HeadApproveActivity.this, ErrTip.errConvert(errorStr, HeadApproveActivity.this));
                    }
                    break;
                case 2:
                    submitHead();
                    break;
                case 2457:
                    loadDialog.dismiss();
                    Toast.makeText(HeadApproveActivity.this, ErrTip.errConvert(errorStr, HeadApproveActivity.this), Toast.LENGTH_LONG).show();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("cameraPath", cameraPath);// 拍照时页面可能被重建
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Falls back to an empty path when the key is absent.
        cameraPath = savedInstanceState.getString("cameraPath", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == SELECT_PIC_BY_TACK_PHOTO) {
            // Set first because setImageSys reads picturePath; if re-encoding returns null, the
            // original camera file is kept and shown.
            picturePath = cameraPath;
            String path = setImageSys();
            if (path != null) {
                picturePath = path;
            }
            showPhoto(user_logo);
        } else if (resultCode == Activity.RESULT_OK) {
            // Any other OK result uses the first entry; the preview shows the re-encoded file, but
            // picturePath stays on the original.
            picturePath = selectedPicture.get(0);
            ImageLoader.getInstance().displayImage("file://" + setImageSys(),
                    user_logo);
            if (selectedPicture.size() > 0) {
                submitBtn
                        .setBackgroundResource(R.drawable.button_bg_theme);
            }
        }
    }

    /**
     * @Description 修改图片设置
     */
    private String setImageSys() {
        String strPath = "";
        if (picturePath != null) {
            // 实例化BitmapFactory.Options
            BitmapFactory.Options options = new BitmapFactory.Options();
            // 设置inJusDecodeBounds为true
            options.inJustDecodeBounds = true;
            // 格式不同内存占用不同，默认值是ARGB_8888
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
            BitmapFactory.decodeFile(picturePath, options);
            // With reqHeight 0 the width ratio is used; a 3000px-wide photo gives round(3000/600)
            // = 5.
            options.inSampleSize = calculateInSampleSize(options, 600, 0);
            // 这里一定要设置为false，因为之前我们将该属性设置为了true
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);
            bitmap = rotaingImageView(readPictureDegree(picturePath), bitmap);
            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Night");
            // When the folder can't be created the method returns null, and callers treat that as
            // "keep the original".
            if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
                Log.d("MyCameraApp", "failed to create directory");
                strPath = null;
            } else {
                // Create a media file name
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                        .format(new Date());
                strPath = mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg";
                File file = new File(strPath);
                if (file.exists()) {
                    file.delete();
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                    out.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    return null;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // Second close covers the exception paths; after a normal close it is a no-op.
                    if (out != null) try { out.close(); } catch (IOException e) {}
                }
            }
        }
        return strPath;
    }

    /**
     * @param options 实例化BitmapFactory.Options
     * @param reqWidth 目标的宽度
     * @param reqHeight 目标的高度
     * @Description 设置图片缩放因子
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            if (reqWidth > reqHeight) {
                // 计算出实际宽度和目标宽度的比率
                final int widthRatio = Math.round((float) width
                        / (float) reqWidth);
                inSampleSize = widthRatio;
            } else {
                // 计算出实际高度和目标高度的比率
                final int heightRatio = Math.round((float) height
                        / (float) reqHeight);
                inSampleSize = heightRatio;
            }
        }
        return inSampleSize;
    }

    /**
     * @param path 图片的路径
     * @return 读取照片exif信息中的旋转角度
     * @Description 读取图片属性：旋转的角度
     */

    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(path);
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    /**
     * @param angle 度数
     * @param bitmap 需要处理的bitmap
     * @return 处理后的bitmap
     * @Description 将图片按照某个角度进行旋转
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        // 旋转图片 动作
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        // 创建新的图片
        System.out.println("angle2=" + angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * Needs mounted external storage; the camera writes to a millisecond-named file in
     * DCIM/Camera, and the result returns with request code 2.
     */
    private void takePhoto() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 根据文件地址创建文件
            cameraPath = Environment
                    .getExternalStorageDirectory()
                    + "/DCIM/Camera/"
                    + System.currentTimeMillis() + ".jpg";
            File file = new File(cameraPath);
            Uri imageUri = Uri.fromFile(file);
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
        } else {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }

    }


    /**
     * Decodes bounds, then samples by width/300 truncated: a 1280px width gives 4, and widths
     * under 300 give 0, clamped to 1. Then it enables submit.
     */
    private void showPhoto(ImageView photo) {
        if (!picturePath.equals("")) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            Bitmap bitmap = BitmapFactory.decodeFile(picturePath, options);

            options.inSampleSize = (int) (options.outWidth / (float) 300);
            if (options.inSampleSize <= 0) {
                options.inSampleSize = 1;
            }
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(picturePath, options);
            photo.setImageBitmap(bitmap);
            photo.setMaxHeight(350);
            submitBtn.setBackgroundResource(R.drawable.button_bg_theme);
            submitBtn.setEnabled(true);
        }
    }


    /**
     * @Description 配置图片加载工具
     */
    private void initImageTools() {
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .diskCacheSize(100 * 1024 * 1024).diskCacheFileCount(300)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
