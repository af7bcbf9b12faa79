package com.dallanex.creditcard.android;

import java.io.Serializable;

/**
 * 绑卡信息
 *
 */
public class CardItem implements Serializable {
	/**
	 * Plain card holder. Every field is a String, so the object serializes without custom
	 * handling. A saved card of the 304006 reply keeps its cardType in remark, cardId (the last 4
	 * digits) in validThru, mobileId in logoUrl, binBankId in cardNumber, bankId in bankCode and
	 * payElements in holderName.
	 */
	private String bankName;
	private String bankCode;
	private String cardNumber;
	private String validThru;
	private String holderName;
	private String logoUrl;
	private String remark;

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getBankCode() {
		return bankCode;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getValidThru() {
		return validThru;
	}

	public String getHolderName() {
		return holderName;
	}

	public void setHolderName(String holderName) {
		this.holderName = holderName;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setValidThru(String validThru) {
		this.validThru = validThru;
	}
	
	public String getRemark() {
		return remark;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

}
