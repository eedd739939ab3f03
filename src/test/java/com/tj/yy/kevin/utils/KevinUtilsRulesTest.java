/*
 * Pins the rules of two utility classes: which numbers RegexUtils accepts as mobile numbers, and
 * how TimeUtil formats an epoch-millisecond time in the default time zone.
 */
package com.tj.yy.kevin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

public class KevinUtilsRulesTest {

	@Test
	public void mobileNumberIsMainland11Digits() {
		// Accepts 11 digits starting with 13. It rejects 10 digits, a leading 2 and a second digit
		// of 2.
		assertTrue(RegexUtils.checkMobileNumber("13812345678"));
		assertFalse(RegexUtils.checkMobileNumber("1381234567"));
		assertFalse(RegexUtils.checkMobileNumber("23812345678"));
		assertFalse(RegexUtils.checkMobileNumber("12812345678"));
	}

	@Test
	public void serverTimesShowInChinaTime() {
		// TimeUtil follows the JVM default zone, so the test sets Asia/Shanghai and restores the
		// old zone in finally for other tests. For example, 1457158080000 ms is 2016-03-05 06:08
		// UTC, which is 14:08 at UTC+8.
		TimeZone old = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			assertEquals("2016-03-05 14:08", TimeUtil.getTime(1457158080000L));
			assertEquals("14:08", TimeUtil.getMinAndHourTime(1457158080000L));
			assertEquals("03月05日", TimeUtil.getMMDDTime(1457158080000L));
		} finally {
			TimeZone.setDefault(old);
		}
	}
}
