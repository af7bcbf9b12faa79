/*
 * Groups one payment option, meaning its pay type, card type, description and product id, with the
 * list of BankBean entries offered under it, and prints them together through toString.
 */
package com.dallanex.mcharge;

import java.util.ArrayList;

public class BankListInfo{
	private String payType;
	private String cardType;
	private String payDesc;
	private String productId;
	/**
	 * Holds the caller's list as given, so later changes to that list show up here.
	 */
	private ArrayList<BankBean> bankList;

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public void setBankList(ArrayList<BankBean> bankList) {
		this.bankList = bankList;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setPayDesc(String payDesc) {
		this.payDesc = payDesc;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	@Override
	public String toString() {
		// bankList is printed through ArrayList.toString, which calls each BankBean's toString in
		// turn.
		return "BankListInfo [payType=" + payType + ", cardType=" + cardType
				+ ", payDesc=" + payDesc + ", productId=" + productId
				+ ", bankList=" + bankList + "]";
	}



}
