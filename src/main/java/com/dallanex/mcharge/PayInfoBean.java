/*
 * Serializable summary of one payment: order id, merchant id, amount, product name, phone number,
 * pay type and remark, all strings set one by one through setters.
 */
package com.dallanex.mcharge;

import java.io.Serializable;

public class PayInfoBean implements Serializable {
	private String orderId;
	private String merchantId;
	private String amount;
	private String productName;
	private String phoneNumber;
	private String payType;
	private String remark; 
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}
	public void setPayType(String payType) {
		this.payType = payType;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
}
