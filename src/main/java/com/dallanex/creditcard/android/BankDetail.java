/*
 * Holds one supported bank as four strings that are filled through setters and read through
 * getters. Two getters carry names that differ from their fields and setters, so getCardTypes and
 * setPayElements work on the same value.
 */
package com.dallanex.creditcard.android;

/**
 * 支持的银行信息
 *
 */
public class BankDetail {
	/**
	 * Plain holder for one bank of a bankList in the 304006 reply. The bank code is its
	 * binBankId, and the card types are its payElements: the field codes that the card entry page
	 * asks for.
	 */
	private String payElements;
	private String binBankId;
	/**
	 * Kept apart from binBankId; the two ids are set and read independently.
	 */
	private String bankId;
	private String bankName;

	public String getCardTypes() {
		return payElements;
	}

	public void setPayElements(String payElements) {
		this.payElements = payElements;
	}

	public String getBankCode() {
		return binBankId;
	}

	public void setBinBankId(String binBankId) {
		this.binBankId = binBankId;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
}
