/*
 * Runs StagDao against Robolectric's application database. The test checks that the tag list
 * starts empty, that insertStag replaces the stored tags, and that insertPushStag appends to them
 * in order.
 */
package com.tj.yy.sqlite.Dao;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StagDaoTest {

	@Test
	public void insertReplacesTagsAndPushAddsToThem() {
		StagDao dao = new StagDao(RuntimeEnvironment.getApplication());
		assertEquals(0, dao.selectStagtoAskQuestion().size());
		dao.insertStag(new ArrayList<String>(Arrays.asList("5", "10")));
		dao.insertStag(new ArrayList<String>(Arrays.asList("20", "50")));
		// Only the second list remains, so the first insert's 5 and 10 were dropped.
		assertEquals(Arrays.asList("20", "50"), dao.selectStagtoAskQuestion());
		dao.insertPushStag(new ArrayList<String>(Arrays.asList("100")));
		assertEquals(Arrays.asList("20", "50", "100"), dao.selectStagtoAskQuestion());
	}
}
