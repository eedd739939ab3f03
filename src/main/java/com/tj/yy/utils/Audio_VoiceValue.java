/*
 * Maps a recording level to one of fourteen record_animate drawables by comparing it against fixed
 * thresholds.
 */
package com.tj.yy.utils;

import com.tj.yy.R;

public class Audio_VoiceValue {

	/**
	 * Each branch covers a half-open range that includes its lower bound and excludes its upper
	 * bound. For example, 450 falls in the 400 to 800 range and returns record_animate_03, and
	 * 28000 or more returns record_animate_14. A NaN fails every comparison and keeps the default
	 * record_animate_01; a null argument throws NullPointerException on unboxing.
	 */
	public static int imgRes(Double mVoiceValue) {
		int mres = R.drawable.record_animate_01;
		if (mVoiceValue < 200.0) {
			mres = R.drawable.record_animate_01;
		} else if (mVoiceValue >= 200.0 && mVoiceValue < 400) {
			mres = R.drawable.record_animate_02;
		} else if (mVoiceValue >= 400.0 && mVoiceValue < 800) {
			mres = R.drawable.record_animate_03;
		} else if (mVoiceValue >= 800.0 && mVoiceValue < 1600) {
			mres = R.drawable.record_animate_04;
		} else if (mVoiceValue >= 1600.0 && mVoiceValue < 3200) {
			mres = R.drawable.record_animate_05;
		} else if (mVoiceValue >= 3200.0 && mVoiceValue < 5000) {
			mres = R.drawable.record_animate_06;
		} else if (mVoiceValue >= 5000.0 && mVoiceValue < 7000) {
			mres = R.drawable.record_animate_07;
		} else if (mVoiceValue >= 7000.0 && mVoiceValue < 10000.0) {
			mres = R.drawable.record_animate_08;
		} else if (mVoiceValue >= 10000.0 && mVoiceValue < 14000) {
			mres = R.drawable.record_animate_09;
		} else if (mVoiceValue >= 14000.0 && mVoiceValue < 17000) {
			mres = R.drawable.record_animate_10;
		} else if (mVoiceValue >= 17000.0 && mVoiceValue < 20000) {
			mres = R.drawable.record_animate_11;
		} else if (mVoiceValue >= 20000.0 && mVoiceValue < 24000) {
			mres = R.drawable.record_animate_12;
		} else if (mVoiceValue >= 24000.0 && mVoiceValue < 28000) {
			mres = R.drawable.record_animate_13;
		} else if (mVoiceValue >= 28000.0) {
			mres = R.drawable.record_animate_14;
		}
		return mres;

	}
}
