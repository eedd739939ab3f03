// Part of the backend stand-in: the wallet (balance and statement from what happened), withdrawal password and
// withdrawals (recorded against the balance; no money leaves), the bound Alipay account, and coupons (issued at
// registration, by the exchange codes of seed.json and for invitations).
package standin.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.User;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.ok;

public class WalletApi implements BackendServer.Area {
	private final BackendServer s;
	/** Statement lines by uid, newest first (the /packet/stream items). */
	private final Map<String, List<JSONObject>> lines = new HashMap<String, List<JSONObject>>();
	private final Map<String, String> drawPwds = new HashMap<String, String>(), alis = new HashMap<String, String>();
	private final Map<String, List<JSONObject>> coupons = new HashMap<String, List<JSONObject>>();
	private int nextId = 1;

	WalletApi(BackendServer s) {
		this.s = s;
	}

	public String answer(Req q) throws Exception {
		User u;
		switch (q.path) {
		case "/packet/purse":
			return ok().put("pur", purse(s.me(q).uid)).toString();
		case "/packet/stream":
			u = s.me(q);
			JSONArray list = new JSONArray();
			for (JSONObject l : lines(u.uid)) {
				if ("0".equals(q.f("type")) || q.f("type").equals(l.getString("stype"))) {
					list.put(l);
				}
			}
			return ok().put("list", page(list, q)).toString();
		case "/packet/hasdpass":
			return ok().put("type", drawPwds.containsKey(s.me(q).uid)).toString();
		case "/personal/drawpwd":
			u = s.me(q);
			if (drawPwds.containsKey(u.uid)) {
				return err("RDY_SETD_PWD");
			}
			drawPwds.put(u.uid, q.f("pwd"));
			return ok().toString();
		case "/packet/drawcash":
			return drawCash(s.me(q), q);
		case "/packet/alinfo":
			u = s.me(q);
			String acc = alis.containsKey(u.uid) ? alis.get(u.uid) : "";
			return ok().put("aliacc", new JSONObject().put("dname", "").put("aliacc", acc)).toString();
		case "/packet/bindalipay":
			u = s.me(q);
			if (q.f("code").length() == 0) {
				return err("CODE_NULL");
			}
			if (!q.f("code").equals(s.codes.get(q.f("mob")))) {
				return err("MC_ERROR");
			}
			if (q.f("aliacc").length() == 0) {
				return err("NO_PARAM");
			}
			for (Map.Entry<String, String> e : alis.entrySet()) {
				if (e.getValue().equals(q.f("aliacc")) && !e.getKey().equals(u.uid)) {
					return err("BIND_TIMES");
				}
			}
			alis.put(u.uid, q.f("aliacc"));
			return ok().toString();
		case "/coupon/list":
			return ok().put("list", page(new JSONArray(coupons(s.me(q))), q)).toString();
		case "/coupon/exchange":
			u = s.me(q);
			JSONObject c = s.seed.getJSONObject("coupons").getJSONObject("codes").optJSONObject(q.f("code").trim());
			if (c == null) {
				return err("COUPON_ERR");
			}
			for (JSONObject had : coupons(u)) {
				if (q.f("code").trim().equals(had.optString("code"))) {
					return err("READY_HAVE");
				}
			}
			coupons(u).add(0, coupon(c).put("code", q.f("code").trim()));
			return ok().toString();
		default:
			return null;
		}
	}

	private String drawCash(User u, Req q) throws JSONException {
		if (!drawPwds.containsKey(u.uid)) {
			return err("DRAWPWD_NULL");
		}
		if (!drawPwds.get(u.uid).equals(q.f("pwd"))) {
			return err("DPWD_ERR");
		}
		double pay = q.f("pay").length() == 0 ? 0 : Double.parseDouble(q.f("pay"));
		if (pay <= 0) {
			return err("CASH_NOT0");
		}
		if (pay > 1000) {
			return err("DRAW_1000");
		}
		if (pay > purse(u.uid).getDouble("cash")) {
			return err("CASH_NE");
		}
		line(u.uid, 3, pay, "", "提现到支付宝 " + (alis.containsKey(u.uid) ? alis.get(u.uid) : ""), 1);
		return ok().toString();
	}

	JSONObject purse(String uid) throws JSONException {
		double cash = 0, get = 0, pre = 0;
		for (JSONObject l : lines(uid)) {
			int t = l.getInt("stype");
			cash += t == 1 || t == 4 ? l.getDouble("pay") : -l.getDouble("pay");
			get += t == 1 ? l.getDouble("pay") : 0;
			pre += t == 3 && l.getInt("status") < 3 ? l.getDouble("pay") : 0;
		}
		return new JSONObject().put("cash", cash).put("get", get).put("precash", pre).put("totle", cash + pre);
	}

	/** Records a reward paid to the user (a statement line of income), as a finished question pays its answerer. */
	public void reward(String uid, double pay, String qid, String descs) throws JSONException {
		synchronized (s) {
			line(uid, 1, pay, qid, descs, 3);
		}
	}

	/** Adds a statement line: stype 1 income, 2 spending, 3 withdrawal, 4 refund, 5 penalty; status 1 pending, 3 done. */
	void line(String uid, int stype, double pay, String qid, String descs, int status) throws JSONException {
		long now = System.currentTimeMillis();
		lines(uid).add(0, new JSONObject().put("uid", uid).put("stype", stype).put("money", pay).put("disid", "").put("pay", pay)
				.put("ptype", 0).put("account", alis.containsKey(uid) ? alis.get(uid) : "").put("alipay_no", "")
				.put("status", status).put("qid", qid).put("descs", descs).put("fdate", now).put("sdate", now)
				.put("vdate", now).put("ldate", now));
	}

	private List<JSONObject> lines(String uid) {
		List<JSONObject> l = lines.get(uid);
		if (l == null) {
			lines.put(uid, l = new ArrayList<JSONObject>());
		}
		return l;
	}

	/** The user's coupons, those of registration issued on the first look. */
	List<JSONObject> coupons(User u) throws JSONException {
		List<JSONObject> l = coupons.get(u.uid);
		if (l == null) {
			coupons.put(u.uid, l = new ArrayList<JSONObject>());
			JSONArray reg = s.seed.getJSONObject("coupons").getJSONArray("reg");
			for (int i = 0; i < reg.length(); i++) {
				l.add(coupon(reg.getJSONObject(i)));
			}
		}
		return l;
	}

	/** A friend who signed up through an invitation asked a first question: the friend and the inviter each get seed.json's invitation coupon. */
	void invited(User friend) throws JSONException {
		JSONObject invite = s.seed.getJSONObject("coupons").getJSONObject("invite");
		coupons(friend).add(0, coupon(invite));
		coupons(s.byUid(friend.inviter)).add(0, coupon(invite));
	}

	private JSONObject coupon(JSONObject c) throws JSONException {
		return new JSONObject().put("disid", "d" + nextId++).put("title", c.getString("title")).put("descs", c.getString("descs"))
				.put("discount", c.getString("discount")).put("percent", c.getInt("percent")).put("ctype", c.getInt("ctype"))
				.put("status", 1).put("end", System.currentTimeMillis() + c.getLong("days") * 86400000L);
	}

	private static JSONArray page(JSONArray all, Req q) throws JSONException {
		int start = q.f("start").length() > 0 ? Integer.parseInt(q.f("start")) : 0;
		int size = q.f("size").length() > 0 ? Integer.parseInt(q.f("size")) : 10;
		JSONArray out = new JSONArray();
		for (int i = start; i < all.length() && i < start + size; i++) {
			out.put(all.get(i));
		}
		return out;
	}
}
