/*
 * Keeps one process-wide set of install-related values in a private holder. parse fills the holder
 * and static getters read it, so until the first parse every getter returns the Java defaults,
 * false or 0.
 */
package ads.config;

import org.json.JSONException;
import org.json.JSONObject;

public final class InstallConfig {

	private static final InstallConfigState state;

	static {
		state = new InstallConfigState();
	}

	public static boolean isEnabled() {
		return state.enabled;
	}

	public static int getPercent() {
		return state.percent;
	}

	public static int getOutInterval() {
		return state.outInterval;
	}

	/**
	 * Overwrites each holder field in turn with optInt results, so absent fields become 0 or
	 * false. If the JSON is malformed, the previous values stay and only the stack trace is
	 * printed. RemoteConfig calls this on every reload.
	 */
	protected static void parse(String str) {
		try {
			JSONObject jo = new JSONObject(str);
			state.enabled = 1 == jo.optInt("");
			state.percent = jo.optInt("percent");
			state.outSwitch = 1 == jo.optInt("out_sw");
			state.outInterval = jo.optInt("out_interval");
			state.install = jo.optInt("install");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static boolean isOutSwitchEnabled() {
		return state.outSwitch;
	}

	public static int getInstallCount() {
		return state.install;
	}

	private static class InstallConfigState {
		private int percent;
		private boolean enabled;
		private boolean outSwitch;
		private int outInterval;
		private int install;
	}
}
