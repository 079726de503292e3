package com.belrevik.sherlock.util.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.belrevik.sherlock.util.AppUtil;
import com.belrevik.sherlock.util.expansion.ExpansionFiles;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A 16-bit PCM WAV file played at a variable speed. The position is kept in milliseconds of the
 * recording and advances by the speed while playing, so streams that are started, paused and
 * sped up together stay in step.
 */
public class DecoderStream {
	private final AudioTrack track;
	private final int sampleRate;
	private final int frameBytes;
	private final int durationMillis;
	private float speed;
	private float positionMillis;
	private long playingSince = -1;

	public DecoderStream(Context context, String assetPath, float speed) {
		ByteBuffer wav = ByteBuffer.wrap(readAll(context, assetPath)).order(ByteOrder.LITTLE_ENDIAN);
		int channels = 1;
		int rate = 44100;
		byte[] pcm = new byte[0];
		wav.position(12);
		while (wav.remaining() >= 8) {
			byte[] id = new byte[4];
			wav.get(id);
			int size = wav.getInt();
			int start = wav.position();
			String chunk = new String(id);
			if (chunk.equals("fmt ")) {
				channels = wav.getShort(start + 2);
				rate = wav.getInt(start + 4);
			} else if (chunk.equals("data")) {
				pcm = new byte[Math.min(size, wav.remaining())];
				wav.get(pcm);
			}
			wav.position(Math.min(start + size + (size & 1), wav.limit()));
		}
		sampleRate = rate;
		frameBytes = 2 * channels;
		durationMillis = (int) (1000L * (pcm.length / frameBytes) / rate);
		track = new AudioTrack(AudioManager.STREAM_MUSIC, rate,
				channels == 2 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length, frameBytes), AudioTrack.MODE_STATIC);
		track.write(pcm, 0, pcm.length);
		setSpeed(speed);
	}

	private static byte[] readAll(Context context, String path) {
		try {
			InputStream in = ExpansionFiles.getInputStream(context, path);
			byte[] bytes = AppUtil.readBytes(in);
			in.close();
			return bytes;
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * The position in milliseconds of the recording, at most its length.
	 */
	private float position() {
		float position = positionMillis;
		if (playingSince >= 0) {
			position += (SystemClock.uptimeMillis() - playingSince) * speed;
		}
		return Math.min(position, durationMillis);
	}

	public void play() {
		if (playingSince < 0) {
			track.setPlaybackHeadPosition((int) (position() * sampleRate / 1000));
			track.play();
			playingSince = SystemClock.uptimeMillis();
		}
	}

	public void pause() {
		positionMillis = position();
		playingSince = -1;
		track.pause();
	}

	public void mute() {
		track.setVolume(0f);
	}

	public void unmute() {
		track.setVolume(1f);
	}

	public void setSpeed(float speed) {
		positionMillis = position();
		if (playingSince >= 0) {
			playingSince = SystemClock.uptimeMillis();
		}
		this.speed = speed;
		track.setPlaybackRate((int) (sampleRate * speed));
	}

	/**
	 * Back to the start, paused.
	 */
	public void reset() {
		pause();
		track.stop();
		positionMillis = 0;
		track.reloadStaticData();
	}

	public void release() {
		track.release();
	}

	/**
	 * The share of the recording played, from 0 to 1.
	 */
	public float getProgress() {
		return durationMillis == 0 ? 1 : position() / durationMillis;
	}

	/**
	 * The time played when forward, else the time left, as m:ss.
	 */
	public String getTimeText(boolean forward) {
		int millis = (int) position();
		return AppUtil.formatDuration((forward ? millis : durationMillis - millis) / 1000);
	}

	/**
	 * The length of the recording, as m:ss.
	 */
	public String getDisplayText() {
		return AppUtil.formatDuration(durationMillis / 1000);
	}
}
