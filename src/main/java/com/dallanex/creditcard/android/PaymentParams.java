/*
 * Collects the fields of a payment request through setters and turns them into one parameter
 * string in toString. There are no getters, so toString is the only way the values leave the
 * object. Any field never set is passed to MoneyUtils.appendParam as null.
 */
package com.dallanex.creditcard.android;

/**
 * 支付所需参数
 *
 */
public class PaymentParams {
	/**
	 * 业务代码
	 */
	private String instId;
	
	/**
	 * 商户端交易流水号
	 */
	private String trace;
	
	/**
	 * 商户号
	 */
	private String merId;
	
	/**
	 * 订单号
	 */
	private String orderId;
	
	/**
	 * 商户端订单提交时间 
	 */
	private String orderDate;
	
	/**
	 * 用户选择的支付商品编码
	 */
	private String productId;
	
	/**
	 * 银行卡账号
	 */
	private String bankAccount;
	
	/**
	 * 银行编号
	 */
	private String binBankId;
	
	/**
	 * 银行卡密码
	 */
	private String accPasswd;
	
	/**
	 * 信用卡有效期
	 */
	private String expireDate;
	
	/**
	 * cvn
	 */
	private String cvn;
	
	/**
	 * 手机号码
	 */
	private String mobileId;
	
	/**
	 * 短信验证码
	 */
	private String verifyCode;
	
	/**
	 * 持卡人姓名
	 */
	private String accName;
	
	/**
	 * 身份证号（历史卡为后四位）
	 */
	private String identityCode;
	
	/**
	 * 是否是历史卡
	 */
	private String isHistory;
	/**
	 * Written first in toString, ahead of instId.
	 */
	private String terminalId;
	public void setInstId(String instId) {
		this.instId = instId;
	}
	
	public void setTrace(String trace) {
		this.trace = trace;
	}

	public void setMerId(String merId) {
		this.merId = merId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setBankAccount(String bankAccount) {
		this.bankAccount = bankAccount;
	}

	public void setBinBankId(String binBankId) {
		this.binBankId = binBankId;
	}

	public void setAccPasswd(String accPasswd) {
		this.accPasswd = accPasswd;
	}

	public void setExpireDate(String expireDate) {
		this.expireDate = expireDate;
	}

	public void setCvn(String cvn) {
		this.cvn = cvn;
	}

	public void setMobileId(String mobileId) {
		this.mobileId = mobileId;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public void setAccName(String accName) {
		this.accName = accName;
	}

	public void setIdentityCode(String identityCode) {
		this.identityCode = identityCode;
	}

	/**
	 * Kept as a String, so toString writes whatever text is set.
	 */
	public void setIsHistory(String isHistory) {
		this.isHistory = isHistory;
	}
	
	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}


	/**
	 * The order of the appendParam calls, not the field order, fixes the output order. For
	 * example, cvn, expireDate and accPasswd are written in the reverse of their declaration
	 * order.
	 */
	@Override
	public String toString() {
		StringBuffer params = new StringBuffer();
		MoneyUtils.appendParam(params, "terminalId", terminalId);
		MoneyUtils.appendParam(params, "instId", instId);
		MoneyUtils.appendParam(params, "trace", trace);
		MoneyUtils.appendParam(params, "merId", merId);
		MoneyUtils.appendParam(params, "orderId", orderId);
		MoneyUtils.appendParam(params, "orderDate", orderDate);
		MoneyUtils.appendParam(params, "productId", productId);
		MoneyUtils.appendParam(params, "bankAccount", bankAccount);
		MoneyUtils.appendParam(params, "binBankId", binBankId);
		MoneyUtils.appendParam(params, "cvn", cvn);
		MoneyUtils.appendParam(params, "expireDate", expireDate);
		MoneyUtils.appendParam(params, "accPasswd", accPasswd);
		MoneyUtils.appendParam(params, "mobileId", mobileId);
		MoneyUtils.appendParam(params, "verifyCode", verifyCode);
		MoneyUtils.appendParam(params, "accName", accName);
		MoneyUtils.appendParam(params, "identityCode", identityCode);
		MoneyUtils.appendParam(params, "isHistory", isHistory);
		
		// Removes the single last character after all seventeen appends; if the appends left the
		// buffer empty, deleteCharAt(-1) would throw StringIndexOutOfBoundsException.
		params.deleteCharAt(params.length() - 1);
		return params.toString();
	}
	
}
