/*
 * Parameters for placing a recharge order: order and merchant numbers, amount, phone number, bank
 * and card type, description, notify and return URLs, signature and remark. Because it extends
 * BaseParams, it also carries the user id, token and session id.
 */
package com.dallanex.mcharge;

public class OrderRequest extends BaseParams {
	
	private String orderNo;
	private String merchantNo;
	/**
	 * Kept as a String, so no numeric check or formatting happens here; the value passes on
	 * exactly as set.
	 */
	private String amount;
	private String phoneNumber;
	private String bankId;
	private String cardType;
	private String payDesc;
	private String notifyUrl;
	private String returnUrl;
	private String signature;
	private String remark;
	
	/**
	 * Only order number, merchant number, amount, phone number, bank id and pay description have
	 * getters; card type, the URLs, signature and remark can be set but not read back through this
	 * class.
	 */
	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getMerchantNo() {
		return merchantNo;
	}
	public void setMerchantNo(String merchantNo) {
		this.merchantNo = merchantNo;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getPhoneNumber() {
		return phoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public String getBankId() {
		return bankId;
	}
	public void setBankId(String bankId) {
		this.bankId = bankId;
	}
	public String getPayDesc() {
		return payDesc;
	}
	/**
	 * @param cardType the cardType to set
	 */
	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}
	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
	public void setReturnUrl(String returnUrl) {
		this.returnUrl = returnUrl;
	}
	public void setSignature(String signature) {
		this.signature = signature;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	
	
	
}
