/*
 * Common reply fields: a result code and message, both left null until their setters run;
 * CardInfoResult extends it with its payload.
 */
package com.dallanex.creditcard.android;

public class ResponseBase {
	private String code;
	
	private String message;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	public String getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}
