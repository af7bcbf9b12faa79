/*
 * Card-list reply: adds the supported pay types and the already bound cards to the code and
 * message of ResponseBase; both lists are stored by reference and stay null until set.
 */
package com.dallanex.creditcard.android;

import java.util.ArrayList;

/**
 * 卡列表信息返回数据
 * 
 */
public class CardInfoResult extends ResponseBase {

	/**
	 * 支持的支付银行信息列表	
	 */
	private ArrayList<BankListInfo> payTypes;
	
	/**
	 * 已绑定的卡信息
	 */
	private ArrayList<CardItem> cards;

	public ArrayList<BankListInfo> getPayTypes() {
		return payTypes;
	}

	public void setPayTypes(ArrayList<BankListInfo> payTypes) {
		this.payTypes = payTypes;
	}

	public ArrayList<CardItem> getCards() {
		return cards;
	}

	public void setCards(ArrayList<CardItem> cards) {
		this.cards = cards;
	}


	
}
