package com.iflytek.ui;

import java.util.ArrayList;

import android.content.Context;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;

/**
 * Stand-in for the iFlytek speech SDK's recogniser dialog (a device and a service, not rebuilt).
 * What is "spoken" comes from the run that drives the app, as a microphone would: {@link #speak}
 * or {@link #fail} before the app shows the dialog. show() hands it to the listener (onResults,
 * then onEnd); with nothing spoken it ends with an error.
 */
public class RecognizerDialog {
	private static String nextText;
	private static String nextError;

	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, String params) {
	}

	/** The next show() hears this text. */
	public static void speak(String text) {
		nextText = text;
		nextError = null;
	}

	/** The next show() fails with this description. */
	public static void fail(String description) {
		nextText = null;
		nextError = description;
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	public void setEngine(String engine, String params, String grammar) {
	}

	public void setSampleRate(SpeechConfig.RATE rate) {
	}

	/**
	 * Unlike the SDK, which shows a window and records speech, this shows nothing and calls the
	 * listener at once with what speak or fail set.
	 */
	public void show() {
		String text = nextText;
		String error = nextText == null && nextError == null ? "没有听到声音" : nextError;
		nextText = null;
		nextError = null;
		if (error != null) {
			listener.onEnd(new SpeechError(error));
			return;
		}
		ArrayList<RecognizerResult> results = new ArrayList<RecognizerResult>();
		RecognizerResult result = new RecognizerResult();
		result.text = text;
		results.add(result);
		listener.onResults(results, true);
		listener.onEnd(null);
	}
}
