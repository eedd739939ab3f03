/*
 * Checks that LoginUserInfoAnalysis turns a sign-in reply into a LoginUserInfoVo with profile,
 * classification lists and question list. It also checks that the question list survives a
 * Bundle-to-Parcel round trip and that an error reply exposes its err text.
 */
package com.tj.yy.analysis;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Bundle;
import android.os.Parcel;

import com.tj.yy.vo.LoginInfo_list;
import com.tj.yy.vo.LoginUserInfoVo;

@RunWith(RobolectricTestRunner.class)
public class LoginUserInfoAnalysisTest {

	@Test
	@SuppressWarnings("unchecked")
	public void signInFillsProfileAndListsAndTheQuestionListTravelsInABundle() throws Exception {
		// Written in the lenient JSON that org.json accepts, with unquoted keys and single quotes.
		// It holds the profile under usr, one question under list, one item each under clfs and
		// myclfs, and stag ["5"].
		String json = "{sta:1,tok:'t1',usr:{uid:'u1',iscom:0,uurl:'',sex:1,remark:'hi',nn:'Ann',anum:3,city:'SH',"
				+ "qscore:5,isava:1,qnum:2,weixin:'',email:'',age:'',company:'',ascore:4,qq:''},"
				+ "list:[{robtot:3,time:60,title:'Q1',color:1,status:0,cash:20,qid:'q1',type:'IT',isver:1,robnum:1,"
				+ "usr:{isava:1,iscom:0,uid:'u2',sex:0,uurl:'',nn:'Bob'}}],ptag:[],"
				+ "clfs:[{sort:1,hide:0,cid:'c1',name:'Java',rgb:2}],myclfs:[{cid:'c2',name:'Go',rgb:3}],stag:['5'],"
				+ "refresh:0,version:{desc:'',vstr:'1.5.4',remark:'',sys:'001',date:0,forces:0,url:''}}";
		LoginUserInfoVo vo = new LoginUserInfoAnalysis().analysisLoginUserInfo(json);
		assertEquals(1, vo.getLoginType().intValue());
		assertEquals("Ann", vo.getNn());
		assertEquals(5, vo.getQscore().intValue());
		assertEquals("Java", vo.getClfsArr().get(0).getName());
		assertEquals(2, vo.getClfsArr().get(0).getRgb());
		assertEquals("c2", vo.getMyclfsArr().get(0).getCid());

		// Writes the Bundle into a Parcel and reads it back from position 0. The ArrayList of
		// LoginInfo_list then really goes through serialization, so each of its fields must
		// serialize for the asserts below to pass.
		Bundle bundle = new Bundle();
		bundle.putSerializable("listarr", vo.getListArr());
		Parcel parcel = Parcel.obtain();
		bundle.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		Bundle back = parcel.readBundle(getClass().getClassLoader());
		LoginInfo_list item = ((ArrayList<LoginInfo_list>) back.getSerializable("listarr")).get(0);
		assertEquals("q1", item.getQid());
		assertEquals("Bob", item.getNn());
		assertEquals(20, item.getCash());
		assertEquals(60, item.getTime());
		assertEquals(1, item.getRobnum());

		// A reply with sta:0 still parses, and its err text is kept.
		assertEquals("wrong code", new LoginUserInfoAnalysis().analysisLoginUserInfo("{sta:0,err:'wrong code'}").getErr());
	}
}
