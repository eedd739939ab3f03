// Part of the backend stand-in: profile fields, password and phone changes, answer reminders.
package standin.backend;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import standin.backend.BackendServer.Req;
import standin.backend.BackendServer.User;

import static standin.backend.BackendServer.err;
import static standin.backend.BackendServer.ok;

class SettingsApi implements BackendServer.Area {
	private static final String[] FIELDS = { "nn", "email", "qq", "weixin", "remark" };
	private static final String[] REMIND = { "pub", "sound", "price", "day", "time" };
	private final BackendServer s;
	/** The reminder settings each user saved, by uid. */
	final Map<String, JSONObject> remind = new HashMap<String, JSONObject>();

	SettingsApi(BackendServer s) {
		this.s = s;
	}

	/** The whole profile that a changed field's or phone's answer carries, the age as a string. */
	private JSONObject profile(User u) throws JSONException {
		JSONObject usr = new JSONObject().put("mob", u.mob).put("curl", "").put("purl", "").put("name", "").put("card", "");
		for (Iterator<String> it = u.usr.keys(); it.hasNext();) {
			String key = it.next();
			usr.put(key, u.usr.get(key));
		}
		return usr.put("age", u.usr.get("age").toString());
	}

	public String answer(Req q) throws Exception {
		User u;
		switch (q.path) {
		case "/personal/einfo":
			u = s.me(q);
			for (String key : FIELDS) {
				if (key.equals(q.f("key"))) {
					u.usr.put(key, q.f(key));
				}
			}
			return ok().put("usr", profile(u)).toString();
		case "/setting/repwd":
			u = s.me(q);
			if (q.f("code").length() == 0) {
				return err("CODE_NULL");
			}
			if (!q.f("code").equals(s.codes.get(u.mob))) {
				return err("MC_ERROR");
			}
			u.pwd = q.f("passwd");
			return ok().toString();
		case "/personal/rebind":
			u = s.me(q);
			String mob = q.f("mob");
			if (!q.f("code").equals(s.codes.get(mob))) {
				return err("MC_ERROR");
			}
			if (s.byMob.containsKey(mob)) {
				return err("USER_EXISTS");
			}
			s.byMob.remove(u.mob);
			u.mob = mob;
			u.pwd = q.f("passwd");
			s.byMob.put(mob, u);
			return ok().put("usr", profile(u)).toString();
		case "/setting/remind":
			u = s.me(q);
			JSONObject r = remind.get(u.uid);
			if (r == null) {
				remind.put(u.uid, r = new JSONObject());
			}
			for (String key : REMIND) {
				if (q.fields.containsKey(key)) {
					r.put(key, q.f(key));
				}
			}
			return ok().toString();
		default:
			return null;
		}
	}
}
