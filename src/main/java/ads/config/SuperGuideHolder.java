/*
 * Exposes the super-guide settings that RemoteConfig assigns on each reload. When nothing is
 * loaded, fixed fallbacks apply: true for the three option flags, 5 and 0 for the two numbers,
 * false for the show-once flag and null for every step rule.
 */
package ads.config;

public class SuperGuideHolder {

	/**
	 * 超级引导配置，由 RemoteConfig 读取后赋值
	 */
	protected static AdSceneConfig state;

	public static boolean isSuperGuideEnabled() {
		return state != null ? state.optionC : true;
	}

	public static boolean isSuperGuideFinished() {
		return state != null ? state.optionB : true;
	}

	public static boolean isSuperGuideSkippable() {
		return state != null ? state.optionA : true;
	}

	/**
	 * Returns intervalLimit, and getSuperGuideVersion returns countLimit; both numbers are taken
	 * as stored.
	 */
	public static int getSuperGuideCode() {
		return state != null ? state.intervalLimit : 5;
	}

	public static int getSuperGuideVersion() {
		return state != null ? state.countLimit : 0;
	}

	public static boolean isSuperGuideShowOnce() {
		return state != null && state.enabled;
	}

	/**
	 * The step getters map to rules out of order: the first step returns thirdRule, the fourth
	 * returns firstRule and the ninth returns secondRule. Keep this mapping when changing or
	 * adding steps.
	 */
	public static AdSceneConfig.Rule getFirstStepGuide() {
		return state != null ? state.thirdRule : null;
	}

	public static AdSceneConfig.Rule getSecondStepGuide() {
		return state != null ? state.fourthRule : null;
	}

	public static AdSceneConfig.Rule getThirdStepGuide() {
		return state != null ? state.sixthRule : null;
	}

	public static AdSceneConfig.Rule getFourthStepGuide() {
		return state != null ? state.firstRule : null;
	}

	public static AdSceneConfig.Rule getFifthStepGuide() {
		return state != null ? state.ninthRule : null;
	}

	public static AdSceneConfig.Rule getSixthStepGuide() {
		return state != null ? state.fifthRule : null;
	}

	public static AdSceneConfig.Rule getSeventhStepGuide() {
		return state != null ? state.eighthRule : null;
	}

	public static AdSceneConfig.Rule getEighthStepGuide() {
		return state != null ? state.seventhRule : null;
	}

	public static AdSceneConfig.Rule getNinthStepGuide() {
		return state != null ? state.secondRule : null;
	}
}
