package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech SDK's error: its description.
 */
public class SpeechError {
	private final String description;

	public SpeechError(String description) {
		this.description = description;
	}

	public String getErrorDesc() {
		return description;
	}
}
