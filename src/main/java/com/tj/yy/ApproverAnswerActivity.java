/*
 * Runs a certification quiz for one category. The question paper is requested with the saved token
 * and the cid extra. When it loads, mUIHandler builds one fragment per question from its type code
 * and shows the first. Next and Previous move between the fragments, and Next saves the answer on
 * each page it leaves. Pressing Next on the last question joins the answers with '|' and posts
 * them. The outcome opens CreatifyActivity with an isPass flag. Network callbacks reach the screen
 * only through mUIHandler codes 1, 2, 9, 41 and 2457, and they leave error text in the shared
 * errorStr.
 */
package com.tj.yy;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.activity.NoticeListenerFragmentActivity;
import com.tj.yy.analysis.ApproverAnswerAnalysis;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.err.ErrTip;
import com.tj.yy.fragment.QuesBlankFragment;
import com.tj.yy.fragment.QuesJudgeFragment;
import com.tj.yy.fragment.QuesMultipleFragment;
import com.tj.yy.fragment.QuesSingleFragment;
import com.tj.yy.sqlite.Dao.MyClfsDao;
import com.tj.yy.vo.ApproverAnswerVo;
import com.tj.yy.vo.ApproverAnswer_List;
import com.tj.yy.vo.LoginInfo_myclfs;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;

/**
 * 认证
 */
public class ApproverAnswerActivity extends NoticeListenerFragmentActivity {

	private String TAG = "ApproverAnswerActivity";

	private ImageView backView;
	private TextView toptitle;
	private Fragment currentFragment;
	private ArrayList<Fragment> fragArr;
	private QuesSingleFragment singleFrag;
	private QuesMultipleFragment multipleFrag;
	private QuesBlankFragment blankFrag;
	private QuesJudgeFragment judgeFrag;
	private Button nextBtn, previousBtn;
	private TextView qidTv, totleView;
	/**
	 * Replaced by the fetched list on success; its size sets the total shown and the number of
	 * answer slots.
	 */
	private ArrayList<ApproverAnswer_List> answer_Lists = new ArrayList<ApproverAnswer_List>();

	private FragmentTransaction transaction;
	private ApproverAnswerAnalysis mApproverAnswerAnalysis;
	private ApproverAnswerVo answerVo;
	private String tok;
	private String cid;
	/**
	 * page is a zero-based index into fragArr, while qid is the one-based number shown in qidTv;
	 * both move together and each is clamped to its own range.
	 */
	private int page = 0;
	private int qid = 1;
	private String type;
	
	//errtip
	private String errorStr = "";

	/**
	 * 回调接口
	 */
	public interface ChooseCallback extends QuesBlankFragment.ChooseCallback {
		/**
		 * Receives the answer a question fragment reports; Next stores it into answerArr at the
		 * current page.
		 */
		public void getAnswer(String answer);
	}

