/*
 * Parses push payloads written in the app's loose JSON (unquoted keys, single quotes) into value
 * objects through PushReceiverAnalysis. It checks that payloads lacking their list or title parts
 * give null. It then round-trips the parsed objects through a Parcel, as Serializable bundle
 * extras, to show they survive the trip to a service.
 */
package com.tj.yy.push.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Bundle;
import android.os.Parcel;

import com.tj.yy.push.vo.DelayreqStatusVo;
import com.tj.yy.push.vo.NotifyVo;
import com.tj.yy.push.vo.PushStatusVo;
import com.tj.yy.push.vo.QuestionRaceStatusVo;

@RunWith(RobolectricTestRunner.class)
public class PushReceiverAnalysisTest {

	@Test
	public void payloadsParseAndTravelToTheirServiceInABundle() {
		PushReceiverAnalysis analysis = new PushReceiverAnalysis();
		Bundle bundle = new Bundle();
		bundle.putSerializable("status", analysis.analysis_status("{type:'myans',status:7,list:{qid:'q1',uid:'u1'}}"));
		bundle.putSerializable("delayreq", analysis.analysisDelayreq("{type:'delayreq',status:12,list:{qid:'q2',sta:3}}"));
		bundle.putSerializable("notify", analysis.analysisNotify("{type:'notify',cmd:'99',title:'T',data:'q3',context:'C'}"));
		// A status payload with no list gives null, and so does a notify payload that has a cmd
		// but no title, data or context.
		assertNull(analysis.analysis_status("{type:'myans'}"));
		assertNull(analysis.analysisNotify("{type:'notify',cmd:'99'}"));

		Parcel parcel = Parcel.obtain();
		bundle.writeToParcel(parcel, 0);
		// Rewinding to the start is needed because writing leaves the position at the end, where
		// readBundle would find nothing.
		parcel.setDataPosition(0);
		// The test's class loader lets the unparcelled bundle resolve the app's value-object
		// classes when it deserializes them.
		Bundle back = parcel.readBundle(getClass().getClassLoader());
		PushStatusVo status = (PushStatusVo) back.getSerializable("status");
		assertEquals("myans", status.getType());
		assertEquals(7, status.getStatus());
		assertEquals("q1", status.getQid());
		DelayreqStatusVo delayreq = (DelayreqStatusVo) back.getSerializable("delayreq");
		assertEquals("q2", delayreq.getQid());
		// getSta returns a boxed Integer, so intValue is needed: without it, assertEquals(3,
		// Integer) is ambiguous between the long and Object overloads.
		assertEquals(3, delayreq.getSta().intValue());
		NotifyVo notify = (NotifyVo) back.getSerializable("notify");
		assertEquals("99", notify.getCmd());
		assertEquals("q3", notify.getData());
		assertEquals("T", notify.getTitle());

		// The nested usr object fills every user field. The result is cast to read robnum, which
		// the payload sets to 2.
		Object race = analysis.analysis_queRace("{type:'myque',status:2,list:{qid:'q4',robnum:2,usr:{iscom:0,isava:1,"
				+ "uid:'u4',sex:0,uurl:'',nn:'N',anum:1,msg:'m',ascore:4.5,mobile:'138'}}}");
		assertEquals(2, ((QuestionRaceStatusVo) race).getRobnum());
	}
}
