/*
 * Holds one supported pay type: its type, card type, description, product code and the banks that
 * accept it. payType and payDesc have setters but no getters, so they surface only through
 * toString. toString also prints bankList through each element's toString.
 */
package com.dallanex.creditcard.android;

import java.util.ArrayList;

/**
 * 支付银行类型列表信息
 *
 */
public class BankListInfo {
	/**
	 * 支付类型
	 */
	private String payType;
	
	/**
	 * 卡类型
	 */
	private String cardType;
	
	/**
	 * 支付方式描述
	 */
	private String payDesc;
	
	/**
	 * 支付产品编码
	 */
	private String productId;
	
	/**
	 * 银行卡信息列表
	 */
	private ArrayList<BankDetail> bankList;
	
	public String getCardType() {
		return cardType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}
	
	/**
	 * The list is stored as given, not copied, so later changes by the caller show through
	 * getBankList.
	 */
	public void setBankList(ArrayList<BankDetail> bankList) {
		this.bankList = bankList;
	}

	public ArrayList<BankDetail> getBankList() {
		return bankList;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}
	
	public String getProductId() {
		return productId;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	public String toString() {
		return "BankListInfo [payType=" + payType + ", cardType=" + cardType
				+ ", payDesc=" + payDesc + ", productId=" + productId
				+ ", bankList=" + bankList + "]";
	}
}
