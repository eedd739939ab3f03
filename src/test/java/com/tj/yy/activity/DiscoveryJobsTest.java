/*
 * Robolectric tests for the discovery tab and the screens it opens: the daily question, official
 * questions and their answers, and the ranking list with its rules and medal screens. The helpers
 * search the window's view tree depth first. views() collects views by id or collects every
 * TextView, shown() polls until some TextView has the exact text, count() counts such TextViews,
 * and recycler() finds the first RecyclerView. Scrolling a RecyclerView to its last item inside a
 * poll is how these tests make lists ask the server for the next page.
 */
package com.tj.yy.activity;

import static com.tj.yy.AppTesting.launch;
import static com.tj.yy.AppTesting.nextStarted;
import static com.tj.yy.AppTesting.signIn;
import static com.tj.yy.AppTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tj.yy.AppTesting;
import com.tj.yy.R;
import com.tj.yy.activity.rankinglist.A021F_DailyRankFragment;
import com.tj.yy.activity.rankinglist.A021F_RankTutorFragment;
import com.tj.yy.activity.rankinglist.A021_MyMedalActivity;
import com.tj.yy.activity.rankinglist.A021_RankingListActivity;
import com.tj.yy.common.ConnectionUrl;
import com.tj.yy.kevin.utils.URLConnectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendServer;

