/*
 * Plays audio through a public MediaPlayer that the caller sets up. play registers a completion
 * callback and then starts, and stop rewinds so the clip can be played again.
 */
package com.tj.yy.utils;

import android.media.MediaPlayer;

import com.tj.yy.activity.PlayListner;

/**
 * 语音播放; 调用方对 mediaPlayer 设置数据源并 prepare
 */
public class Player {
	public MediaPlayer mediaPlayer = new MediaPlayer();

	public Player(String url) {
	}

	public void play(final PlayListner listner) {
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Runs on each completion; listner must not be null.
				listner.complete();
			}
		});
		mediaPlayer.start();
	}

	public boolean getIsPlaying() {
		return mediaPlayer.isPlaying();
	}

	/**
	 * 停止并回到开头, 可再次 play
	 */
	public void stop() {
		// A player that is paused or was never started is left as it is.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
			mediaPlayer.seekTo(0);
		}
	}
}
