// Stand-in for the Umeng share SDK's share content base: text, title, image and link of one platform's share.
package com.umeng.socialize.media;

public abstract class BaseShareContent {
	private String content, title, targetUrl;
	private UMImage image;

	public void setShareContent(String content) {
		this.content = content;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setShareImage(UMImage image) {
		this.image = image;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + " [" + title + "] " + content + " " + targetUrl + " image " + image;
	}
}
