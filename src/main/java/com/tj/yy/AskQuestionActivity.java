/*
 * Builds the screen for composing a question from a title, either a typed description or a
 * recorded voice clip, an optional picked image, and a category chosen from a grid. The top-right
 * action validates these and passes them in a Bundle to PayAskQuestionActivity. Long-pressing
 * volBtn starts AudioRecorder and a polling thread. That thread advances the elapsed time, samples
 * amplitude and posts messages to imgHandle on the main thread. Either lifting the finger or
 * reaching the 60-second cap stops the recording. Recording state, elapsed time, amplitude and the
 * playback flag are static fields shared by the touch listener, the polling thread and the
 * handler.
 */
package com.tj.yy;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.sinaapp.shadowcat.ksystemalbumpicker.activity.SystemAlbumPickerActivity;
import com.tj.yy.activity.NoticeListenerActivity;
import com.tj.yy.adapter.AskQuestionTypeAdapter;
import com.tj.yy.adapter.MoreTypeAdapter;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.utils.AudioRecorder;
import com.tj.yy.utils.Audio_VoiceValue;
import com.tj.yy.vo.LoginInfo_clfs;
import com.tj.yy.widget.view.GridViewShowAll;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Also serves as the checked-change listener for the two mode checkboxes, which it makes behave
 * like a pair of radio buttons.
 */
public class AskQuestionActivity extends NoticeListenerActivity implements CompoundButton.OnCheckedChangeListener {
	/**
	 * Static reference to the live screen, assigned in onCreate.
	 */
	public static AskQuestionActivity instance;
	private String TAG = "AskQuestionActivity";
	private ImageView backView;
	private TextView topLeftTv, topTitle, topRight, quesDescCountView,
			wordcountView, recTimeView;
	private ImageView chooseImgBtn, delImg, dialog_img, playIm, delVol;
	private Button chooseBtn, volBtn;
	private EditText questionTitle, questionDescEdit;
	private CheckBox rbtn_vol, rbtn_word;
	private GridViewShowAll typeGrid;
	private AskQuestionTypeAdapter adapter;
	private Dialog isFirstDialog, dialog, moreTypeDialog;
	private MediaPlayer mediaPlayer;
	private Thread recordThread;
	private int screenWidth;
	private FrameLayout playLayout;
	private LinearLayout quesDescLayout;
	private ArrayList<LoginInfo_clfs> clfsArr;
	private ClfsDao clfsDao;
	private PreferencesConfig preferences;
	
