/*
 * Robolectric tests of the main screen, driven through its views against the backend server that
 * AppTesting starts. The private main() helpers store a tip-cache value and then build
 * A002_MainActivity, so each test starts from the same stored state. list(), titles() and
 * rowOnScreen() read the question list through A002F_QuestionArrFragment.instance, so they only
 * work after main() has created that fragment. The tests poll with waitFor because the screens
 * load over the network, then check the screens opened and the forms the backend last received.
 */
package com.tj.yy.activity;

import static com.tj.yy.AppTesting.backend;
import static com.tj.yy.AppTesting.nextStarted;
import static com.tj.yy.AppTesting.post;
import static com.tj.yy.AppTesting.signIn;
import static com.tj.yy.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tj.yy.R;
import com.tj.yy.common.PreferenceTip;
import com.tj.yy.common.ConnectionUrl;
import com.tj.yy.fragment.MessageFragment;
import com.tj.yy.kevin.utils.URLConnectionUtil;
import com.tj.yy.sqlite.Dao.ClfsDao;
import com.tj.yy.sqlite.Dao.StagDao;
import com.tj.yy.vo.LoginInfo_clfs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

	private A002_MainActivity main() throws Exception {
		return main(new Intent());
	}

	/**
	 * Stores 3 in the tip cache before setup(), so whatever the activity reads from PreferenceTip
	 * during onCreate is the same in every test. The intent is passed straight to the activity,
	 * which is how the update test gets its "update" extra in.
	 */
	private A002_MainActivity main(Intent intent) throws Exception {
		new PreferenceTip(RuntimeEnvironment.getApplication()).setTipCache(3);
		return Robolectric.buildActivity(A002_MainActivity.class, intent).setup().get();
	}

	@Test
	public void mainScreenSwitchesTabsAndAdOpensItsScreen() throws Exception {
		backend();
		signIn("13800000001", "Ann");
		// The update offer the main screen reads from the "update" extra: version string, force
		// flag "0", description and download URL. The test then finds the dialog by the
		// description it shows.
		HashMap<String, String> update = new HashMap<String, String>();
		update.put("vstr", "1.6.0");
		update.put("forces", "0");
		update.put("desc", "Faster lists");
		update.put("url", "http://share.example/yy.apk");
		final A002_MainActivity main = main(new Intent().putExtra("update", update));
		Dialog shown = null;
		// Keeps the last shown dialog that contains an updateDesc view, so other dialogs shown at
		// startup are skipped.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			shown = d.findViewById(R.id.updateDesc) != null ? d : shown;
		}
		final Dialog offer = shown;
		assertEquals("Faster lists", ((TextView) offer.findViewById(R.id.updateDesc)).getText().toString());
		offer.findViewById(R.id.cancelBtn).performClick();
		// Cancelling the offer must lead to a newer dialog. That dialog is taken as the ad, and
		// its adItem is clicked at the end of the test.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return ShadowDialog.getLatestDialog() != offer;
			}
		}));
		Dialog ad = ShadowDialog.getLatestDialog();
		// Clicks each of the four tab buttons in turn. executePendingTransactions applies the
		// fragment transaction at once, so isAdded and isHidden already reflect that click when
		// the next line reads them.
		for (int i = 0; i < 4; i++) {
			main.getCustomTab_Btn_Group().get(i).performClick();
			main.getSupportFragmentManager().executePendingTransactions();
			Fragment tab = main.fragments.get(i);
			assertTrue(tab.isAdded() && !tab.isHidden());
		}
		assertTrue(main.fragments.get(2) instanceof MessageFragment);
		ad.findViewById(R.id.adItem).performClick();
		assertEquals(A0020_EveryDayQuesActivity.class.getName(), nextStarted().getComponent().getClassName());
	}

	private static ListAdapter list() {
		// The list view wraps its adapter in a HeaderViewListAdapter because of header or footer
		// rows. Unwrapping it gives positions that count only the questions.
		return ((HeaderViewListAdapter) A002F_QuestionArrFragment.instance.quesListView1.getAdapter()).getWrappedAdapter();
	}

	/** The row of the question list that is laid out on screen with this title, or null. */
	private static View rowOnScreen(String title) {
		// Only children currently laid out in the ListView are checked. A title with height 0 has
		// not been measured, and clicking such a row would not reach the app's item handler.
		ListView rows = A002F_QuestionArrFragment.instance.quesListView1;
		for (int i = 0; i < rows.getChildCount(); i++) {
			TextView shown = (TextView) rows.getChildAt(i).findViewById(R.id.questitle);
			if (shown != null && shown.getHeight() > 0 && title.equals(shown.getText().toString())) {
				return rows.getChildAt(i);
			}
		}
		return null;
	}

	/** The titles the question list shows. */
	private static String titles() {
		ListAdapter list = list();
		// Builds one string of every title followed by ";", for example "How to make up?;Ask for a
		// raise?;". This lets a test compare the whole order in one equals.
		String out = "";
		for (int i = 0; i < list.getCount(); i++) {
			out += ((TextView) list.getView(i, null, null).findViewById(R.id.questitle)).getText() + ";";
		}
		return out;
	}

	private static boolean shows(final View screen, final int id, final String text) throws Exception {
		// Polls the TextView with the given id on the shown screen for up to 8 seconds until its
		// text equals the expected status.
		return waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(((TextView) screen.findViewById(id)).getText().toString());
			}
		});
	}

	@Test
	public void answererSeesRefreshesAndGrabsOthersQuestions() throws Exception {
		BackendServer backend = backend();
		signIn("13800000002", "Bob");
		String carl = signIn("13800000003", "Carl");
		signIn("13800000001", "Ann");
		// Bob issues two questions. The last two numbers are the reward, which the filter test
		// later matches, and a second count; "Ask for a raise?" is kept in full with 1 as that
		// count.
		backend.issue("13800000002", "2", "How to make up?", 5, 2);
		String full = backend.issue("13800000002", "3", "Ask for a raise?", 10, 1);
		A002_MainActivity main = main();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return titles().equals("How to make up?;Ask for a raise?;");
			}
		}));
		// A third question appears only after onRefresh, so the endsWith check proves that the
		// refresh reloaded the list.
		backend.issue("13800000002", "4", "Learn Java fast?", 1, 1);
		A002F_QuestionArrFragment.instance.onRefresh();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return titles().endsWith("Learn Java fast?;");
			}
		}));
		// Waits until the row is actually on screen, because performClick on an unmeasured row
		// would not open the question.
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return rowOnScreen("How to make up?") != null;
			}
		}));
		rowOnScreen("How to make up?").performClick();
		View screen = com.tj.yy.AppTesting.launch(nextStarted()).getWindow().getDecorView();
		assertTrue(shows(screen, R.id.a013_option_1_desc_txt, "抢答中"));
		((TextView) screen.findViewById(R.id.a013_take_message_edt)).setText("I can help");
		screen.findViewById(R.id.a013_option_1_rel).performClick();
		assertTrue(shows(screen, R.id.a013_option_1_desc_txt, "等待选择"));
		assertEquals("I can help", backend.lastForm("/ques/robans").get("msg"));

		// Opens the one-slot question directly by its qid extra.
		Intent open = new Intent(main, A013_QuestionActivity.class).putExtra("qid", full);
		screen = com.tj.yy.AppTesting.launch(open).getWindow().getDecorView();
		assertTrue(shows(screen, R.id.a013_option_1_desc_txt, "抢答中"));
		// Carl grabs this question by posting /ques/robans himself before Ann taps. Ann's tap must
		// then get the toast for a full question instead of a grab.
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("tok", carl);
		form.put("qid", full);
		URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/ques/robans", form);
		screen.findViewById(R.id.a013_option_1_rel).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return "抢答已满".equals(ShadowToast.getTextOfLatestToast());
			}
		}));
	}

	@Test
	public void loadMoreShowsTheNextPage() throws Exception {
		BackendServer backend = backend();
		signIn("13800000002", "Bob");
		signIn("13800000001", "Ann");
		// Eleven questions, one more than the ten the first page shows.
		for (int i = 1; i <= 11; i++) {
			backend.issue("13800000002", "2", "Q" + i, 5, 2);
		}
		main();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return list().getCount() == 10;
			}
		}));
		// This adapter is the unwrapped one, so its last position is the load-more footer and not
		// a question row. Its first child is the view that takes the click.
		ListAdapter all = A002F_QuestionArrFragment.instance.quesListView1.getAdapter();
		((android.view.ViewGroup) all.getView(all.getCount() - 1, null, null)).getChildAt(0).performClick();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return titles().endsWith("Q10;Q11;");
			}
		}));
		// The "list" field of the /ques/more request is asserted to be "q11".
		assertEquals("q11", backend.lastForm("/ques/more").get("list"));
	}

	@Test
	public void filterScreenChoiceNarrowsTheList() throws Exception {
		BackendServer backend = backend();
		signIn("13800000002", "Bob");
		String ann = signIn("13800000001", "Ann");
		ArrayList<String> tags = new ArrayList<String>(); // the price tags the sign-in leaves on the device
		org.json.JSONArray stag = post("/user/token", "tok", ann).getJSONArray("stag");
		for (int i = 0; i < stag.length(); i++) {
			tags.add(stag.getString(i));
		}
		// Stores the tags from the token reply and two classifications, ids "2" and "3", in the
		// device databases that the filter screen reads its grids from.
		new StagDao(RuntimeEnvironment.getApplication()).insertStag(tags);
		ArrayList<LoginInfo_clfs> clfs = new ArrayList<LoginInfo_clfs>();
		for (String[] c : new String[][] { { "2", "情感" }, { "3", "职场" } }) {
			LoginInfo_clfs clf = new LoginInfo_clfs();
			clf.setCid(c[0]);
			clf.setName(c[1]);
			clfs.add(clf);
		}
		new ClfsDao(RuntimeEnvironment.getApplication()).insertClfs(clfs);
		backend.issue("13800000002", "2", "How to make up?", 5, 2);
		backend.issue("13800000002", "3", "Ask for a raise?", 10, 1);
		A002_MainActivity main = main();
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return titles().equals("How to make up?;Ask for a raise?;");
			}
		}));
		A002F_QuestionArrFragment.instance.screenView.performClick();
		Intent asked = nextStarted();
		// The filter screen is built from the exact intent the main screen started. It is handed
		// back with receiveResult, which sends its result intent to the main activity as a real
		// return would.
		Activity screen = Robolectric.buildActivity(A016_QuesScreenActivity.class, asked).setup().get();
		ListAdapter types = ((android.widget.GridView) screen.findViewById(R.id.screenTypeGrid)).getAdapter();
		// Position 1 of the type grid is the second classification, id "3". The list must narrow
		// to the one question of that type, and the backend's last /ques/ques form must carry
		// classify "3".
		types.getView(1, null, null).findViewById(R.id.typename).performClick();
		screen.findViewById(R.id.topRight).performClick();
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return titles().equals("Ask for a raise?;") && rowOnScreen("Ask for a raise?") != null;
			}
		}));
		assertEquals("3", backend.lastForm("/ques/ques").get("classify"));
		// all types, the reward 5
		A002F_QuestionArrFragment.instance.screenView.performClick();
		asked = nextStarted();
		screen = Robolectric.buildActivity(A016_QuesScreenActivity.class, asked).setup().get();
		// Resets the type choice to all types. Then only the price cell whose text is "5" is
		// clicked, so the reload filters by reward alone and keeps just the question with reward
		// 5.
		screen.findViewById(R.id.allTypeBtn).performClick();
		ListAdapter prices = ((android.widget.GridView) screen.findViewById(R.id.screenPriceGrid)).getAdapter();
		for (int i = 0; i < prices.getCount(); i++) {
			TextView price = (TextView) prices.getView(i, null, null).findViewById(R.id.typename);
			if ("5".equals(price.getText().toString())) {
				price.performClick();
			}
		}
		screen.findViewById(R.id.topRight).performClick();
		shadowOf(main).receiveResult(asked, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return titles().equals("How to make up?;");
			}
		}));
		assertEquals("5", backend.lastForm("/ques/ques").get("price"));
	}
}
