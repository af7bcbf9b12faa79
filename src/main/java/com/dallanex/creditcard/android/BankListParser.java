/*
 * Turns an XML reply into a flat map and then into a CardInfoResult. parseResponse walks the
 * root's child elements and stores each single-child element's text under its tag name. It builds
 * a list of BankListInfo, each with nested BankDetail entries, from a bankLists element, and a
 * list of CardItem from a hisBankList element. toBankListResponse then copies retCode, retMsg and
 * the two lists into the result. An exception during the walk makes parseResponse return null, and
 * toBankListResponse cannot take null, so callers must check the map between the two calls.
 */
package com.dallanex.creditcard.android;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class BankListParser {
	public static CardInfoResult toBankListResponse(Map<String, Object> map) {
		CardInfoResult response = new CardInfoResult();
		if (map.get("retCode") != null)
			response.setCode(map.get("retCode").toString());
		if (map.get("retMsg") != null)
			response.setMessage(map.get("retMsg").toString());
		if (map.get("bankLists") != null) {
			// The cast is unchecked; the lists have these element types only when the map came
			// from parseResponse.
			response.setPayTypes((ArrayList<BankListInfo>) map.get("bankLists"));
		}
		if (map.get("hisBankList") != null) {
			response.setCards((ArrayList<CardItem>) map.get("hisBankList"));
		}

		return response;
	}

	public static Map<String, Object> parseResponse(String result) {
		// Newlines, tabs and carriage returns are removed, and spaces only between elements, so
		// that no whitespace text nodes sit between elements; "A B" inside a value stays.
		String xml = result.replace("\n", "").replace("\t", "").replaceAll(">[ \r]+<", "><")
				.replace("\r", "");
		// Parsing sits outside the try below, so if XmlParser.parse or getDocumentElement throws,
		// the exception reaches the caller instead of producing a null map.
		NodeList nodes = XmlParser.parse(xml).getDocumentElement()
				.getChildNodes();
		Map<String, Object> map = new HashMap<String, Object>();
		try {
			for (int i = 0; i < nodes.getLength(); i++) {
				Node node = nodes.item(i);
				if (node.hasChildNodes()) {
					// Only an element with exactly one child is stored as text. An empty element
					// such as <retMsg/> has no children and leaves its key absent. A list element
					// holding a single element child gets a null node value and is not stored as
					// text.
					if (node.getChildNodes().getLength() == 1) {
						String key = node.getNodeName();
						String value = node.getFirstChild().getNodeValue();
						// Empty text is skipped as well, so a key is present only when it has a
						// non-empty value.
						if (value != null && !"".equals(value.toString())) {
							map.put(key, value);
						}
					}

					// Only bankList children are read; each one becomes a BankListInfo, and every
					// bank element inside it adds one BankDetail in document order.
					if (node.getNodeName().equals("bankLists")) {
						NodeList banklistNodes = node.getChildNodes();
						ArrayList<BankListInfo> bankLists = new ArrayList<BankListInfo>();
						for (int j = 0; j < banklistNodes.getLength(); j++) {
							if (banklistNodes.item(j).getNodeName()
									.equals("bankList")) {
								Node bankItemNodes = banklistNodes.item(j);
								BankListInfo info = new BankListInfo();
								NodeList banklistinfoNodes = bankItemNodes
										.getChildNodes();
								ArrayList<BankDetail> bankList = new ArrayList<BankDetail>();

								for (int k = 0; k < banklistinfoNodes
										.getLength(); k++) {
									Node banklistinfo = banklistinfoNodes
											.item(k);
									// An empty element gives "", so one empty field does not
									// discard the whole map.
									if (banklistinfo.getNodeName().equals(
											"payDesc")) {
										info.setPayDesc(banklistinfo.getTextContent());
									}
									if (banklistinfo.getNodeName().equals(
											"payType")) {
										info.setPayType(banklistinfo.getTextContent());
									}
									if (banklistinfo.getNodeName().equals(
											"cardType")) {
										info.setCardType(banklistinfo.getTextContent());
									}
									if ("productId".equals(banklistinfo
											.getNodeName())) {
										info.setProductId(banklistinfo.getTextContent());
									}

									if (banklistinfo.getNodeName()
											.equals("bank")) {
										NodeList bankNode = banklistinfo
												.getChildNodes();
										BankDetail bank = new BankDetail();
										for (int m = 0; m < bankNode
												.getLength(); m++) {
											Node field = bankNode.item(m);
											if (field.getNodeName().equals(
													"payElements")) {
												bank.setPayElements(field.getTextContent());
											}
											if (field.getNodeName().equals(
													"binBankId")) {
												bank.setBinBankId(field.getTextContent());
											}
											if (field.getNodeName().equals(
													"bankId")) {
												bank.setBankId(field.getTextContent());
											}
											if (field.getNodeName().equals(
													"bankName")) {
												bank.setBankName(field.getTextContent());
											}
										}
										bankList.add(bank);
									}
								}
								// An entry with no bank elements still gets an empty list, not
								// null.
								info.setBankList(bankList);
								bankLists.add(info);
							}
						}
						// If the reply holds more than one bankLists element, the last one
						// replaces the earlier ones under this key.
						map.put("bankLists", bankLists);
					}
					// History cards use the same bank tag set, but the values go into CardItem
					// fields with different names: payElements into holderName, binBankId into
					// cardNumber, bankId into bankCode, cardType into remark, cardId into
					// validThru and mobileId into logoUrl; only bankName keeps its name.
					if (node.getNodeName().equals("hisBankList")) {
						NodeList banklistNodes = node.getChildNodes();
						ArrayList<CardItem> cards = new ArrayList<CardItem>();
						for (int j = 0; j < banklistNodes.getLength(); j++) {
							if (banklistNodes.item(j).getNodeName()
									.equals("bank")) {
								CardItem card = new CardItem();
								Node bankNode = banklistNodes.item(j);
								NodeList fields = bankNode.getChildNodes();
								for (int k = 0; k < fields.getLength(); k++) {
									Node field = fields.item(k);
									if (field.getNodeName().equals("payElements")) {
										card.setHolderName(field.getTextContent());
									}
									if (field.getNodeName().equals("binBankId")) {
										card.setCardNumber(field.getTextContent());
									}
									if (field.getNodeName().equals("bankId")) {
										card.setBankCode(field.getTextContent());
									}
									if (field.getNodeName().equals("bankName")) {
										card.setBankName(field.getTextContent());
									}
									if (field.getNodeName().equals("cardType")) {
										card.setRemark(field.getTextContent());
									}
									if (field.getNodeName().equals("cardId")) {
										card.setValidThru(field.getTextContent());
									}
									if (field.getNodeName().equals("mobileId")) {
										card.setLogoUrl(field.getTextContent());
									}
								}
								cards.add(card);
							}
						}
						map.put("hisBankList", cards);
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("HttpDataRecUtil", "解析返回数据出现异常");
			// A failure discards everything parsed so far and returns null, never a partial map.
			map = null;
		}

		return map;
	}
}
