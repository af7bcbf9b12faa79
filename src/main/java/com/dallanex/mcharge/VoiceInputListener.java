/*
 * Callbacks for the end of a speech-recognition session, carrying its text or an error.
 */
package com.dallanex.mcharge;

/**
 * 语音录入监听接口
 */
public interface VoiceInputListener {
	public void onSpeechResult(String msg);

	public void onSpeechError(String msg);
}
