// Part of the backend stand-in: the discovery page, the daily question (replies, likes, dislikes, share), the official
// reward questions (answers, share, rules), and the rankings and medals, computed from the users.
package standin.backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.User;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.ok;

class DiscoveryApi implements BackendServer.Area {
	private final BackendServer s;
	/** Daily replies and official answers, oldest first. */
	private final List<Post> replies = new ArrayList<Post>(), answers = new ArrayList<Post>();
	private int nextId = 1;

	private static class Post {
		final String id, on, uid, context, to;
		final long cdate = System.currentTimeMillis();
		final Set<String> laud = new HashSet<String>(), tread = new HashSet<String>();

		Post(String id, String on, String uid, String context, String to) {
			this.id = id;
			this.on = on;
			this.uid = uid;
			this.context = context;
			this.to = to;
		}
	}

	DiscoveryApi(BackendServer s) {
		this.s = s;
	}

	public String answer(Req q) throws Exception {
		if (!q.path.matches("/(discover|every|ofred|rank)/.*")) {
			return null;
		}
		User u = s.me(q);
		JSONObject every = s.seed.getJSONObject("every");
		switch (q.path) {
		case "/discover/index":
			return ok().put("dis", s.seed.getJSONArray("discover")).toString();
		case "/every/today":
		case "/every/yesterday":
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, 0);
			c.set(Calendar.MINUTE, 0);
			c.set(Calendar.SECOND, 0);
			c.set(Calendar.MILLISECOND, 0);
			return ok().put("today", c.getTimeInMillis()).put("list", every.getJSONArray(q.path.substring(7))).toString();
		case "/every/reply":
			JSONObject today = find(every.getJSONArray("today"), "eid", q.f("edid"));
			if (today == null || q.f("context").trim().length() == 0) {
				return err("NO_PARAM");
			}
			Post reply = new Post("r" + nextId++, q.f("edid"), u.uid, q.f("context"), q.f("redid")), to = post(replies, q.f("redid"));
			replies.add(reply);
			if (to != null && !to.uid.equals(u.uid)) {
				told(s.byUid(to.uid), reply, today);
			}
			return ok().toString();
		case "/every/hotreply":
		case "/every/replylist":
			return ok().put("list", replies(u, q)).toString();
		case "/every/laud":
		case "/every/tread":
			Post p = post(replies, q.f("redid"));
			if (p == null) {
				return err("NO_PARAM");
			}
			(q.path.endsWith("laud") ? p.laud : p.tread).add(u.uid);
			return ok().toString();
		case "/every/share":
		case "/ofred/share":
			String id = q.f(q.path.startsWith("/every") ? "edid" : "oid");
			return ok().put("url", "http://share.askhub.example" + q.path.substring(0, 6) + "/" + id).toString();
		case "/ofred/list":
			JSONArray list = new JSONArray(), all = s.seed.getJSONArray("ofred");
			for (int i = num(q.f("start"), 0); i < all.length(); i++) {
				list.put(ofred(all.getJSONObject(i)));
			}
			return ok().put("list", list).toString();
		case "/ofred/info":
		case "/ofred/anslist":
			JSONObject o = find(s.seed.getJSONArray("ofred"), "oid", q.f("oid"));
			if (o == null) {
				return err("NO_PARAM");
			}
			JSONArray others = new JSONArray(), mine = new JSONArray();
			for (int i = answers.size() - 1; i >= 0; i--) {
				Post a = answers.get(i);
				if (a.on.equals(q.f("oid"))) {
					JSONObject j = new JSONObject().put("aid", a.id).put("cash", "").put("cdate", a.cdate).put("context", a.context).put("usr", usr(a.uid));
					(a.uid.equals(u.uid) ? mine : others).put(j);
				}
			}
			JSONArray page = new JSONArray();
			for (int i = num(q.f("start"), 0); i < others.length() && page.length() < num(q.f("size"), 30); i++) {
				page.put(others.get(i));
			}
			return ok().put("que", ofred(o)).put("list", page).put("myans", mine).put("chose", new JSONArray()).toString();
		case "/ofred/answer":
			o = find(s.seed.getJSONArray("ofred"), "oid", q.f("oid"));
			if (o == null || q.f("context").trim().length() == 0) {
				return err("NO_PARAM");
			}
			if ("1".equals(o.getString("status"))) {
				return err("READY_FINASH");
			}
			answers.add(new Post("a" + nextId++, q.f("oid"), u.uid, q.f("context"), ""));
			return ok().toString();
		case "/ofred/rules":
			return ok().put("rules", s.seed.getString("ofredrules")).toString();
		case "/rank/elitecompany":
			return ok().put("context", s.seed.getString("rankrules")).toString();
		case "/rank/medalrule":
			return ok().put("context", s.seed.getString("medalrules")).toString();
		case "/rank/index":
			return ok().put("list", s.seed.getJSONArray("ranks")).toString();
		case "/rank/tutor":
		case "/rank/super":
		case "/rank/maze":
			return rank(u, q.path.substring(6), num(q.f("start"), 0), num(q.f("size"), 10)).toString();
		case "/rank/medalhall":
			JSONArray coin = new JSONArray(), ranks = s.seed.getJSONArray("ranks");
			for (int i = 0; i < ranks.length(); i++) {
				String rid = ranks.getJSONObject(i).getString("rid");
				JSONObject me = rank(u, rid, 0, 0).getJSONObject("me");
				int show = me.getInt("coin");
				coin.put(new JSONObject().put("rid", rid).put("title", ranks.getJSONObject(i).getString("name")).put("show", show)
						.put("score0", me.get("super".equals(rid) ? "qscore" : "ascore")).put("score1", show == 1 ? 1 : 0)
						.put("score2", show == 2 ? 1 : 0).put("score3", show == 3 ? 1 : 0));
			}
			return ok().put("coin", coin).toString();
		default:
			return null;
		}
	}

	/** A reply to one of the user's replies, kept among their daily-question messages (/every/msg), newest first; space 0: today's question. */
	private void told(User to, Post reply, JSONObject every) throws JSONException {
		List<JSONObject> mine = s.personal.everyMsgs.get(to.uid);
		if (mine == null) {
			s.personal.everyMsgs.put(to.uid, mine = new ArrayList<JSONObject>());
		}
		JSONObject by = usr(reply.uid);
		mine.add(0, new JSONObject().put("name", by.getString("nn")).put("uurl", by.getString("uurl")).put("sex", by.getInt("sex"))
				.put("title", every.getString("titile")).put("edid", reply.on).put("redid", reply.id).put("cdate", reply.cdate).put("space", 0)
				.put("context", reply.context));
	}

	/** Hot replies: the liked ones, most likes first (three); else the newest first, older than cdate when given. */
	private JSONArray replies(User u, Req q) throws JSONException {
		List<Post> on = new ArrayList<Post>();
		for (int i = replies.size() - 1; i >= 0; i--) {
			Post p = replies.get(i);
			boolean hot = q.path.endsWith("hotreply");
			if (p.on.equals(q.f("edit")) && (hot ? p.laud.size() > 0 : q.f("cdate").length() == 0 || p.cdate < Long.parseLong(q.f("cdate")))) {
				on.add(p);
			}
		}
		if (q.path.endsWith("hotreply")) {
			Collections.sort(on, new Comparator<Post>() {
				public int compare(Post a, Post b) {
					return b.laud.size() - a.laud.size();
				}
			});
		}
		JSONArray out = new JSONArray();
		for (Post p : on.subList(0, Math.min(on.size(), q.path.endsWith("hotreply") ? 3 : num(q.f("size"), 10)))) {
			Post to = post(replies, p.to);
			out.put(new JSONObject().put("redid", p.id).put("cdate", p.cdate).put("context", p.context).put("laud", p.laud.size())
					.put("tread", p.tread.size()).put("isl", p.laud.contains(u.uid) ? 1 : 0).put("ist", p.tread.contains(u.uid) ? 1 : 0)
					.put("usr", usr(p.uid)).put("rep", to == null ? new JSONObject()
							: new JSONObject().put("aid", to.id).put("cdate", to.cdate).put("context", to.context).put("usr", usr(to.uid))));
		}
		return out;
	}

	/**
	 * A ranking: tutor and maze (women only) by answer score then answers (official answers count), super by question
	 * score then questions; the list from start, and "me" with my rank, the gap to the one above and my medal.
	 */
	private JSONObject rank(User me, String rid, int start, int size) throws JSONException {
		final boolean asks = "super".equals(rid);
		List<JSONObject> rows = new ArrayList<JSONObject>();
		for (User u : s.byMob.values()) {
			if (!"maze".equals(rid) || u.usr.optInt("sex") == 1) {
				int anum = u.usr.optInt("anum");
				for (Post a : answers) {
					anum += a.uid.equals(u.uid) ? 1 : 0;
				}
				rows.add(new JSONObject().put("uid", u.uid).put("name", u.usr.optString("nn")).put("uurl", u.usr.optString("uurl"))
						.put("sex", u.usr.optInt("sex")).put("qnum", u.usr.optInt("qnum")).put("anum", anum)
						.put("qscore", u.usr.optInt("qscore")).put("ascore", u.usr.optInt("ascore")).put("qa", asks ? 0 : 1));
			}
		}
		Collections.sort(rows, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				int d = score(b) - score(a);
				d = d != 0 ? d : b.optInt(asks ? "qnum" : "anum") - a.optInt(asks ? "qnum" : "anum");
				return d != 0 ? d : a.optString("uid").compareTo(b.optString("uid"));
			}

			int score(JSONObject o) {
				return o.optInt(asks ? "qscore" : "ascore");
			}
		});
		JSONArray list = new JSONArray();
		JSONObject mine = new JSONObject(me.usr.toString()).put("name", me.usr.optString("nn")).put("qa", asks ? 0 : 1)
				.put("myrank", rows.size() + "+").put("space", 0).put("coin", 0);
		for (int i = 0; i < rows.size(); i++) {
			JSONObject r = rows.get(i).put("rank", i + 1).put("coin", i < 3 ? 3 - i : 0);
			if (i >= start && list.length() < size) {
				list.put(r);
			}
			if (r.getString("uid").equals(me.uid)) {
				String key = asks ? "qscore" : "ascore";
				mine = new JSONObject(r.toString()).put("myrank", i + 1).put("space", i == 0 ? 0 : rows.get(i - 1).getInt(key) - r.getInt(key));
			}
		}
		return ok().put("list", list).put("me", mine);
	}

	/** An official question with its answer count. */
	private JSONObject ofred(JSONObject o) throws JSONException {
		int cans = 0;
		for (Post a : answers) {
			cans += a.on.equals(o.getString("oid")) ? 1 : 0;
		}
		return new JSONObject(o.toString()).put("cans", cans);
	}

	private JSONObject usr(String uid) throws JSONException {
		User u = s.byUid(uid);
		return new JSONObject().put("uid", uid).put("nn", u.usr.optString("nn")).put("uurl", u.usr.optString("uurl")).put("sex", u.usr.optInt("sex"));
	}

	private static Post post(List<Post> in, String id) {
		for (Post p : in) {
			if (p.id.equals(id)) {
				return p;
			}
		}
		return null;
	}

	private static JSONObject find(JSONArray a, String key, String value) throws JSONException {
		for (int i = 0; i < a.length(); i++) {
			if (a.getJSONObject(i).getString(key).equals(value)) {
				return a.getJSONObject(i);
			}
		}
		return null;
	}

	private static int num(String v, int def) {
		try {
			return v.length() == 0 ? def : Integer.parseInt(v);
		} catch (NumberFormatException e) {
			return def;
		}
	}
}
