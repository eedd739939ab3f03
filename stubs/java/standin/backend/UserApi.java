// Part of the backend stand-in: SMS codes, sign-in, registration (also through an invitation link),
// password reset, profile, uploads, skills, ping and activities.
package standin.backend;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.User;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.ok;

class UserApi implements BackendServer.Area {
	private final BackendServer s;
	private final Random random = new Random();

	UserApi(BackendServer s) {
		this.s = s;
	}

	public String answer(Req q) throws Exception {
		User u;
		switch (q.path) {
		case "/board/ping":
			return ok().toString();
		case "/board/isinapp":
			s.me(q).inApp = "1".equals(q.f("bl"));
			return ok().toString();
		case "/user/mobile":
			return mobile(q);
		case "/user/quicksign":
		case "/user/register":
		case "/user/repass":
			return withCode(q);
		case "/user/sign":
			u = s.byMob.get(q.f("mob"));
			if (u == null) {
				return err("USER_NOT_EXISTS");
			}
			if (u.pwd.length() == 0 || !u.pwd.equals(q.f("pwd"))) {
				return err("USER_PWD_ERR");
			}
			s.signIn(u, q);
			return session(u, false).toString();
		case "/user/token":
			u = s.me(q);
			if (q.f("cid").length() > 0) {
				u.cid = q.f("cid");
			}
			return session(u, true).toString();
		case "/user/repass_hx":
			s.me(q).hxpwd = q.f("passwd");
			com.easemob.chat.EMChatManager.getInstance().resetPassword(s.me(q).uid, q.f("passwd"));
			return ok().toString();
		case "/user/uinfo":
			u = s.me(q);
			for (String key : new String[] { "nn", "uurl" }) {
				if (q.fields.containsKey(key)) {
					u.usr.put(key, q.f(key));
				}
			}
			if (q.f("sex").length() > 0) {
				u.usr.put("sex", Integer.parseInt(q.f("sex")));
			}
			if (q.f("cid").length() > 0) {
				u.cid = q.f("cid");
			}
			if (q.fields.containsKey("auth")) {
				choose(u, q.f("auth"));
			}
			return session(u, true).toString();
		case "/user/chose":
			u = s.me(q);
			choose(u, q.f("auth"));
			return ok().put("myclfs", myclfs(u)).toString();
		case "/setting/upload":
			s.me(q);
			if (q.files.isEmpty()) {
				return err("NOT_FILE");
			}
			String field = q.files.keySet().iterator().next();
			return ok().put("url", s.store(s.newKey(q.f(field)), q.files.get(field))).toString();
		case "/invite":
			return invited(q);
		case "/msg/classify":
			s.me(q);
			return ok().put("clfs", s.seed.getJSONArray("clfs")).put("sfs", s.seed.getInt("sfs")).put("sfe", s.seed.getInt("sfe")).toString();
		case "/msg/activity":
			s.me(q);
			return ok().put("list", s.seed.getJSONArray("activities")).toString();
		default:
			return null;
		}
	}

	/** Makes a 4-digit code for the phone (type 1 registers, 2 resets a password), keeps it and prints it. */
	private String mobile(Req q) throws JSONException {
		String mob = q.f("mob");
		if (!mob.matches("1[3-9]\\d{9}")) {
			return err("MOB_ERROR");
		}
		if ("1".equals(q.f("type")) && s.byMob.containsKey(mob)) {
			return err("USER_EXISTS");
		}
		if ("2".equals(q.f("type")) && !s.byMob.containsKey(mob)) {
			return err("USER_NOT_EXISTS");
		}
		String code = String.format("%04d", random.nextInt(10000));
		s.codes.put(mob, code);
		System.out.println("backend stand-in: SMS code for " + mob + ": " + code);
		return ok().toString();
	}

	/** The paths that take an SMS code: quick sign-in (signs up a new phone), registration, password reset. */
	private String withCode(Req q) throws JSONException {
		String mob = q.f("mob");
		if (q.f("code").length() == 0) {
			return err("CODE_NULL");
		}
		if (!q.f("code").equals(s.codes.get(mob))) {
			return err("MC_ERROR");
		}
		User u = s.byMob.get(mob);
		if ("/user/register".equals(q.path)) {
			if (u != null) {
				return err("USER_EXISTS");
			}
			if (q.f("pwd").length() == 0) {
				return err("PWD_NULL");
			}
			u = s.newUser(mob);
			u.pwd = q.f("pwd");
			s.signIn(u, q);
			return ok().put("uid", u.uid).put("tok", u.tok).toString();
		}
		if (u == null && "/user/repass".equals(q.path)) {
			return err("USER_NOT_EXISTS");
		}
		if (u == null) {
			u = s.newUser(mob);
		}
		if ("/user/repass".equals(q.path)) {
			u.pwd = q.f("pwd");
		}
		s.signIn(u, q);
		return session(u, false).toString();
	}

	/**
	 * The invitation link the app shares (share.*.example/invite?uid=inviter): opened, it tells whose invitation it is; posted
	 * with a new phone and its SMS code, the friend signs up, recorded for the inviter.
	 */
	private String invited(Req q) throws JSONException {
		User inviter = s.byUid(q.f("uid"));
		if (inviter == null) {
			return err("USER_NOT_EXISTS");
		}
		if (q.f("mob").length() == 0) {
			return ok().put("nn", inviter.usr.getString("nn")).put("context", s.seed.getJSONObject("static").getJSONObject("invitation").getString("context")).toString();
		}
		if (s.byMob.containsKey(q.f("mob"))) {
			return err("USER_EXISTS");
		}
		if (!q.f("code").equals(s.codes.get(q.f("mob")))) {
			return err("MC_ERROR");
		}
		s.newUser(q.f("mob")).inviter = inviter.uid;
		return ok().toString();
	}

	private void choose(User u, String auth) throws JSONException {
		u.skills.clear();
		for (String cid : auth.split("\\|")) {
			if (QuesApi.clf(s, cid) != null && !u.skills.contains(cid)) {
				u.skills.add(cid);
			}
		}
	}

	private JSONArray myclfs(User u) throws JSONException {
		JSONArray out = new JSONArray();
		for (String cid : u.skills) {
			JSONObject c = QuesApi.clf(s, cid);
			out.put(new JSONObject().put("cid", cid).put("name", c.getString("name")).put("rgb", c.getInt("rgb")));
		}
		return out;
	}

	/**
	 * The sign-in answer: tok, uid and edit (1 while nickname or avatar is missing); with the profile, the question list,
	 * tags, types and version when the profile is complete or always is true.
	 */
	JSONObject session(User u, boolean always) throws JSONException {
		boolean edit = u.usr.getString("nn").length() == 0 || u.usr.getString("uurl").length() == 0;
		JSONObject o = ok().put("tok", u.tok).put("uid", u.uid).put("edit", edit ? 1 : 0);
		if (edit && !always) {
			return o;
		}
		u.known.clear();
		new PushApi(s).newTypes(u);
		return o.put("usr", u.usr).put("list", s.ques.list(u, "")).put("ptag", s.seed.getJSONArray("ptag"))
				.put("clfs", s.seed.getJSONArray("clfs")).put("myclfs", myclfs(u)).put("stag", s.seed.getJSONArray("stag"))
				.put("refresh", s.seed.getInt("refresh")).put("version", s.seed.getJSONObject("version"));
	}
}