	/**
	 * Holds one answer string per fetched question, starting as "" in initFragment and filled as
	 * the user presses Next.
	 */
	private ArrayList<String> answerArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		setContentView(R.layout.activity_approver_answer);
		PreferencesConfig config = new PreferencesConfig(this);
		tok = config.getTok();
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		cid = intent.getStringExtra("cid");
		mApproverAnswerAnalysis = new ApproverAnswerAnalysis();
		gainAnswer();
		nextBtn = (Button) findViewById(R.id.nextBtn);
		nextBtn.setOnClickListener(this);
		previousBtn = (Button) findViewById(R.id.previousBtn);
		previousBtn.setOnClickListener(this);
		qidTv = (TextView) findViewById(R.id.qidTv);
		initTopView();
	}

	private void initTopView() {
		backView = (ImageView) findViewById(R.id.topLeftbtn);
		backView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		toptitle = (TextView) findViewById(R.id.topTitle);
		toptitle.setText(type + "的认证");
		totleView = (TextView) findViewById(R.id.totleView);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.topLeftbtn:
			finish();
			break;
		case R.id.nextBtn:
			// 下一题
			if (fragArr != null) {
				if (page < fragArr.size()) {
					// qid is capped at the question count; with 3 questions, pressing Next on
					// question 3 keeps it at 3.
					qid = qid + 1;
					if (qid > fragArr.size()) {
						qid = fragArr.size();
					}

					qidTv.setText(qid + "");

					// 记下当前页的答案
					Fragment cur = fragArr.get(page);
					// The callback reads the page field when it is called, so the answer goes into
					// the current slot only if the fragment calls back before page is incremented
					// below.
					ChooseCallback keep = new ChooseCallback() {
						public void getAnswer(String answer) {
							answerArr.set(page, answer);
						}
					};
					if (cur instanceof QuesSingleFragment) {
						((QuesSingleFragment) cur).getChoosed(keep);
					} else if (cur instanceof QuesMultipleFragment) {
						((QuesMultipleFragment) cur).getChoosed(keep);
					} else if (cur instanceof QuesBlankFragment) {
						((QuesBlankFragment) cur).getChoosed(keep);
					} else if (cur instanceof QuesJudgeFragment) {
						((QuesJudgeFragment) cur).getChoosed(keep);
					}
				}

				// With 3 questions, page goes 0→1→2 and the button reads "提交" on page 2; the next
				// press pushes page to 3, which is clamped back to 2 and triggers submitKey.
				page = page + 1;
				if (page > fragArr.size() - 1) {
					page = fragArr.size() - 1;
					submitKey();
				} else {
					if (page == fragArr.size() - 1) {
						nextBtn.setText("提交");
					} else {
						nextBtn.setText("下一题");
					}
					switchContent(fragArr.get(page));
				}
				previousBtn.setText("上一题");

			}

			break;
		case R.id.previousBtn:
			// 上一题
			qid = qid - 1;
			if (qid < 1) {
				qid = 1;
			}
			qidTv.setText(qid + "");
			page = page - 1;
			if (page < 0) {
				page = 0;
				finish();
			} else {
				if (page == 0) {
					previousBtn.setText("返回");
				} else {
					previousBtn.setText("上一题");
				}
				switchContent(fragArr.get(page));
			}
			// Any backward step leaves the last page, so Next returns to its ordinary label.
			nextBtn.setText("下一题");
			break;

		default:
			break;
		}
	}

	/**
	 * Hiding rather than replacing keeps every visited fragment alive, so its state is still there
	 * on return; isAdded prevents adding the same fragment to the container twice.
	 */
	private void switchContent(Fragment to) {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if (to.isAdded()) {
			transaction.hide(currentFragment).show(to).commit();
		} else {
			transaction.hide(currentFragment).add(R.id.fragment_container, to)
					.commit();
		}
		currentFragment = to;
	}

	/**
	 * fragment初始化
	 * 
	 * @param listArr
	 */
	private void initFragment(ArrayList<ApproverAnswer_List> listArr) {
		// 初始化fragment管理控制器
		fragArr = new ArrayList<Fragment>();

		// 初始化fragment的参数
		for (int i = 0; i < listArr.size(); i++) {
			// Type codes map as 1 single, 2 multiple, 3 blank and 4 judge; any other code gets no
			// fragment, so fragArr can be shorter than the fetched list.
			if (listArr.get(i).getXtype().equals("4")) {
				judgeFrag = new QuesJudgeFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("answer", listArr.get(i));
				judgeFrag.setArguments(bundle);
				fragArr.add(judgeFrag);
			} else if (listArr.get(i).getXtype().equals("1")) {
				singleFrag = new QuesSingleFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("answer", listArr.get(i));
				singleFrag.setArguments(bundle);
				fragArr.add(singleFrag);
			} else if (listArr.get(i).getXtype().equals("3")) {
				blankFrag = new QuesBlankFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("answer", listArr.get(i));
				blankFrag.setArguments(bundle);
				fragArr.add(blankFrag);
			} else if (listArr.get(i).getXtype().equals("2")) {
				multipleFrag = new QuesMultipleFragment();
				Bundle bundle = new Bundle();
				bundle.putSerializable("answer", listArr.get(i));
				multipleFrag.setArguments(bundle);
				fragArr.add(multipleFrag);
			}
		}

		// page is still 0 on the first build; currentFragment is set so the first switchContent
		// has something to hide.
		currentFragment = fragArr.get(page);
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fragment_container, fragArr.get(page));// 供第一次添加
		transaction.commit();

		// Each slot starts empty, which submitKey treats as unanswered.
		answerArr = new ArrayList<String>();
		for (int i = 0; i < answer_Lists.size(); i++) {
			answerArr.add("");
		}

	}

	/**
	 * 获取问题
	 */
	private void gainAnswer() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", tok);
		// The cid extra is sent under the key "type"; the intent's type extra is only used for the
		// title.
		params.addBodyParameter("type", cid);
		HttpUtils_2 utils = new HttpUtils_2(50 * 100);
		utils.send(HttpRequest.HttpMethod.POST,
				"http://apps.vendor.example:52659/setting/paper", params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Log.d(TAG, "问题失败" + arg1);
						errorStr = "网络不给力";
						Message msg = mUIHandler.obtainMessage(2457);
						msg.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.d(TAG, "问题成功" + arg0.result);
						try {
							answerVo = mApproverAnswerAnalysis
									.approverAnswerVo(arg0.result);
							int sta = answerVo.getSta();
							if (sta == 1) {
								answer_Lists = answerVo.getList();
								// A successful reply with no questions sends message 9, which
								// closes the screen.
								if (answer_Lists.size() > 0) {
									Message msg = mUIHandler
											.obtainMessage(1);
									msg.sendToTarget();
								} else {
									Message msg = mUIHandler
											.obtainMessage(9);
									msg.sendToTarget();
								}
								
							} else {
								errorStr = answerVo.getErr();
								Message msg = mUIHandler.obtainMessage(2457);
								msg.sendToTarget();
							}
						} catch (JSONException e) {
							Log.e(TAG, "解析错误" + e);
							System.out.println("" + e);
							errorStr = "网络不给力";
							Message msg = mUIHandler.obtainMessage(2457);
							msg.sendToTarget();
						}

					}
				});
	}

	/**
	 * 提交题库
	 */
	private void submitKey() {

		// Answers are joined as "|a|b|c"; substring(1) below removes the leading bar, giving
		// "a|b|c".
		StringBuffer keyBuffer = new StringBuffer();
		boolean noAnswer = true;
		for (String item : answerArr) {
			keyBuffer.append("|" + item);
			// An item counts as answered when any character follows its first colon, or when it is
			// non-empty with no colon: "3:A" gives 1 < 2 (answered), while "3:" gives 1 < 1 and ""
			// gives -1 < -1 (both unanswered).
			if (item.indexOf(":") < item.length() - 1) {
				noAnswer = false;
			}
		}

		// If every slot is unanswered, nothing is sent and the user stays on the last question.
		if (noAnswer) {
			Toast.makeText(ApproverAnswerActivity.this,
					"没有提交答案是不能通过的.大侠，重新来过吧.", Toast.LENGTH_SHORT).show();
		} else {
			RequestParams params = new RequestParams();
			params.addBodyParameter("tok", tok);
			params.addBodyParameter("type", cid);
			params.addBodyParameter("ans", keyBuffer.toString().substring(1));

			HttpUtils_2 utils = new HttpUtils_2(50 * 100);
			utils.send(HttpRequest.HttpMethod.POST,
					"http://apps.vendor.example:52659/setting/submit",
					params, new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							Log.d(TAG, "错误" + arg1);
							errorStr = "网络不给力";
							Message msg = mUIHandler.obtainMessage(2457);
							msg.sendToTarget();
						}

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							Log.d(TAG, "认证提交成功" + arg0.result);
							HashMap<String, String> resultMap = new HashMap<String, String>();

							try {
								resultMap = mApproverAnswerAnalysis
										.approverSubmit(arg0.result);
								// sta "1" means the submission was accepted; access then decides
								// pass (message 2) or fail (message 41).
								if (resultMap.get("sta").equals("1")) {

									String access = resultMap.get("access");
									String score = resultMap.get("score");
									if (access.equals("1")) {
										// 认证成功
										LoginInfo_myclfs mLoginInfo_myclfs = new LoginInfo_myclfs();
										// On a pass, cid, name and rgb from the reply are copied
										// into the record that message 2 stores.
										mLoginInfo_myclfs.setCid(resultMap
												.get("cid"));
										mLoginInfo_myclfs.setName(resultMap
												.get("name"));
										Integer rgb = Integer
												.parseInt(resultMap.get("rgb"));
										mLoginInfo_myclfs.setRgb(rgb);

										Message msg = mUIHandler
												.obtainMessage(2);
										msg.obj = mLoginInfo_myclfs;
										msg.sendToTarget();
									} else {
										Message msg = mUIHandler
												.obtainMessage(41);
										msg.obj = resultMap.get("name");
										msg.sendToTarget();
									}
								} else {
									errorStr = resultMap.get("err");
									Message msg = mUIHandler
											.obtainMessage(2457);
									msg.sendToTarget();
								}

							} catch (JSONException e) {
								Log.e(TAG, "解析错误:" + e);

								errorStr = "网络不给力";
								Message msg = mUIHandler.obtainMessage(2457);
								msg.sendToTarget();
							}
						}
					});

		}

	}

	/**
	 * Processes the codes sent by the network callbacks: 1 paper loaded, 2 passed, 9 no questions,
	 * 41 failed, 2457 error toast from errorStr.
	 */
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The counter starts at 1 and the total reads "/N", for example "/10" for ten
				// questions.
				qidTv.setText("1");
				totleView.setText("/" + answer_Lists.size());
				initFragment(answer_Lists);
				break;
			case 2:
				LoginInfo_myclfs mLoginInfo_myclfs = (LoginInfo_myclfs) msg.obj;
				// The passed category is saved locally before the result screen opens.
				MyClfsDao myclfsDao = new MyClfsDao(ApproverAnswerActivity.this);
				myclfsDao.insertApproverMyClfs(mLoginInfo_myclfs);

				Intent intent = new Intent(ApproverAnswerActivity.this,
						CreatifyActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putBoolean("isPass", true);
				mBundle.putString("name", mLoginInfo_myclfs.getName());
				intent.putExtras(mBundle);
				// Both the pass and the fail screens use request code 1, which onActivityResult
				// watches.
				startActivityForResult(intent, 1);
				break;
			case 9:
				Toast.makeText(ApproverAnswerActivity.this, "暂时没有相关认证",
						Toast.LENGTH_SHORT).show();
				finish();
				overridePendingTransition(R.anim.in_from_left,
						R.anim.out_to_right);
				break;
			case 41:
				// msg.obj holds the name returned by the submit reply, and it is passed on under
				// the "name" key with isPass false.
				String score = (String) msg.obj;
				Intent errIntent = new Intent(ApproverAnswerActivity.this,
						CreatifyActivity.class);

				Bundle errmBundle = new Bundle();
				errmBundle.putBoolean("isPass", false);
				errmBundle.putString("name", score);
				errIntent.putExtras(errmBundle);
				startActivityForResult(errIntent, 1);
				break;
			
			case 2457:
				Toast.makeText(ApproverAnswerActivity.this, ErrTip.errConvert(errorStr, ApproverAnswerActivity.this), Toast.LENGTH_SHORT).show();

				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any RESULT_OK from the result screen, whether after a pass or a fail, is passed back to
		// this screen's caller with APPROVEFLAG true.
		if (resultCode == RESULT_OK && requestCode == 1) {
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putBoolean("APPROVEFLAG", true);
			intent.putExtras(mBundle);
			setResult(RESULT_OK, intent);
			finish();
			overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
		}
	}

}
