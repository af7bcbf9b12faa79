package com.iflytek.speech;

/**
 * Stand-in for the iFlytek speech SDK's recognition result: the text heard.
 */
public class RecognizerResult {
	public String text;
}
