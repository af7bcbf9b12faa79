package com.dallanex.stub;

import java.util.List;
import java.util.Map;

/**
 * Stand-in server's answers for the card-payment plug-in's start (part of the stand-in server, see
 * StubServer): 304006 init lists the banks by card group and the terminal's saved cards, 100009
 * finds the bank of an RSA-encrypted card number. Computed from the request and StubServer's
 * state.
 */
final class CardDesks {
	/** Card groups: product id, card type, description. */
	static final String[][] GROUPS = { { "P1220000", "0", "借记卡支付" }, { "P1250002", "1", "信用卡支付" } };
	/**
	 * Cards the BIN table knows besides StubServer.BANKS, of a bank and type that no pay product
	 * takes: binBankId, name, card type, card-number prefix.
	 */
	static final String[][] OTHER_BINS = { { "B003", "工商银行", "1", "427020" } };

	private CardDesks() {
	}

	static void register(final StubServer server) {
		server.desk("304006", request -> init(server, request));
		server.desk("100009", request -> bin(server, request));
	}

	/** 304006: a terminal this server issued gets the bank groups and its saved cards. */
	private static String init(StubServer server, Map<String, String> request) {
		String terminalId = request.get("terminalId");
		if (terminalId == null || !server.terminals.contains(terminalId)) {
			return StubServer.fields("retCode", "00040008", "retMsg", "终端未登记，请重新启动");
		}
		StringBuilder lists = new StringBuilder();
		for (String[] group : GROUPS) {
			StringBuilder banks = new StringBuilder();
			for (String[] bank : StubServer.BANKS) {
				if (bank[2].equals(group[1])) {
					banks.append("<bank>").append(StubServer.fields("payElements", bank[3], "binBankId", bank[0],
							"bankId", bank[0], "bankName", bank[1])).append("</bank>");
				}
			}
			if (banks.length() > 0) {
				lists.append("<bankList>").append(StubServer.fields("payDesc", group[2], "payType",
						request.get("payType"), "cardType", group[1], "productId", group[0])).append(banks)
						.append("</bankList>");
			}
		}
		StringBuilder cards = new StringBuilder();
		List<Map<String, String>> saved = server.savedCards.get(terminalId);
		if (saved != null) {
			for (Map<String, String> card : saved) {
				cards.append("<bank>").append(StubServer.fields("payElements", card.get("payElements"),
						"binBankId", card.get("binBankId"), "bankId", card.get("bankId"), "bankName",
						card.get("bankName"), "cardType", card.get("cardType"), "cardId", card.get("cardId"),
						"mobileId", card.get("mobileId"))).append("</bank>");
			}
		}
		return StubServer.fields("retCode", "0000", "retMsg", "初始化成功")
				+ (lists.length() > 0 ? "<bankLists>" + lists + "</bankLists>" : "")
				+ (cards.length() > 0 ? "<hisBankList>" + cards + "</hisBankList>" : "");
	}

	/** 100009: the bank and card type of the decrypted card number. */
	private static String bin(StubServer server, Map<String, String> request) throws Exception {
		String secret = request.get("secretCardId");
		String cardNumber = secret == null ? "" : server.decrypt(secret);
		String[] bank = StubServer.bankOf(cardNumber);
		for (int i = 0; bank == null && i < OTHER_BINS.length; i++) {
			bank = cardNumber.startsWith(OTHER_BINS[i][3]) ? OTHER_BINS[i] : null;
		}
		if (bank == null) {
			return StubServer.fields("retCode", "00100009", "retMsg", "无法识别该卡号");
		}
		return StubServer.fields("retCode", "0000", "retMsg", "查询成功", "binBankId", bank[0], "cardType", bank[2],
				"bankName", bank[1]);
	}
}
