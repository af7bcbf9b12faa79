/*
 * Describes the client device and app, with ids, IMEI, IMSI, versions, key versions, pay type and
 * resolution, as string fields filled through setters. toString turns them into one parameter
 * string by passing each name and value to StringUtils.appendParam in a fixed order, with payType
 * placed third.
 */
package com.dallanex.mcharge;

public class ClientInfo {
	private String terminalId;
	private String channelId;
	private String imei;
	private String imsi;
	private String appId;
	private String systemVersion;
	private String mobileType;
	private String clientType;
	private String clientVersion;
	private String mobileId;
	private String umpKeyVersion;
	private String upopKeyVersion;
	private String payType;
	private String resolution;

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setSystemVersion(String systemVersion) {
		this.systemVersion = systemVersion;
	}

	public void setMobileType(String mobileType) {
		this.mobileType = mobileType;
	}

	public void setClientType(String clientType) {
		this.clientType = clientType;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public void setUmpKeyVersion(String umpKeyVersion) {
		this.umpKeyVersion = umpKeyVersion;
	}

	public void setUpopKeyVersion(String upopKeyVersion) {
		this.upopKeyVersion = upopKeyVersion;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setResolution(String resolution) {
		this.resolution = resolution;
	}

	@Override
	public String toString() {
		// appendParam writes into this shared buffer in the order of the calls below, so the order
		// of those calls is the order of the output.
		StringBuffer sb = new StringBuffer();
		StringUtils.appendParam(sb, "terminalId", terminalId);
		StringUtils.appendParam(sb, "channelId", channelId);
		StringUtils.appendParam(sb, "payType", payType);
		StringUtils.appendParam(sb, "imei", imei);
		StringUtils.appendParam(sb, "imsi", imsi);
		StringUtils.appendParam(sb, "appId", appId);
		StringUtils.appendParam(sb, "systemVersion", systemVersion);
		StringUtils.appendParam(sb, "mobileType", mobileType);
		StringUtils.appendParam(sb, "clientType", clientType);
		StringUtils.appendParam(sb, "clientVersion", clientVersion);
		StringUtils.appendParam(sb, "mobileId", mobileId);
		StringUtils.appendParam(sb, "umpKeyVersion", umpKeyVersion);
		StringUtils.appendParam(sb, "upopKeyVersion", upopKeyVersion);
		StringUtils.appendParam(sb, "resolution", resolution);
		// Drops the last character of the finished buffer. On an empty buffer the index would be
		// -1 and StringBuffer would throw StringIndexOutOfBoundsException.
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();

	}

}
