/*
 * Builds the user's personal page. Each onResume posts the stored token to the personal endpoint,
 * parses the reply with PersonalAnalysis and sends a message to a main-thread Handler. That
 * Handler fills PersonalView with scores, name, cash, avatar, sex icon, latest-question status and
 * the user's question list. While resumed, the fragment is PushYYReceiver's static listener, and
 * pushed status changes go through a second Handler to the answer status line or to the matching
 * question in the list. The loading dialog shown in onCreateView is dismissed by the first Handler
 * on both success and error, and clicks on the panels open other activities with a slide
 * transition.
 */
package com.tj.yy.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.tj.open.source.HttpUtils_2;
import com.tj.open.source.exception.HttpException;
import com.tj.open.source.http.RequestParams;
import com.tj.open.source.http.ResponseInfo;
import com.tj.open.source.http.callback.RequestCallBack;
import com.tj.open.source.http.client.HttpRequest;
import com.tj.yy.AllEvluationActivity;
import com.tj.yy.InformationActivity;
import com.tj.yy.InviteFriendActivity;
import com.tj.yy.MoneyBagActivity;
import com.tj.yy.MyAskActivity;
import com.tj.yy.MyCouponsActivity;
import com.tj.yy.MyQuestionActivity;
import com.tj.yy.PersonalDesignActivity;
import com.tj.yy.PersonalInfoActivity;
import com.tj.yy.activity.A013_QuestionActivity;
import com.tj.yy.R;
import com.tj.yy.adapter.PersMyQuesAdapter;
import com.tj.yy.analysis.PersonalAnalysis;
import com.tj.yy.base.BaseFragment;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.fragment.view.PersonalView;
import com.tj.yy.kevin.utils.L;
import com.tj.yy.push.service.receiver.PushYYReceiver;
import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.utils.LoadingDialog;
import com.tj.yy.utils.TimeConvert;
import com.tj.yy.vo.PersonalVo;
import com.tj.yy.vo.Personal_que;

import java.util.ArrayList;

import org.json.JSONException;

