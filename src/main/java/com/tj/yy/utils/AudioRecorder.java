/*
 * Records microphone audio as AMR narrowband into a file whose path is fixed at construction.
 * start() and stop() bracket one recording, and getAmplitude() can be polled in between to read
 * the level.
 */
package com.tj.yy.utils;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 录音: 存为外部存储 QQWENA/名字.amr
 */
public class AudioRecorder {
	private String path;
	private MediaRecorder recorder;

	public AudioRecorder(String name) {
		path = getFile(name).getPath();
	}

	private static File getFile(String name) {
		return new File(Environment.getExternalStorageDirectory(), "QQWENA/" + name + ".amr");
	}

	public void start() throws IOException {
		new File(path).getParentFile().mkdirs();
		MediaRecorder r = new MediaRecorder();
		boolean started = false;
		try {
			// MediaRecorder needs this order: the source, then the format, encoder and output
			// file, then prepare before start.
			r.setAudioSource(MediaRecorder.AudioSource.MIC);
			r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			r.setOutputFile(path);
			r.prepare();
			r.start();
			started = true;
		} finally {
			// If any step throws, the native recorder is released and the field is not updated, so
			// a later stop() does not touch it.
			if (!started) {
				r.release();
			}
		}
		recorder = r;
	}

	public void stop() throws IOException {
		if (recorder != null) {
			recorder.stop();
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * 上次调用以来的最大振幅 (0 - 32767)
	 */
	public double getAmplitude() {
		// Returns 0 when no recording is running.
		return recorder != null ? recorder.getMaxAmplitude() : 0;
	}

	/**
	 * Deletes by the given name rather than this instance's path, so it can remove any recording
	 * under QQWENA.
	 */
	public void delAudioFile(String name) {
		getFile(name).delete();
	}
}
