/*
 * Runs a speech-recognition dialog and reports its final text to a VoiceInputListener. The helper
 * registers itself as the dialog's listener. onResults appends each batch of recognised text to an
 * off-screen EditText used as a buffer, and onEnd passes the whole buffer, or the error
 * description, to the callback. startListening empties the buffer, so each session starts clean.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.iflytek.speech.RecognizerResult;
import com.iflytek.speech.SpeechConfig;
import com.iflytek.speech.SpeechError;
import com.iflytek.ui.RecognizerDialog;
import com.iflytek.ui.RecognizerDialogListener;

import java.util.ArrayList;

/**
 * 语音识别助手类
 * 
 */
public class VoiceRecognizerHelper implements RecognizerDialogListener {

	private Context context; // 上下文
	private VoiceInputListener callback; // 回调接口
	private RecognizerDialog dialog; // 语音对话框
	/**
	 * Never added to a layout; it only holds text gathered across onResults calls.
	 */
	private EditText inputField; // 输入框

	public VoiceRecognizerHelper(Context context, VoiceInputListener callback) {
		this.context = context;
		this.callback = callback;
		this.inputField = new EditText(this.context);

		this.dialog = new RecognizerDialog(this.context, "appid=YOUR_APP_ID");
		this.dialog.setListener(this);
	}

	public void startListening() {
		// Engine and sample rate are set on every start, before the dialog is shown.
		this.dialog.setEngine("sms", null, null);
		this.dialog.setSampleRate(SpeechConfig.RATE.rate16k);
		this.inputField.setText(null);
		this.dialog.show();
	}

	/**
	 * 语音识别结束后回调方法。 param Error，不为空表示识别失败。
	 */
	@Override
	public void onEnd(SpeechError error) {
		if (error == null) {
			String content = this.inputField.getText().toString();
			this.callback.onSpeechResult(content);
		} else {
			this.callback.onSpeechError(error.getErrorDesc());
		}
	}

	/**
	 * 语音识别结果回调方法。 param results 识别结果
	 */
	@Override
	public void onResults(ArrayList<RecognizerResult> results, boolean isLast) {
		StringBuilder result = new StringBuilder();
		Log.i("xunfei", "返回数据");
		for (RecognizerResult recog : results) {
			Log.i("xunfei", "数据:" + recog.text);
			result.append(recog.text);
		}

		// Appended rather than replaced, so several batches in one session join into one string;
		// the cursor is moved to the end.
		this.inputField.append(result);
		this.inputField.setSelection(this.inputField.length());
	}
}
