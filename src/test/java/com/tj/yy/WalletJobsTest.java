/*
 * Robolectric tests for the wallet, its statement, withdrawals, payment-account binding and
 * coupons. setUp runs before each test: it keeps the BackendServer and signs in MOB, and reward()
 * credits whoever is signed in through server.wallet. fromPersonalTab and open reach screens by
 * taking the next started intent and launching it. The shows, toast and lines helpers poll for up
 * to five seconds and return false on timeout, so callers assert their result. List rows are read
 * through the wrapped adapter beneath the HeaderViewListAdapter these lists use.
 */
package com.tj.yy;

import static com.tj.yy.AppTesting.backend;
import static com.tj.yy.AppTesting.idle;
import static com.tj.yy.AppTesting.launch;
import static com.tj.yy.AppTesting.nextStarted;
import static com.tj.yy.AppTesting.signIn;
import static com.tj.yy.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.yy.activity.A002_MainActivity;
import com.tj.yy.activity.A017_AliPayTermActivity;
import com.tj.yy.common.ConnectionUrl;
import com.tj.yy.common.PreferencesConfig;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest {
	/**
	 * MOB is the user signed in by setUp; TEL is a separate number that gets the verification code
	 * when binding an account.
	 */
	private static final String MOB = "13800000041", TEL = "13900000042";
	/**
	 * The same server that backend() returned, used to credit rewards and to read the forms and
	 * codes it received.
	 */
	private BackendServer server;

	@Before
	public void setUp() throws Exception {
		server = backend();
		signIn(MOB, "Wen");
	}

	private void reward(double pay) throws Exception {
		// Credits the uid stored in PreferencesConfig, meaning the user signed in last, under
		// question "q1". The description "回答奖励" is what the pay detail screen later shows.
		server.wallet.reward(new PreferencesConfig(RuntimeEnvironment.getApplication()).getUserUid(), pay, "q1", "回答奖励");
	}

	/** Opens a row of the personal tab and shows the screen it starts, checking which one it is. */
	private static Activity fromPersonalTab(final int row, Class<?> screen) throws Exception {
		final Activity main = Robolectric.buildActivity(A002_MainActivity.class).setup().get();
		main.findViewById(R.id.a002_customtab_btn_my_rel).performClick();
		// Waits until the tab has put the requested row on screen, then empties the queue of
		// started intents. That way open() sees only the screen started by the row click.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return main.findViewById(row) != null;
			}
		}));
		while (nextStarted() != null) {
		}
		main.findViewById(row).performClick();
		return open(screen);
	}

	private static Activity open(Class<?> screen) throws Exception {
		// Takes the next intent without waiting, so the click before it must start the screen at
		// once. If no intent was started, getComponent throws on null.
		android.content.Intent next = nextStarted();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return launch(next);
	}

	private static boolean shows(final Activity a, final int id, final String text) throws Exception {
		return waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) a.findViewById(id)).getText().toString());
			}
		});
	}

	private static boolean toast(final String text) throws Exception {
		return waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		});
	}

	private static View row(ListView list, int position) throws Exception {
		// These lists carry extra views, so getAdapter() returns a HeaderViewListAdapter. The
		// wrapped adapter counts only data rows, and position 0 is the first data row. The view is
		// built anew with no convertView and is not attached to the list.
		ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		return a.getView(position, null, list);
	}

	/** Opens the wallet's statement and gives its newest line once it lists count lines. */
	private static View statementLine(Activity bag, final int count) throws Exception {
		// Opens PriceDetailActivity from the wallet and waits until its data rows number exactly
		// count; row 0 is then the newest line.
		bag.findViewById(R.id.into_datail).performClick();
		final ListView list = (ListView) open(PriceDetailActivity.class).findViewById(R.id.lvRefresh);
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count;
			}
		}));
		return row(list, 0);
	}

	/** Picks a row of the statement's filter (全部, 提现, …) and waits until its page came (the loading dialog closes). */
	private static void filter(Activity detail, int row) throws Exception {
		// topRight opens the filter dialog, and the given row inside it is tapped. The wait then
		// watches whichever dialog is latest after the tap, until it is no longer showing.
		detail.findViewById(R.id.topRight).performClick();
		ShadowDialog.getLatestDialog().findViewById(row).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		}));
	}

	private static boolean lines(final ListView list, final int count) throws Exception {
		return waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == count;
			}
		});
	}

	@Test
	public void walletShowsTheRewardAndItsStatementPagesAfterAnEmptyFilter() throws Exception {
		// Ten rewards of 1 and one of 50 give a total of 60.00 over eleven lines. The first page
		// holds ten of them, so the eleventh needs "load more", and the newest line is the 50
		// reward.
		for (int i = 0; i < 10; i++) {
			reward(1);
		}
		reward(50);
		Activity bag = fromPersonalTab(R.id.intoMywelletLayout, MoneyBagActivity.class);
		assertTrue(shows(bag, R.id.tvTotle, "60.00"));
		assertEquals("60.00", ((TextView) bag.findViewById(R.id.tvGet)).getText().toString());
		bag.findViewById(R.id.into_datail).performClick();
		Activity detail = open(PriceDetailActivity.class);
		ListView list = (ListView) detail.findViewById(R.id.lvRefresh);
		assertTrue(lines(list, 10));
		// Only rewards exist, so the oneLayout filter leaves no lines. Switching back to allLayout
		// brings the first page of ten again.
		filter(detail, R.id.oneLayout);
		assertTrue(lines(list, 0));
		filter(detail, R.id.allLayout);
		assertTrue(lines(list, 10));
		// the footer's 加载更多
		((android.view.ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0).performClick();
		assertTrue(lines(list, 11));
		// Row 0 is the most recent credit, the 50 reward, which is why the detail screen shows
		// "+50.0".
		View line = row(list, 0);
		assertEquals("收益", ((TextView) line.findViewById(R.id.typeTv)).getText().toString());
		line.findViewById(R.id.jumpLayout).performClick();
		Activity pay = open(PayDetailActivity.class);
		assertEquals("+50.0", ((TextView) pay.findViewById(R.id.priceView)).getText().toString());
		assertEquals("回答奖励", ((TextView) pay.findViewById(R.id.descView)).getText().toString());
	}

	/**
	 * Fills the password field of the latest dialog and taps its button. The dialog is returned so
	 * the caller can tap more views in it.
	 */
	private static Dialog pwd(int gridId, String pwd, int btnId) {
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(gridId)).setText(pwd);
		d.findViewById(btnId).performClick();
		return d;
	}

	@Test
	public void withdrawalIsRefusedAboveTheBalanceOrWithAWrongPasswordAndLowersItWithin() throws Exception {
		// Credits 30, then binds an account directly through the server. /user/mobile issues a
		// code for MOB, and /packet/bindalipay takes that code, the account and the session tok.
		reward(30);
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("mob", MOB);
		URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/user/mobile", form);
		form.put("code", server.lastCode(MOB));
		form.put("aliacc", "wen@mail.cn");
		form.put("tok", new PreferencesConfig(RuntimeEnvironment.getApplication()).getTok());
		URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/packet/bindalipay", form);
		Activity bag = fromPersonalTab(R.id.intoMywelletLayout, MoneyBagActivity.class);
		bag.findViewById(R.id.cashBtn).performClick();
		Activity cash = open(ApplyCashActivity.class);
		assertTrue(shows(cash, R.id.payAccountView, "w***"));
		Spanned tip = (Spanned) ((TextView) cash.findViewById(R.id.tipView)).getText();
		// Calls the first ClickableSpan in the tip text as a tap on it would; this must open the
		// cash-rules screen.
		tip.getSpans(0, tip.length(), ClickableSpan.class)[0].onClick(cash.findViewById(R.id.tipView));
		assertTrue(shows(open(AppluCashRulesActivity.class), R.id.titleView, "提现规则"));

		((EditText) cash.findViewById(R.id.nameEdit)).setText("温");
		// a pasted amount too long for a number caps at 1000; typed leading zeros keep the amount
		EditText typed = (EditText) cash.findViewById(R.id.cashEdit);
		typed.setText("99999999999");
		assertEquals("1000", typed.getText().toString());
		typed.setText("");
		for (String key : new String[] { "0", "0", "1", "0", "0" }) {
			typed.append(key);
		}
		// Integer.parseInt reads "00100" and "100" alike, so this checks the amount's value and
		// not whether the zeros stay in the text.
		assertEquals(100, Integer.parseInt(typed.getText().toString()));
		((EditText) cash.findViewById(R.id.cashEdit)).setText("40");
		cash.findViewById(R.id.applyBtn).performClick();
		// No withdrawal password exists yet, so applying first opens a dialog to set one. It is
		// entered twice in the same field, once to set and once to confirm.
		idle(500);
		pwd(R.id.inputPwdView, "123456", R.id.designPwdBtn);
		pwd(R.id.inputPwdView, "123456", R.id.designPwdBtn);
		assertTrue(toast("密码设置成功"));
		cash.findViewById(R.id.applyBtn).performClick();
		idle(500);
		// 40 is more than the balance of 30, so even the right password gets the "您的余额不足" toast.
		pwd(R.id.pswView, "123456", R.id.submitBtn);
		assertTrue(toast("您的余额不足"));
		// A wrong password must be refused; cancleBtn on the same dialog then closes it.
		pwd(R.id.pswView, "654321", R.id.submitBtn).findViewById(R.id.cancleBtn).performClick();
		assertTrue(toast("提现密码错误，请重新输入"));
		EditText amount = (EditText) cash.findViewById(R.id.cashEdit);
		amount.setText("");
		// The amount ends with a trailing dot after "20", and this withdrawal must still go
		// through.
		for (String key : new String[] { "2", "0", "." }) {
			amount.append(key);
		}
		cash.findViewById(R.id.applyBtn).performClick();
		idle(500);
		pwd(R.id.pswView, "123456", R.id.submitBtn);
		idle(500);
		open(CashSuccActivity.class);
		// Runs the wallet's onRestart, as returning to it would, so it reloads its figures.
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnRestart(bag); // back on the wallet
		// 30 minus the 20 withdrawn leaves 10.00, with 20.00 shown as pending.
		assertTrue(shows(bag, R.id.tvCash, "10.00"));
		assertEquals("20.00", ((TextView) bag.findViewById(R.id.tvPrecash)).getText().toString());
		// The statement now has two lines, the reward and the withdrawal, and the newest line is
		// the withdrawal of 20.
		statementLine(bag, 2).findViewById(R.id.jumpLayout).performClick();
		assertEquals("-20.0", ((TextView) open(ApplyCashDetailActivity.class).findViewById(R.id.priceView)).getText().toString());
	}

	@Test
	public void bindingAlipayShowsTheBoundAccountAndAnEmptyAccountGoesNowhere() throws Exception {
		// With no account bound, the bind screen shows "未绑定".
		Activity bag = fromPersonalTab(R.id.intoMywelletLayout, MoneyBagActivity.class);
		bag.findViewById(R.id.topRight).performClick();
		Activity bind = open(PayBindActivity.class);
		assertTrue(shows(bind, R.id.payName, "未绑定"));
		bind.findViewById(R.id.BindBtn).performClick();
		Activity ali = open(BindAlipayActivity.class);
		// The agreement checkbox must start checked.
		assertTrue(((android.widget.CheckBox) ali.findViewById(R.id.verifyCheckBox)).isChecked());
		ali.findViewById(R.id.agreementTv).performClick();
		open(A017_AliPayTermActivity.class);
		((EditText) ali.findViewById(R.id.telEdit)).setText(TEL);
		// Only a phone number is filled in and the account field is empty, so "next" must start no
		// screen.
		ali.findViewById(R.id.nextBtn).performClick();
		assertNull(nextStarted());
		((EditText) ali.findViewById(R.id.alipayEdit)).setText("wen@mail.cn");
		ali.findViewById(R.id.nextBtn).performClick();
		Activity verify = open(AlipayVerifyTelActivity.class);
		// The code is requested through the screen, and the test polls until the server has
		// recorded one for TEL.
		verify.findViewById(R.id.codeBtn).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return BackendServer.get().lastCode(TEL) != null;
			}
		}));
		((EditText) verify.findViewById(R.id.valcodeEdit)).setText(server.lastCode(TEL));
		verify.findViewById(R.id.nextBtn).performClick();
		idle(500);
		Activity success = open(AlipayBindSuccessActivity.class);
		// After onRestart, the bind screen must show the newly bound account.
		org.robolectric.shadows.ShadowInstrumentation.getInstrumentation().callActivityOnRestart(bind); // the Back key leads back here too
		assertTrue(shows(bind, R.id.payName, "wen@mail.cn"));
		success.findViewById(R.id.bindingokBtn).performClick();
		// A freshly built PayBindActivity must also show the bound account, not just the instance
		// that was restarted.
		assertTrue(shows(Robolectric.buildActivity(PayBindActivity.class).setup().get(), R.id.payName, "wen@mail.cn"));
		// after signing out, someone without Alipay who signs in does not see that account on the cash screen
		Robolectric.buildActivity(PersonalDesignActivity.class).setup().get().findViewById(R.id.exitBtn).performClick();
		// Confirms the sign-out dialog. The idle pauses let the sign-out and the next screen's
		// requests finish before the checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.rightBtn).performClick();
		idle(300);
		signIn("13800000043", "Lin");
		Activity cash = Robolectric.buildActivity(ApplyCashActivity.class).setup().get();
		idle(500);
		assertEquals("未绑定", ((TextView) cash.findViewById(R.id.payAccountView)).getText().toString());
	}

	@Test
	public void anExchangedCodeAddsItsCouponAndAWrongCodeIsRefused() throws Exception {
		final Activity mine = fromPersonalTab(R.id.couponsLayout, MyCouponsActivity.class);
		final ListView list = (ListView) mine.findViewById(R.id.couponList);
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				// getCount here is taken on the outer adapter, so it includes any extra views.
				// Exchanging one code must raise it from 2 to 3.
				return list.getAdapter() instanceof HeaderViewListAdapter && list.getAdapter().getCount() == 2;
			}
		}));
		assertEquals("新人券", ((TextView) row(list, 0).findViewById(R.id.mycoupons_title_txt)).getText().toString());
		mine.findViewById(R.id.meansBtn).performClick();
		assertTrue(shows(open(CouponMeansActivity.class), R.id.titleView, "优惠券使用规则"));
		mine.findViewById(R.id.receiveImg).performClick();
		Activity receive = open(ReceiveCouponsActivity.class);
		((EditText) receive.findViewById(R.id.editCoupons)).setText("NOPE");
		receive.findViewById(R.id.convertButton).performClick();
		assertTrue(toast("输入礼券码错误，请确认后重新输入"));
		((EditText) receive.findViewById(R.id.editCoupons)).setText("GIFT10");
		receive.findViewById(R.id.convertButton).performClick();
		idle(500);
		// The exchange result is checked through the hint text of the latest dialog.
		assertEquals("兑换成功，可以使用该优惠券发题啦", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hintTv)).getText().toString());
		// A new instance reloads the list, and the exchanged coupon must come first.
		final Activity again = Robolectric.buildActivity(MyCouponsActivity.class).setup().get();
		final ListView list2 = (ListView) again.findViewById(R.id.couponList);
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return list2.getAdapter() instanceof HeaderViewListAdapter && list2.getAdapter().getCount() == 3;
			}
		}));
		assertEquals("兑换券", ((TextView) row(list2, 0).findViewById(R.id.mycoupons_title_txt)).getText().toString());
	}
}