	private String avatarPath = "", volName = "tempAudio", volPath = "";
	public boolean isType = false;
	private boolean isShowVolBtn = true, isShowMore = true;
	private AudioRecorder mr;
	/**
	 * RECODE_STATE always holds one of RECORD_NO (0), RECORD_ING (1) or RECODE_ED (2). Because it
	 * is static, the background polling thread and the main thread read the same value.
	 */
	private static int RECODE_STATE = 0, RECORD_NO= 0 ,RECORD_ING = 1,RECODE_ED = 2;
	/**
	 * Seconds recorded so far. The polling thread adds 0.2 every 200 ms, and the main thread reads
	 * it to judge length and to label the clip.
	 */
	private static float recodeTime = 0.0f;
	private static double voiceValue = 0.0;
	/**
	 * MAX_TIME is the automatic stop point in seconds. MIX_TIME is the minimum length accepted
	 * when the finger is lifted.
	 */
	private static int MAX_TIME = 60, MIX_TIME = 2;
	private static boolean playState = false;
	private boolean isLongClick = false;
	/**
	 * Index into clfsArr whose cid is sent as the question type on submit; it starts at 0.
	 */
	public int choosed;
	private CountDownTimer audioTimer = null;
	private String tok = "";
	/**
	 * Stays false while a playback countdown is running, so a second tap on the clip does not
	 * start another timer.
	 */
	private boolean isPlayFinish = true;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_askquestion);
		instance = this;
		DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
		preferences = new PreferencesConfig(this);
		tok = preferences.getTok();
		clfsDao = new ClfsDao(this);
		initView();
		// isPermission returns false when RECORD_AUDIO is not granted, and only then is a
		// throwaway recording started and stopped.
		if (!isPermission()) {
			testThread();
		}
	}
	
	private void testThread() {
		new Thread(testThread).start();
	}

	/**
	 * Starts a recorder on volName and waits 300 ms, then posts message 3 so the handler stops it
	 * and deletes the file on the main thread. If start throws, the error is only logged and
	 * message 3 is never sent.
	 */
	private Runnable testThread = new Runnable() {
		@Override
		public void run() {
			mr = new AudioRecorder(volName);
			try {
				// 开始录音
				mr.start();
				Thread.sleep(300);
				imgHandle.sendEmptyMessage(3);
			} catch (IOException e) {
				Log.i(TAG, "test  录音的错误：" + e);
			} catch (InterruptedException e) {
			}
		}
	};

	private void initView() {
		topTitle = (TextView) findViewById(R.id.topTitle);
		topTitle.setText("发布问题");
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.GONE);
		topRight = (TextView) findViewById(R.id.topRight);
		topRight.setOnClickListener(this);
		topRight.setVisibility(View.VISIBLE);
		topRight.setText("下一步");
		topRight.setTextColor(getResources().getColor(R.color.theme_color));
		topLeftTv = (TextView) findViewById(R.id.topLeftTv);
		topLeftTv.setOnClickListener(this);
		topLeftTv.setVisibility(View.VISIBLE);
		playIm = (ImageView) findViewById(R.id.playIm_askquestion);
		quesDescCountView = (TextView) findViewById(R.id.quesDescCount);
		questionDescEdit = (EditText) findViewById(R.id.questionDescEdit);
		questionDescEdit.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			// Removes itself while trimming so that its own deletions don't re-enter it. It then
			// deletes the character before the cursor until the text is at most 2000 units. For
			// example, at 1999 units, typing one non-ASCII char (2 units) gives 2001, and one
			// delete brings it back to 1999. The counter then shows 2000 minus the length.
			public void afterTextChanged(Editable s) {
				editStart = questionDescEdit.getSelectionStart();
				editEnd = questionDescEdit.getSelectionEnd();

				questionDescEdit.removeTextChangedListener(this);
				while (calculateLength(s.toString()) > 2000) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				questionDescEdit.setSelection(editStart);
				questionDescEdit.addTextChangedListener(this);
				quesDescCountView.setText(""
						+ (2000 - calculateLength(s.toString())));
			}
		});
		wordcountView = (TextView) findViewById(R.id.wordcount);
		questionTitle = (EditText) findViewById(R.id.questionTitle);
		questionTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Consumes Enter key events; every other editor action falls through to default
				// handling.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		questionTitle.addTextChangedListener(new TextWatcher() {
			private int editStart;
			private int editEnd;

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void afterTextChanged(Editable s) {
				editStart = questionTitle.getSelectionStart();
				editEnd = questionTitle.getSelectionEnd();

				questionTitle.removeTextChangedListener(this);
				// Same trimming as the description, with a limit of 60 units; setLeftCount then
				// refreshes the remaining-count label.
				while (calculateLength(s.toString()) > 60) {
					s.delete(editStart - 1, editEnd);
					editStart--;
					editEnd--;
				}
				questionTitle.setSelection(editStart);
				questionTitle.addTextChangedListener(this);

				setLeftCount();

			}
		});
		rbtn_vol = (CheckBox) findViewById(R.id.rbtn_vol);
		// Voice mode starts checked. This call runs before the listener is attached, so no
		// visibility switching happens here.
		rbtn_vol.setChecked(true);
		rbtn_vol.setOnCheckedChangeListener(this);
		rbtn_word = (CheckBox) findViewById(R.id.rbtn_word);
		rbtn_word.setOnCheckedChangeListener(this);
		volBtn = (Button) findViewById(R.id.volBtn);
		volBtn.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// isLongClick gates the touch listener, so ACTION_UP only ends a recording that a
				// long press started.
				isLongClick=true;
				// long click start vol
				if (RECODE_STATE != RECORD_ING) {
					mr = new AudioRecorder(volName);
					mr.delAudioFile(volName);
					RECODE_STATE = RECORD_ING;

					showVoiceDialog();
					try {
						mr.start();
					} catch (IOException e) {
						Log.i(TAG, "录音的错误：" + e);
						RECODE_STATE = RECORD_NO;
						// On a failed start, the state and dialog are reset and the polling thread
						// is never launched.
						dialog.dismiss();
						isLongClick = false;
						return true;
					}
					volThread();
				}
				volBtn.setText("正在录音...");
				volBtn.setBackgroundResource(R.drawable.button_bg_no);
				return true;
			}
		});
		volBtn.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Always returns false, so the button still receives the events it needs to detect
				// the long press.
				if(isLongClick)
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					volBtn.setText("正在录音...");
					volBtn.setBackgroundResource(R.drawable.button_bg_no);
					break;
				case MotionEvent.ACTION_UP:
					// end vol
					if (RECODE_STATE == RECORD_ING) {
						RECODE_STATE = RECODE_ED;
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						try {
							mr.stop();
							voiceValue = 0.0;
						} catch (IOException e) {
							e.printStackTrace();
						}
						if (recodeTime < AskQuestionActivity.MIX_TIME) {
							showWarnToast();
							volBtn.setText("按住 说话");
							volBtn.setTextColor(Color.WHITE);
							volBtn.setBackgroundResource(R.drawable.choose_bg_checked);
							isShowVolBtn = true;
							RECODE_STATE = RECORD_NO;

						}else if(event.getY()<0){
							volBtn.setText("按住 说话");
							volBtn.setTextColor(Color.WHITE);
							volBtn.setBackgroundResource(R.drawable.choose_bg_checked);
							isShowVolBtn = true;
							RECODE_STATE = RECORD_NO;
							mr.delAudioFile(volName);
						}
						else {
							volBtn.setText("按住 说话");
							volBtn.setTextColor(Color.WHITE);
							volBtn.setBackgroundResource(R.drawable.choose_bg_checked);
							playLayout.setVisibility(View.VISIBLE);
							delVol.setVisibility(View.VISIBLE);
							volBtn.setVisibility(View.GONE);
							isShowVolBtn = false;
							recTimeView.setText((int) recodeTime + "''");
							volPath = getAmrPath();
						}
					}
					// Cleared after every lift, so later plain touches are ignored until the next
					// long press.
					isLongClick=false;
					break;
				case MotionEvent.ACTION_OUTSIDE:
					break;
				case MotionEvent.ACTION_CANCEL:
					break;
				default:
					break;
				}
				return false;
			}
		});
		// pick image
		chooseBtn = (Button) findViewById(R.id.chooseBtn);
		chooseBtn.setOnClickListener(this);
		// selected image preview
		chooseImgBtn = (ImageView) findViewById(R.id.chooseImgBtn);
		chooseImgBtn.setOnClickListener(this);
		// del img
		delImg = (ImageView) findViewById(R.id.delImg);
		delImg.setOnClickListener(this);
		// play / del vol
		playLayout = (FrameLayout) findViewById(R.id.playLayout);
		playLayout.setOnClickListener(this);
		recTimeView = (TextView) findViewById(R.id.recTimeView);
		delVol = (ImageView) findViewById(R.id.delVol);
		delVol.setOnClickListener(this);
		quesDescLayout = (LinearLayout) findViewById(R.id.quesDescLayout);
		typeGrid = (GridViewShowAll) findViewById(R.id.typeGrid);
		// Java evaluates arguments left to right, so clfsArr() runs first and may clear isShowMore
		// before the adapter reads the flag.
		adapter = new AskQuestionTypeAdapter(this, clfsArr(), isShowMore);
		typeGrid.setAdapter(adapter);
		typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					final int position, long arg3) {
				// Only records that some category was tapped; the position itself is not stored
				// here.
				isType = true;
			}
		});
	}

	/**
	 * Keeps the first 8 categories when the DAO returns more than 8, and leaves isShowMore true.
	 * With 12 entries, 8 are kept. With 8 or fewer, the whole list is used and the "more" option
	 * is turned off.
	 */
	private ArrayList<LoginInfo_clfs> clfsArr() {
		clfsArr = new ArrayList<LoginInfo_clfs>();
		ArrayList<LoginInfo_clfs> clfsTemp = clfsDao.selectClfstoAskQuestion();
		if (clfsTemp.size() > 8) {
			for (int i = 0; i < 8; i++) {
				clfsArr.add(clfsTemp.get(i));
			}
		} else {
			clfsArr = clfsTemp;
			isShowMore = false;
		}
		return clfsArr;
	}

	/**
	 * PackageManager.checkPermission returns 0 (PERMISSION_GRANTED) when the permission is held.
	 */
	private boolean isPermission() {
		int recordDenied = getPackageManager().checkPermission(
				Manifest.permission.RECORD_AUDIO, getPackageName());
		if (recordDenied != 0) {
			return false;
		}
		return true;
	}

	public void onClick(View v) {
		Bundle mBundle = null;
		super.onClick(v);
		switch (v.getId()) {
		case R.id.playLayout:
			// Truncates the clip length to whole seconds for the countdown.
			int playtime = (int) recodeTime;
			if(isPlayFinish){
				isPlayFinish = false;
				// Counts down from the clip length in 1-second ticks, showing the remaining
				// seconds, and marks playback finished at the end.
				audioTimer = new CountDownTimer(playtime*1000, 1000){
					@Override
					public void onTick(long millisUntilFinished) {
						recTimeView.setText((millisUntilFinished/1000)+ "''");
					}
					@Override
					public void onFinish() {
						recTimeView.setText(0+ "''");
						isPlayFinish = true;
					}
				};
				// playVol resets isPlayFinish to true when playback fails, so the countdown starts
				// only if playback began.
				playVol(volPath + ".amr");
				if (!isPlayFinish)
					audioTimer.start();
			}
			break;
		case R.id.delVol:
			if (mediaPlayer != null)
				mediaPlayer.stop();
			volPath = "";
			playLayout.setVisibility(View.GONE);
			delVol.setVisibility(View.GONE);
			volBtn.setVisibility(View.VISIBLE);
			volBtn.setText("按住说话");
			isShowVolBtn = true;
			break;
		case R.id.chooseBtn:
			Intent chooseImgintent = new Intent(this,
					SystemAlbumPickerActivity.class);
			// Both image controls open the album picker with request code 1002; the chosen path
			// comes back through onActivityResult.
			startActivityForResult(chooseImgintent, 1002);
			break;
		case R.id.chooseImgBtn:
			Intent chooseintent = new Intent(this,
					SystemAlbumPickerActivity.class);
			startActivityForResult(chooseintent, 1002);
			break;
		case R.id.delImg:
			chooseImgBtn.setVisibility(View.GONE);
			delImg.setVisibility(View.GONE);
			chooseBtn.setVisibility(View.VISIBLE);
			break;
		case R.id.topRight:
			// The description is sent only in text mode and the voice path only in voice mode, so
			// content from the inactive mode is dropped.
			String title = questionTitle.getText().toString();
			String desc = "";
			if (questionDescEdit.getText().toString().length() > 0
					&& rbtn_word.isChecked()) {
				desc = questionDescEdit.getText().toString();
			}
			String vol = "";
			if (volPath.length() > 0 && rbtn_vol.isChecked()) {
				vol = volPath;
			}
			String type = clfsArr.get(choosed).getCid();

			// The Bundle keys title, desc, vol, img and type are what the next screen receives. It
			// is opened with request code 1001.
			if (isNextPage(title, desc, type)) {
				mBundle = new Bundle();
				mBundle.putString("title", title);
				mBundle.putString("desc", desc);
				mBundle.putString("vol", vol);
				mBundle.putString("img", avatarPath);
				mBundle.putString("type", type);
				Intent intent = new Intent(this, PayAskQuestionActivity.class);
				intent.putExtras(mBundle);
				startActivityForResult(intent, 1001);
				overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
			}
			break;
		case R.id.topLeftTv:
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
			break;
		default:
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1002:
			if (2000 == resultCode) {
				avatarPath = data.getStringExtra("singlePath");
				chooseImgBtn.setVisibility(View.VISIBLE);
				delImg.setVisibility(View.VISIBLE);
				chooseBtn.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage("file://" + avatarPath,chooseImgBtn);
			}
			break;
		}
	}

	/**
	 * Checking one box unchecks the other, which re-enters this method with isChecked false and
	 * runs the final branch that hides everything. For example, checking word first hides the
	 * voice views through that nested call, then shows the description layout. Unchecking the
	 * active box directly leaves both unchecked with every input hidden.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView.getId() == R.id.rbtn_vol && isChecked) {
			rbtn_word.setChecked(false);
			// isShowVolBtn decides whether voice mode shows the record button or the already
			// recorded clip.
			if (isShowVolBtn) {
				volBtn.setVisibility(View.VISIBLE);
				playLayout.setVisibility(View.GONE);
				delVol.setVisibility(View.GONE);
			} else {
				playLayout.setVisibility(View.VISIBLE);
				delVol.setVisibility(View.VISIBLE);
				volBtn.setVisibility(View.GONE);
			}

		} else if (buttonView.getId() == R.id.rbtn_word && isChecked) {
			rbtn_vol.setChecked(false);
			playLayout.setVisibility(View.GONE);
			delVol.setVisibility(View.GONE);
			quesDescLayout.setVisibility(View.VISIBLE);
		} else {
			volBtn.setVisibility(View.GONE);
			quesDescLayout.setVisibility(View.GONE);
			playLayout.setVisibility(View.GONE);
			delVol.setVisibility(View.GONE);
		}

	}

	private void showVoiceDialog() {
		// Full-screen dialog shown while recording. The handler swaps dialog_img according to the
		// current amplitude.
		dialog = new Dialog(this, R.style.DialogStyle);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setContentView(R.layout.dialog_vol);
		dialog_img = (ImageView) dialog.findViewById(R.id.dialog_img);
		dialog.show();
	}

	/**
	 * Runs off the main thread. Every 200 ms it adds 0.2 s, samples amplitude and posts message 1.
	 * Once recodeTime reaches MAX_TIME, it keeps posting message 0 without sleeping until the
	 * handler moves the state off RECORD_ING.
	 */
	private Runnable ImgThread = new Runnable() {
		@Override
		public void run() {
			recodeTime = 0.0f;
			while (RECODE_STATE == RECORD_ING) {
				// With MAX_TIME at 60, this is reached after roughly 300 ticks of 0.2 s.
				if (recodeTime >= AskQuestionActivity.MAX_TIME && AskQuestionActivity.MAX_TIME != 0) {
					imgHandle.sendEmptyMessage(0);
				} else {
					try {
						Thread.sleep(200);
						recodeTime += 0.2;
						// Re-checks the state after sleeping, so no amplitude update is posted
						// after the recording has stopped.
						if (RECODE_STATE == RECORD_ING) {
							voiceValue = mr.getAmplitude();
							imgHandle.sendEmptyMessage(1);
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};
	/**
	 * Runs on the main thread. Message 0 means the time cap was reached, 1 refreshes the volume
	 * image, and 3 ends the permission test recording.
	 */
	private Handler imgHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The state check makes repeated 0 messages from the polling thread do nothing
				// after the first one.
				if (RECODE_STATE == RECORD_ING) {
					RECODE_STATE = RECODE_ED;
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
					try {
						mr.stop();
						voiceValue = 0.0;
					} catch (IOException e) {
						Log.i(TAG, "停止录音错误：" + e);
					}
					// This path uses a 1-second minimum rather than MIX_TIME; a capped recording
					// normally passes it.
					if (recodeTime < 1.0) {
						showWarnToast();
						volBtn.setText("按住 说话");
						volBtn.setBackgroundResource(R.drawable.choose_bg_checked);
						RECODE_STATE = RECORD_NO;
					} else {
						volBtn.setText("按住 说话");
						volBtn.setTextColor(Color.WHITE);
						volBtn
								.setBackgroundResource(R.drawable.choose_bg_checked);
						playLayout.setVisibility(View.VISIBLE);
						delVol.setVisibility(View.VISIBLE);
						volBtn.setVisibility(View.GONE);
						isShowVolBtn = false;
						recTimeView.setText((int) recodeTime + "''");
						volPath = getAmrPath();
					}
				}
				break;
			case 1:
				dialog_img.setImageResource(Audio_VoiceValue.imgRes(voiceValue));
				break;
			case 3:
				try {
					mr.stop();
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Removes the test file so it is never mistaken for a real clip.
				mr.delAudioFile(volName);
				break;
			default:
				break;
			}
		}
	};

	private void volThread() {
		recordThread = new Thread(ImgThread);
		recordThread.start();
	}

	/**
	 * Builds a custom centered toast with an image above white text, on the record background.
	 */
	private void showWarnToast() {
		Toast toast = new Toast(this);
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.VERTICAL);
		linearLayout.setPadding(20, 20, 20, 20);

		// 定义一个ImageView
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.voice_to_short);

		TextView mTv = new TextView(this);
		mTv.setText("时间太短   录音失败");
		mTv.setTextSize(14);
		mTv.setTextColor(Color.WHITE);

		// 将ImageView和ToastView合并到Layout中
		linearLayout.addView(imageView);
		linearLayout.addView(mTv);
		linearLayout.setGravity(Gravity.CENTER);
		linearLayout.setBackgroundResource(R.drawable.record_bg);
		toast.setView(linearLayout);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Acts as a toggle on the static playState. When idle, it releases any old player, then
	 * prepares synchronously and starts the file. The completion listener restores the play icon
	 * and, if the countdown has already finished, the full-length label. Any exception resets the
	 * flags and releases the player. When already playing, it stops playback and clears the flag.
	 */
	private void playVol(String str) {
		if (!playState) {
			if (mediaPlayer != null)
				mediaPlayer.release();
			mediaPlayer = new MediaPlayer();
			try {
				playState = true;
				playIm.setImageResource(R.drawable.stop_voice);
				mediaPlayer.setDataSource(str);
				mediaPlayer.prepare();
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (playState)
							playState = false;
						playIm.setImageResource(R.drawable.play_arrow);
						if(isPlayFinish)
							recTimeView.setText((int) recodeTime + "''");
					}
				});
			} catch (Exception e) {
				System.out.println("异常：" + e);
				playState = false;
				playIm.setImageResource(R.drawable.play_arrow);
				isPlayFinish = true;
				mediaPlayer.release();
				mediaPlayer = null;
			}

		} else {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				playState = false;
			} else {
				playState = false;
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops playback on pause and restores the icon and full-length label so the screen is
		// consistent on return.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
				playIm.setImageResource(R.drawable.play_arrow);
				recTimeView.setText((int) recodeTime + "''");
				if (playState)
					playState = false;
			}
		}
	}

	/**
	 * Opens a screen-wide dialog listing every category from the DAO, not just the 8 shown in the
	 * grid. Picking one passes it to adapter.updateItem, marks a type as chosen, and closes the
	 * dialog.
	 */
	public void sendTypeMore() {
		LinearLayout moreLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.dialog_typemore, null);
		moreTypeDialog = new Dialog(this);
		moreTypeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除Title
		moreTypeDialog.setContentView(moreLayout);
		moreTypeDialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = moreTypeDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = screenWidth;
		p.alpha = 1.0f;
		dialogWindow.setAttributes(p);
		moreTypeDialog.show();
		final ArrayList<LoginInfo_clfs> clfsAllArr = clfsDao
				.selectClfstoAskQuestion();
		GridView moreTypeView = (GridView) moreLayout
				.findViewById(R.id.typeGridView);
		
		moreTypeView.setAdapter(new MoreTypeAdapter(this, clfsAllArr));
		moreTypeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					final int position, long arg3) {
				adapter.updateItem(clfsAllArr.get(position));
				isType = true;
				moreTypeDialog.dismiss();
			}
		});
	}

	/**
	 * Path under external storage without an extension; playback appends ".amr".
	 */
	private String getAmrPath() {
		File file = new File(Environment.getExternalStorageDirectory(), "QQWENA/" + volName);
		return file.getAbsolutePath();
	}

	/**
	 * In text mode, the description must first reach 6 units. After that, in both modes, the
	 * trimmed title needs at least 12 units, the type must be non-empty, and a category must have
	 * been picked. Each failed check shows its own toast, and the "no category" toast appears only
	 * once the title is long enough. In voice mode, no check is made on the clip. For example, a
	 * title of six non-ASCII characters is 12 units and passes.
	 */
	private boolean isNextPage(String title, String desc, String type) {
		boolean b = false;
		if (rbtn_word.isChecked()) {
			if (calculateLength(desc.trim()) < 6) {
				Toast.makeText(this, "详情描述过于简短，请补充", Toast.LENGTH_SHORT)
						.show();
			} else if (calculateLength(title.trim()) < 12 || type.length() < 1
					|| !isType) {
				if (calculateLength(title.trim()) < 12)
					Toast.makeText(this, "题目描述过于简短，请补充", Toast.LENGTH_SHORT)
							.show();
				if (type.length() < 1)
					Toast.makeText(this, "请选择正确的提问类型后再试",
							Toast.LENGTH_SHORT).show();
				if (calculateLength(title.trim()) >= 12 && !isType)
					Toast.makeText(this, "您尚未选择发布分类", Toast.LENGTH_SHORT)
							.show();
			} else {
				b = true;
			}
		} else {
			if (calculateLength(title.trim()) < 12 || type.length() < 1
					|| !isType) {
				if (calculateLength(title.trim()) < 12)
					Toast.makeText(this, "题目描述过于简短，请补充", Toast.LENGTH_SHORT)
							.show();
				if (type.length() < 1)
					Toast.makeText(this, "请选择正确的提问类型后再试",
							Toast.LENGTH_SHORT).show();
				if (calculateLength(title.trim()) >= 12 && !isType)
					Toast.makeText(this, "您尚未选择发布分类", Toast.LENGTH_SHORT)
							.show();
			} else {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Counts chars 1..126 as one unit and every other char, including 0 and 127, as two. For
	 * example, "ab" followed by one CJK char gives 1 + 1 + 2 = 4. Only whole numbers are summed,
	 * so Math.round returns the exact total.
	 */
	private long calculateLength(CharSequence c) {
		double len = 0;
		for (int i = 0; i < c.length(); i++) {
			int tmp = (int) c.charAt(i);
			if (tmp > 0 && tmp < 127) {
				len += 1;
			} else {
				len += 2;
			}
		}
		return Math.round(len);
	}

	/**
	 * Shows how many of the 60 title units remain; it reads 0 when the trimmer has capped the
	 * title.
	 */
	private void setLeftCount() {
		wordcountView
				.setText(String.valueOf((60 - getInputCount())));
	}

	private long getInputCount() {
		return calculateLength(questionTitle
				.getText().toString());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the countdown and stops and releases the player so neither outlives the screen.
		if (audioTimer != null)
			audioTimer.cancel();
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
	}

	/**
	 * Shows a dialog at 75% of screen width. Its two buttons share one listener that builds the
	 * same Bundle as submit, but always with an empty image path. It then runs the same
	 * validation. cancelBtn routes to PayAskQuestionActivity and rightBtn to
	 * FirstAskQuestionActivity.
	 */
	private void isFirstAskDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View dialogParent = inflater.inflate(R.layout.dialog_tip, null);

		TextView desc = (TextView) dialogParent.findViewById(R.id.tipDesc);
		desc.setText("首次提问仅1分钱.");

		TextView title = (TextView) dialogParent.findViewById(R.id.tipTitle);
		title.setText("提示");

		Button cancelBtn = (Button) dialogParent.findViewById(R.id.cancelBtn);
		cancelBtn.setText("不，我是壕");

		Button rightBtn = (Button) dialogParent.findViewById(R.id.rightBtn);
		rightBtn.setText("好，合我意");

		isFirstDialog = new Dialog(this);
		Window dialogWindow;
		isFirstDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除Title
		isFirstDialog.setContentView(dialogParent);
		isFirstDialog.setCanceledOnTouchOutside(true);

		dialogWindow = isFirstDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		
		WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		p.width = (int) (screenWidth * 0.75); // 宽度为屏幕的0.75
		p.alpha = 0.95f;
		dialogWindow.setAttributes(p);
		isFirstDialog.show();

		View.OnClickListener listener = new View.OnClickListener() {
			public void onClick(View v) {
				Bundle mBundle = null;
				String title = questionTitle.getText().toString();
				String desc = "";
				if (questionDescEdit.getText().toString().length() > 0
						&& rbtn_word.isChecked()) {
					desc = questionDescEdit.getText().toString();
				}
				String vol = "";
				if (volPath.length() > 0 && rbtn_vol.isChecked()) {
					vol = volPath;
				}
				String img = "";
				String type = clfsArr.get(choosed).getCid();

				if (isNextPage(title, desc, type)) {
					mBundle = new Bundle();
					mBundle.putString("title", title);
					mBundle.putString("desc", desc);
					mBundle.putString("vol", vol);
					mBundle.putString("img", img);
					mBundle.putString("type", type);
					Intent intent = null;
					if (v.getId() == R.id.cancelBtn) {
						intent = new Intent(AskQuestionActivity.this,
								PayAskQuestionActivity.class);
					}else if (v.getId() == R.id.rightBtn) {
						intent = new Intent(AskQuestionActivity.this,
								FirstAskQuestionActivity.class);
					}
					intent.putExtras(mBundle);
					startActivityForResult(intent, 1001);
					overridePendingTransition(R.anim.in_from_right,R.anim.out_to_left);
				}
				// The dialog closes whether or not validation passed, so the user returns to the
				// form after a failed check.
				isFirstDialog.dismiss();
			}
		};
		cancelBtn.setOnClickListener(listener);
		rightBtn.setOnClickListener(listener);
	}

}