/**
 * A 1600dp-tall screen lets more list rows be laid out without scrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class DiscoveryJobsTest {

	/** The views under root with this id (0: every TextView), depth first. */
	private static List<View> views(View root, int id, List<View> out) {
		// An id of 0 matches every TextView instead of a view id.
		if (id == 0 ? root instanceof TextView : root.getId() == id) {
			out.add(root);
		}
		// The loop condition tests for ViewGroup on each pass, so leaf views add no children.
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			views(((ViewGroup) root).getChildAt(i), id, out);
		}
		return out;
	}

	private static View shown(final Activity a, final String text) throws Exception {
		final View[] found = new View[1];
		waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				// Every poll scans all TextViews again. If several match, the last one in
				// depth-first order is kept.
				for (View v : views(a.getWindow().getDecorView(), 0, new ArrayList<View>())) {
					if (text.equals(((TextView) v).getText().toString())) {
						found[0] = v;
					}
				}
				return found[0] != null;
			}
		});
		assertTrue("shown: " + text, found[0] != null);
		return found[0];
	}

	/** How many TextViews on the screen say text. */
	private static int count(Activity a, String text) {
		int n = 0;
		for (View v : views(a.getWindow().getDecorView(), 0, new ArrayList<View>())) {
			n += text.equals(((TextView) v).getText().toString()) ? 1 : 0;
		}
		return n;
	}

	/** The list a screen scrolls, under root. */
	private static RecyclerView recycler(View root) {
		// Returns the first RecyclerView found depth first, or null if there is none.
		if (root instanceof RecyclerView) {
			return (RecyclerView) root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void discoveryTabShowsTheStandInsItemsAndOpensTheirScreens() throws Exception {
		AppTesting.backend();
		signIn("13800000171", "Ann");
		Activity main = Robolectric.buildActivity(A002_MainActivity.class).setup().get();
		main.findViewById(R.id.a002_customtab_btn_found_rel).performClick();
		shown(main, "官方悬赏");
		shown(main, "每日一题");
		shown(main, "排行榜");
		// Each item's tag is its index into this array. Index 2 is null, so that item must start
		// no screen.
		Class<?>[] screens = { OfficalQuesActivity.class, A0020_EveryDayQuesActivity.class, null, A021_RankingListActivity.class };
		// Discards one pending start before the items are clicked.
		nextStarted();
		for (View item : views(main.getWindow().getDecorView(), R.id.rlDiscItem, new ArrayList<View>())) {
			item.performClick();
			Intent next = nextStarted();
			// With next null, a missing start matches only the null entry.
			Class<?> screen = screens[(Integer) item.getTag()];
			assertEquals(screen == null ? null : screen.getName(), next == null ? null : next.getComponent().getClassName());
		}
	}

	@Test
	public void dailyQuestionTakesRepliesLikesAndSharesButNoEmptyReply() throws Exception {
		final BackendServer server = AppTesting.backend();
		signIn("13800000181", "Ann");
		ActivityController<A0020_EveryDayQuesActivity> screen = Robolectric.buildActivity(A0020_EveryDayQuesActivity.class).setup();
		final Activity daily = screen.get();
		shown(daily, "周末你更愿意宅家还是出门？");
		// With the answer field empty, tapping reply must send no /every/reply request.
		daily.findViewById(R.id.reply_ques_tv).performClick();
		assertNull(server.lastForm("/every/reply"));
		((EditText) daily.findViewById(R.id.everyday_answer_edit)).setText("出门走走");
		daily.findViewById(R.id.reply_ques_tv).performClick();
		shown(daily, "出门走走");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		List<View> likes = views(daily.getWindow().getDecorView(), R.id.everyday_ques_praised_rel, new ArrayList<View>());
		// Likes the first reply twice. The concatenated like counts must contain a 1 and no 2, so
		// the second tap adds nothing.
		likes.get(0).performClick();
		likes.get(0).performClick();
		shown(daily, "热门回复");
		assertTrue(waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				String seen = "";
				for (View v : views(daily.getWindow().getDecorView(), R.id.everyday_ques_praised_number, new ArrayList<View>())) {
					seen += ((TextView) v).getText();
				}
				return seen.contains("1") && !seen.contains("2");
			}
		}));
		AppTesting.idle(3000); // both likes' refreshes are done
		// The new reply must appear twice, as the existing message says.
		assertEquals("once as hot reply, once as new reply", 2, count(daily, "出门走走"));
		daily.findViewById(R.id.everyday_share_img).performClick();
		assertTrue(waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				return server.lastForm("/every/share") != null;
			}
		}));
		// The share request must carry the shown question's id as the server lists it.
		assertEquals("e3", server.lastForm("/every/share").get("edid"));
		daily.findViewById(R.id.topRight).performClick();
		shown(daily, "你最近读过的一本好书？");
		// After recreation, the screen must show the first question again, not the one reached
		// through topRight.
		shown(screen.recreate().get(), "周末你更愿意宅家还是出门？"); // the phone turned
	}

	@Test
	public void officialQuestionListsOpensTakesAnAnswerAndShares() throws Exception {
		final BackendServer server = AppTesting.backend();
		signIn("13800000191", "Ann");
		Activity list = Robolectric.buildActivity(OfficalQuesActivity.class).setup().get();
		View row = shown(list, "如何向新手讲清楚递归？");
		// The list must show an ended question as well as the open one.
		shown(list, "已结束");
		list.findViewById(R.id.topRight_relative).performClick();
		shown(launch(nextStarted()), "官方悬赏由平台发布，所有用户均可回答。\n截止后由官方选出优秀回答，瓜分悬赏奖金。");
		// Climbs from the matched TextView to the RecyclerView's direct child, which is the row
		// view that takes the click.
		while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
			row = (View) row.getParent();
		}
		row.performClick();
		Activity details = launch(nextStarted());
		shown(details, "用最通俗的例子解释递归，被采纳者瓜分奖金。");
		((EditText) details.findViewById(R.id.offical_answer_edit)).setText("俄罗斯套娃");
		details.findViewById(R.id.answer_ques_tv).performClick();
		shown(details, "俄罗斯套娃");
		details.findViewById(R.id.offical_answer_shared_img).performClick();
		assertTrue(waitFor(3000, new Callable<Boolean>() {
			public Boolean call() {
				return server.lastForm("/ofred/share") != null;
			}
		}));
		// The share must name the opened question, o1.
		assertEquals("o1", server.lastForm("/ofred/share").get("oid"));
	}

	@Test
	public void officialAnswersLoadMoreBringsEveryPageInTurn() throws Exception {
		AppTesting.backend();
		String ann = signIn("13800000192", "Ann");
		// Ann posts 91 answers to o1, numbered 答案1 to 答案91; Bob then views them. The newest, 答案91,
		// is on the first page, which runs down to 答案62.
		for (int i = 1; i <= 91; i++) {
			AppTesting.post("/ofred/answer", "tok", ann, "oid", "o1", "context", "答案" + i);
		}
		signIn("13800000193", "Bob");
		final Activity details = Robolectric.buildActivity(A019_OfficalQuesDetailsActivity.class,
				new Intent().putExtra("oid", "o1")).setup().get();
		shown(details, "答案91");
		final RecyclerView list = recycler(details.findViewById(R.id.ultimate_recycler_view));
		// newest first, 30 a page: the second page ends at 答案32, the third at 答案2
		for (final String last : new String[] { "答案32", "答案2" }) {
			// Each poll scrolls to the last item so the screen loads the next page. The loop waits
			// until that page's last answer appears.
			assertTrue("scrolled down to " + last, waitFor(8000, new Callable<Boolean>() {
				public Boolean call() {
					list.scrollToPosition(list.getAdapter().getItemCount() - 1);
					return count(details, last) > 0;
				}
			}));
		}
	}

	@Test
	public void rankingListLeftBeforeItsIndexArrivesBuildsItsPagesOnReturn() throws Exception {
		final BackendServer server = AppTesting.backend();
		signIn("13800000203", "Ann");
		ActivityController<A021_RankingListActivity> c = Robolectric.buildActivity(A021_RankingListActivity.class);
		// Pauses, saves state and stops right after resuming, so the index request is still under
		// way when the screen stops.
		c.create().start().resume().pause().saveInstanceState(new Bundle()).stop(); // Home at once
		assertTrue(waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				return server.lastForm("/rank/index") != null;
			}
		}));
		AppTesting.idle(500); // the index arrives while the screen is stopped
		// On restart and resume, the daily ranking must become the first fragment.
		final FragmentActivity ranks = c.restart().resume().get();
		assertTrue("daily ranking built on return", waitFor(5000, new Callable<Boolean>() {
			public Boolean call() {
				List<Fragment> shown = ranks.getSupportFragmentManager().getFragments();
				return shown != null && !shown.isEmpty() && shown.get(0) instanceof A021F_DailyRankFragment;
			}
		}));
	}

	/** The daily tutor ranking once its first page is shown. */
	private static A021F_RankTutorFragment tutorPage(final FragmentActivity ranks) throws Exception {
		final A021F_RankTutorFragment[] page = new A021F_RankTutorFragment[1];
		assertTrue(waitFor(8000, new Callable<Boolean>() {
			public Boolean call() {
				for (Fragment f : ranks.getSupportFragmentManager().getFragments()) {
					// Looks inside the daily ranking's child fragments for a tutor page whose view
					// already holds at least one name row.
					for (Fragment t : f instanceof A021F_DailyRankFragment ? f.getChildFragmentManager().getFragments() : new ArrayList<Fragment>()) {
						if (t instanceof A021F_RankTutorFragment && t.getView() != null && views(t.getView(), R.id.rank_tutor_item_myname, new ArrayList<View>()).size() > 0) {
							page[0] = (A021F_RankTutorFragment) t;
						}
					}
				}
				return page[0] != null;
			}
		}));
		return page[0];
	}

	@Test
	public void tutorRankingLoadsMoreAgainAfterARefresh() throws Exception {
		final BackendServer server = AppTesting.backend();
		// Signs in eleven users, U10 to U20, so the tutor ranking has eleven entries.
		for (int i = 10; i <= 20; i++) {
			signIn("138000002" + i, "U" + i);
		}
		final A021F_RankTutorFragment tutor = tutorPage(Robolectric.buildActivity(A021_RankingListActivity.class).setup().get());
		final RecyclerView list = recycler(tutor.getView());
		// 11 users, 10 a page: the second page holds one, the third none; pulled down, the list pages again
		for (final String start : new String[] { "10", "20", "0", "10" }) {
			if ("0".equals(start)) {
				tutor.refreshData();
			}
			assertTrue("asked from " + start, waitFor(8000, new Callable<Boolean>() {
				public Boolean call() {
					list.scrollToPosition(list.getAdapter().getItemCount() - 1);
					// Compares the start field of the latest /rank/tutor request that the server
					// received.
					return start.equals(server.lastForm("/rank/tutor").get("start"));
				}
			}));
		}
	}

	@Test
	public void rankingLeftBeforeARefreshArrivesClosesQuietly() throws Exception {
		AppTesting.backend();
		signIn("13800000201", "Bob");
		ActivityController<A021_RankingListActivity> c = Robolectric.buildActivity(A021_RankingListActivity.class).setup();
		A021F_RankTutorFragment tutor = tutorPage(c.get());
		signIn("13800000201", "Bob"); // signed in again on another phone: the page's token is refused
		tutor.refreshData(); // pulled down
		// The screen is destroyed before the refused refresh answers. The test has no assertions,
		// so it fails only if something throws once that answer arrives.
		c.pause().stop().destroy(); // and left at once
		Thread.sleep(1000);
		AppTesting.idle(300); // the refusal arrives after the screen is gone
	}

	@Test
	public void tutorRankingOrdersUsersByAnswersAndMedalsFollow() throws Exception {
		AppTesting.backend();
		signIn("13800000201", "Bob");
		// Ann answers one official question and Bob none, so Ann must rank above Bob.
		String ann = signIn("13800000202", "Ann");
		HashMap<String, Object> form = new HashMap<String, Object>();
		form.put("tok", ann);
		form.put("oid", "o1");
		form.put("context", "答案");
		// Posts the answer directly to the server with Ann's token, without any screen.
		URLConnectionUtil.doPost(ConnectionUrl.BASE_URL + "/ofred/answer", form);
		// Signs Bob in again, so the ranking screen is built for him.
		signIn("13800000201", "Bob");
		FragmentActivity ranks = Robolectric.buildActivity(A021_RankingListActivity.class).setup().get();
		List<View> names = views(tutorPage(ranks).getView(), R.id.rank_tutor_item_myname, new ArrayList<View>());
		// Exactly two name rows are shown, one for each signed-in user.
		assertEquals(2, names.size());
		assertEquals("Ann", ((TextView) names.get(0)).getText().toString());
		assertEquals("Bob", ((TextView) names.get(1)).getText().toString());
		ranks.findViewById(R.id.topRight_relative).performClick();
		Activity rules = launch(nextStarted());
		shown(rules, "导师榜按回答得分与回答数排名，学霸榜按提问得分与提问数排名，小迷妹榜为女生的回答排名。");
		// The rules screen's medal button must open A021_MyMedalActivity.
		rules.findViewById(R.id.checkMedalBtn).performClick();
		Intent medal = nextStarted();
		assertEquals(A021_MyMedalActivity.class.getName(), medal.getComponent().getClassName());
		Activity hall = launch(medal);
		shown(hall, "导师榜");
		// The first silver tutor count in the medal hall must read "1枚".
		assertEquals("1枚", ((TextView) views(hall.getWindow().getDecorView(), R.id.medal_tutor_silver_tv, new ArrayList<View>()).get(0)).getText().toString());
		hall.findViewById(R.id.topRight_relative).performClick();
		// The medal hall's own topRight opens its rules, which must show the medal text.
		shown(launch(nextStarted()), "每个榜单的第一、二、三名分别获得金、银、铜徽章。");
	}
}
