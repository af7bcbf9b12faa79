package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech SDK's settings: the sample rate the app sets.
 */
public class SpeechConfig {
	public enum RATE {
		rate16k
	}
}
