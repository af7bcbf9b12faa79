/*
 * Carries the user id, token and session id that request objects such as OrderRequest inherit; the
 * session id has a setter but no getter.
 */
package com.dallanex.mcharge;

public class BaseParams {

	private String userId;

	private String token;

	private String sessionId;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	
}
