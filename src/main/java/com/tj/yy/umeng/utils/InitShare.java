/*
 * Configures the UMeng social sharing SDK for WeChat friends, WeChat Moments, QQ, QZone and Sina
 * Weibo. One UMSocialService, fetched for the "com.umeng.share" descriptor, is held in
 * mController. Each add method registers that platform's handler, then sets a platform-specific
 * share content on mController and returns this so calls can chain. The no-argument add methods
 * use the content, title and URL stored by putValues, so putValues should run first or they share
 * empty strings. Every add method uses the stored image.
 */
package com.tj.yy.umeng.utils;

import android.app.Activity;

import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class InitShare {
	/**
	 * The Activity passed to each platform handler and to the default UMImage.
	 */
	private Activity context;
	/*
	 * @param UMSocialService com.umeng.share : 为分享模块的标识
	 */
	private final UMSocialService mController = UMServiceFactory
			.getUMSocialService("com.umeng.share");

	private static final String WX_APPID = "YOUR_WX_APPID";
	private static final String WX_APPSCRET = "YOUR_WX_APPSECRET";
	private static final String QQ_APPID = "YOUR_QQ_APPID";
	private static final String QQ_APPSCRET = "YOUR_QQ_APPSECRET";

	private String mContent = "";
	private String mTitle = "";
	private String mTargetUrl = "";
	private UMImage mUmImage = null;

	public InitShare(Activity mContext) {
		this.context = mContext;

		/*
		 * 主要分享的内容
		 */
		mContent = "";
		mTitle = "";
		mTargetUrl = "";

		/*
		 * 分享图片（系统内置图片资源）
		 */
		mUmImage = new UMImage(context, 17301600);
	}

	/**
	 * Returns the same service instance that the add methods configure.
	 */
	public UMSocialService getController() {
		return mController;
	}

	/**
	 * Overwrites all four stored values, including the image, so a null umImage replaces the
	 * constructor's default for every later add call.
	 */
	public InitShare putValues(String content, String title,
			String targetUrl, UMImage umImage) {
		this.mContent = content;
		this.mTitle = title;
		this.mTargetUrl = targetUrl;
		this.mUmImage = umImage;
		return this;
	}

	/**
	 * 
	 * 默认微信好友分享
	 */
	public InitShare addWeChatFriends() {
		return addWeChatFriends(mContent, mTitle, mTargetUrl);
	}

	/**
	 * 
	 * 默认微信朋友圈分享
	 */
	public InitShare addWeChatCircle() {
		return addWeChatCircle(mContent, mTitle, mTargetUrl);
	}

	/**
	 * 默认QQ分享
	 */
	public InitShare addQQ() {
		return addQQ(mContent, mTitle, mTargetUrl);
	}

	/**
	 * 默认QQZone分享
	 */
	public InitShare addQQZone() {
		return addQQZone(mContent, mTitle, mTargetUrl);
	}

	public InitShare addSinaWeibo() {
		return addSinaWeibo(mContent, mTitle, mTargetUrl);
	}

	/**
	 * 添加微信平台分享
	 */
	public InitShare addWeChatFriends(String content, String title,
			String target_url) {
		// The handler is built from the WeChat app id and secret and added to the SDK before the
		// share content is attached.
		UMWXHandler wxHandler = new UMWXHandler(context, WX_APPID, WX_APPSCRET);
		wxHandler.addToSocialSDK();

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(content);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(target_url);
		weixinContent.setShareImage(mUmImage);
		mController.setShareMedia(weixinContent);
		return this;
	}

	/**
	 * 添加微信平台分享(朋友圈)
	 */
	public InitShare addWeChatCircle(String content, String title,
			String target_url) {
		// 支持微信朋友圈
		UMWXHandler wxCircleHandler = new UMWXHandler(context, WX_APPID,
				WX_APPSCRET);
		// Uses the same WeChat credentials as addWeChatFriends, but setToCircle(true) routes this
		// handler to Moments, and the content type is CircleShareContent rather than
		// WeiXinShareContent.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(content);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(mUmImage);
		circleMedia.setTargetUrl(target_url);
		mController.setShareMedia(circleMedia);
		return this;
	}

	/**
	 * QQ平台
	 * 
	 * @param content
	 * @param title
	 * @param target_url
	 */
	public InitShare addQQ(String content, String title, String target_url) {
		// 添加QQ平台
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(context, QQ_APPID,
				QQ_APPSCRET);
		// QQ and QZone both register with the QQ_APPID and QQ_APPSCRET pair.
		qqSsoHandler.addToSocialSDK();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(content);
		qqShareContent.setTitle(title);
		qqShareContent.setShareImage(mUmImage);
		qqShareContent.setTargetUrl(target_url);
		mController.setShareMedia(qqShareContent);
		return this;
	}

	/**
	 * QZone平台
	 */
	public InitShare addQQZone(String content, String title, String target_url) {
		// QZone分享
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(context, QQ_APPID,
				QQ_APPSCRET);
		qZoneSsoHandler.addToSocialSDK();

		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(content);
		qzone.setTitle(title);
		qzone.setShareImage(mUmImage);
		qzone.setTargetUrl(target_url);
		mController.setShareMedia(qzone);
		return this;
	}

	/**
	 * <p>
	 * 微博分享
	 * </p>
	 */
	public InitShare addSinaWeibo(String content, String title,
			String target_url) {
		// Sina Weibo is enabled by setting an SSO handler on the service config, not by calling
		// addToSocialSDK on a handler as the other platforms do.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());

		SinaShareContent sinaContent = new SinaShareContent();
		sinaContent.setShareContent(content);
		sinaContent.setTitle(title);
		sinaContent.setShareImage(mUmImage);
		sinaContent.setTargetUrl(target_url);
		mController.setShareMedia(sinaContent);
		return this;
	}

}
