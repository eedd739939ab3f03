/*
 * Plain JUnit checks of utility rules. They cover lower-case hex MD5, the 18-character ID number
 * with its checksum character (X in either case), and dates and ages formatted from millisecond
 * strings.
 */
package com.tj.yy.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

public class UtilsRulesTest {

	@Test
	public void md5IsLowerCaseHexMd5() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Md5ConvertUtils.md5("abc"));
	}

	@Test
	public void idCardNeeds18DigitsWithChecksum() {
		IDCard idc = new IDCard();
		assertTrue(idc.verify("11010519491231002X"));
		assertTrue(idc.verify("11010519491231002x"));
		// The same number with a wrong final check character fails, and so does the 15-digit form
		// at 207.
		assertFalse(idc.verify("110105194912310021"));
		assertFalse(idc.verify("110105491231002"));
	}

	@Test
	public void serverTimesShowInChinaTime() {
		TimeZone old = TimeZone.getDefault();
		// The converters use the default zone. 1457158080000 ms is 2016-03-05 06:08 UTC, which
		// shows as 14:08 at UTC+8.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
		try {
			assertEquals("2016-03-05 14:08", TimeConvert.convertTime("1457158080000"));
			assertEquals("2016-03-05", TimeConvert.convertDate("1457158080000"));
			Calendar birth = Calendar.getInstance();
			birth.add(Calendar.YEAR, -25);
			assertEquals("25岁", TimeConvert.convertAge("" + birth.getTimeInMillis()));
			// With the birth date one day later, the 25th birthday is still tomorrow, so the age
			// drops to 24.
			birth.add(Calendar.DAY_OF_MONTH, 1);
			assertEquals("24岁", TimeConvert.convertAge("" + birth.getTimeInMillis()));
		} finally {
			// Restoring the zone keeps the change from leaking into other tests in the same JVM.
			TimeZone.setDefault(old);
		}
	}
}