public class PersonalFragment extends BaseFragment implements
		PushYYReceiver.onPUSH_QUES_STATUS {

	private String TAG = "PersonalFragment";

	private PersonalView persView;

	private PreferencesConfig preference;

	private String tok;

	private PersonalAnalysis personalAnalysis;

	private PersonalVo personalVo;

	/**
	 * Replaced outright by the parsed list on each successful load, then changed in place by
	 * pushHandler.
	 */
	private ArrayList<Personal_que> questionalVolist = new ArrayList<Personal_que>();

	/**
	 * Static reference to the most recently created instance, set in onCreateView.
	 */
	public static PersonalFragment instance = null;

	private PersMyQuesAdapter myQuesAdapter;

	/**
	 * Text shown by the 2457 case; the network callback writes it before sending that message.
	 */
	private String erroStr;

	private Dialog loadingDialog;

	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * the fragment. Message 1 means a successful load and 2457 means failure.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				// Shown as qscore/ascore, e.g. 4 and 5 display as "4/5".
				persView.elvationTv.setText(personalVo.getQscore() + "/"
						+ personalVo.getAscore());
				persView.nnTv.setText(personalVo.getNn());
				persView.moneyTv.setText("" + personalVo.getCash());
				persView.remarkTv.setText(personalVo.getRemark());
				// 判断人是否有头像
				if (personalVo.getUurl() != null
						&& !"".equals(personalVo.getUurl())) {
					// Runs only for a non-empty URL; otherwise the image view keeps whatever the
					// layout gave it. The image is resized to 250x250 and center-cropped.
					Picasso.with(getActivity())
							.load(personalVo.getUurl())
							.placeholder(R.drawable.default_user_logo)
							.resize(250, 250).centerCrop()
							.into(persView.into_personal);
				}
				// Sex 0 shows the boy icon; any other value shows the girl icon.
				if (personalVo.getSex() == 0) {
					persView.sexFlag.setImageResource(R.drawable.boy);
				} else {
					persView.sexFlag.setImageResource(R.drawable.gril);
				}
				// An empty question text hides the latest-question panel entirely.
				if (personalVo.getContext().equals("")) {
					persView.myquesLayout.setVisibility(View.GONE);
				} else {
					persView.myquesLayout.setVisibility(View.VISIBLE);
					// The question text set here is overwritten by a status label below. Status 4,
					// or any value outside 0 to 7, hides the panel instead.
					persView.ansStatusTv.setText(personalVo.getContext());
					persView.myquesView.setText(personalVo.getContext());
					String ansTime = TimeConvert.convertTime(""
							+ personalVo.getTime());
					persView.ansTimeTv.setText(ansTime);
					int ansStatus = personalVo.getStatus();
					if (ansStatus == 0) {
						persView.ansStatusTv.setText("读题中");
					} else if (ansStatus == 1) {
						persView.ansStatusTv.setText("抢答中");
					} else if (ansStatus == 2) {
						persView.ansStatusTv.setText("筛选中");
					} else if (ansStatus == 3) {
						persView.ansStatusTv.setText("进行中");
					} else if (ansStatus == 5) {
						persView.ansStatusTv.setText("待评价");
					} else if (ansStatus == 6) {
						persView.ansStatusTv.setText("已完成");
					} else if (ansStatus == 7) {
						persView.ansStatusTv.setText("已取消");
					} else {
						persView.myquesLayout.setVisibility(View.GONE);
					}
				}
				// The adapter is rebuilt on every successful load with the current list, and the
				// divider shows only when the list is non-empty.
				myQuesAdapter = new PersMyQuesAdapter(getActivity(),
						questionalVolist);
				persView.myaskList.setAdapter(myQuesAdapter);
				if (questionalVolist.size() > 0) {
					persView.askLine.setVisibility(View.VISIBLE);
				} else {
					persView.askLine.setVisibility(View.GONE);
				}
				L.i(TAG, preference.getSysNrNum() + "消息个数");
				// The unread count comes from preferences. INVISIBLE keeps the badge's space in
				// the layout, unlike GONE.
				if (preference.getSysNrNum() > 0) {
					persView.msgNoticeTv.setVisibility(View.VISIBLE);
				} else {
					persView.msgNoticeTv.setVisibility(View.INVISIBLE);
				}
				loadingDialog.dismiss();
				break;

			case 2457:
				Toast.makeText(getActivity(), erroStr, Toast.LENGTH_LONG)
						.show();
				loadingDialog.dismiss();
				break;
			default:
				break;

			}
		}

	};

	private PushStatusVo pushStatus;
	/**
	 * Reads the pushStatus field when the message is handled, so it uses whichever push was stored
	 * last. Message 1 updates the answer status line and message 2 updates the question list.
	 */
	private Handler pushHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				int status = pushStatus.getStatus();
				// Made visible first, then hidden again in the default branch for any status other
				// than 2, 3 or 5.
				persView.myquesLayout.setVisibility(View.VISIBLE);
				switch (status) {
				case 2:
					persView.ansStatusTv.setText("等待选择");
					break;
				case 3:
					persView.ansStatusTv.setText("正在回答");
					break;
				case 5:
					persView.ansStatusTv.setText("等待评价");
					break;
				default:
					persView.myquesLayout.setVisibility(View.GONE);
					break;
				}
				break;
			case 2:
				// The question whose qid matches gets the pushed status, and status 7 removes it
				// from the list. The adapter is refreshed only if a successful load has already
				// created it.
				for (int i = 0; i < questionalVolist.size(); i++) {
					if (questionalVolist.get(i).getQid()
							.equals(pushStatus.getQid())) {
						// 更新状态
						questionalVolist.get(i).setStatus(pushStatus.getStatus());
						if (pushStatus.getStatus() == 7) {
							questionalVolist.remove(i);
						}
					}
				}
				if (myQuesAdapter != null) {
					myQuesAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Shown before the view is built, and dismissed only by the handler's success or error
		// branch.
		loadingDialog = LoadingDialog.createDialog(getActivity());
		loadingDialog.show();
		instance = this;
		preference = new PreferencesConfig(getActivity());
		initView();
		// The clicked position indexes questionalVolist directly, which is the same list the
		// adapter was built from. That question's qid is passed to A013_QuestionActivity under the
		// key "qid".
		persView.myaskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// 进入到我的提问的详情页面
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle mBundle = new Bundle();
				mBundle.putString("qid", questionalVolist.get(position).getQid());
				Intent intent = new Intent(getActivity(), A013_QuestionActivity.class);
				intent.putExtras(mBundle);
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.in_from_right,
						R.anim.out_to_left);
			}

		});
		return persView.view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The token is read again and the page reloaded on every resume. The listener registered
		// below is cleared in onPause, so pushes reach this fragment only while it is resumed.
		PreferencesConfig config = new PreferencesConfig(getActivity());
		tok = config.getTok();
		accessWellet();
		// 设置推送监听
		PushYYReceiver.push_ques_StatusListeners = this;
	}

	@Override
	public void initView() {
		persView = new PersonalView(getActivity());
		persView.into_personal.setOnClickListener(this);
		persView.intoMywelletLayout.setOnClickListener(this);
		persView.allEvaluationLayout.setOnClickListener(this);
		persView.myQuesationLayout.setOnClickListener(this);
		persView.topRight.setOnClickListener(this);
		persView.answerLayout.setOnClickListener(this);
		persView.couponsLayout.setOnClickListener(this);
		persView.informationLayout.setOnClickListener(this);
		persView.myquesLayout.setOnClickListener(this);
		persView.shareLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.topRight:
			intent = new Intent(getActivity(), PersonalDesignActivity.class);
			startActivity(intent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.into_personaldata:
			Intent personalIntent = new Intent(getActivity(), PersonalInfoActivity.class);
			startActivity(personalIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.intoMywelletLayout:
			Intent myWelletIntente = new Intent(getActivity(), MoneyBagActivity.class);
			startActivity(myWelletIntente);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.allEvaluationLayout:
			Intent allEcaluationIntente = new Intent(getActivity(), AllEvluationActivity.class);
			startActivity(allEcaluationIntente);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.myQuesationLayout:
			Intent myQuesationIntent = new Intent(getActivity(), MyQuestionActivity.class);
			startActivity(myQuesationIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.answerLayout:
			Intent answerIntent = new Intent(getActivity(), MyAskActivity.class);
			startActivity(answerIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.myquesLayout:
			Bundle mBundle = new Bundle();
			mBundle.putString("qid", personalVo.getQid());
			Intent myaskIntent = new Intent(getActivity(), A013_QuestionActivity.class);
			myaskIntent.putExtras(mBundle);
			startActivity(myaskIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.couponsLayout:
			Intent couponIntent = new Intent(getActivity(), MyCouponsActivity.class);
			startActivity(couponIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.infoemationLayout:
			// Resets the unread count before opening the information screen, so the badge is
			// hidden on the next successful load.
			preference.SaveUpdateNrNum(0);
			Intent inforIntent = new Intent(getActivity(), InformationActivity.class);
			startActivity(inforIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		case R.id.shareLayout:
			Intent inviteIntent = new Intent(getActivity(), InviteFriendActivity.class);
			startActivity(inviteIntent);
			getActivity().overridePendingTransition(R.anim.in_from_right,
					R.anim.out_to_left);
			break;
		}
	}

	/**
	 * Posts the token and leaves all UI work to the handler: callbacks only set fields and send
	 * messages. A network failure or JSON error sends 2457 with fixed text, sta 1 replaces the
	 * list and sends 1, and any other sta sends 2457 with the server's error text.
	 */
	private void accessWellet() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("tok", tok);
		HttpUtils_2 utils = new HttpUtils_2(5000);
		utils.send(HttpRequest.HttpMethod.POST,
				"http://apps.service.example:52659/personal/my", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException exception, String error) {
						Log.d(TAG, "错误" + error);
						erroStr = "网络不给力";
						Message msg = handler.obtainMessage(2457);
						msg.sendToTarget();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.d(TAG, "我的页面信息" + responseInfo.result);
						personalAnalysis = new PersonalAnalysis();
						try {
							personalVo = personalAnalysis
									.personalAnalysis(responseInfo.result);
							// Only sta 1 counts as success.
							int sta = personalVo.getSta();
							if (sta == 1) {// 正确
								questionalVolist = personalVo.getQueArr();
								Message msg = handler.obtainMessage(1);
								msg.sendToTarget();
							} else {
								erroStr = personalVo.getErr();
								Message msg = handler
										.obtainMessage(2457);
								msg.sendToTarget();
							}
						} catch (JSONException e) {
							Log.e(TAG, "错误" + e);
							erroStr = "网络不给力";
							Message msg = handler
									.obtainMessage(2457);
							msg.sendToTarget();
						}
					}

				});
	}

	@Override
	public void onPUSH_QUES_STATUS_Listener(PushStatusVo pushStatus) {
		// Stored before the message is sent because pushHandler reads the field, not the message.
		// Type "myans" routes to message 1, and every other type routes to message 2.
		this.pushStatus = pushStatus;
		// 判断是我的回答还是我的提问的
		if (pushStatus.getType().equals("myans")) {
			// 我的回答
			Message msg = pushHandler.obtainMessage(1);
			msg.sendToTarget();
		} else {
			// 我的提问
			Message msg = pushHandler.obtainMessage(2);
			msg.sendToTarget();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the static listener so PushYYReceiver stops calling this fragment while it is
		// paused.
		PushYYReceiver.push_ques_StatusListeners = null;

	}

	@Override
	public void onDestroy() {
		// Only delegates to the superclass; the static instance reference is not reset here.
		super.onDestroy();
	}
}
