package com.dallanex.stub;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in server's answers for card payment (part of the stand-in server, see StubServer): 304007
 * issues a four-digit SMS code for an order and a mobile number and keeps it (no SMS leaves; a run
 * reads the code with {@link #smsCode}), 304005 gives an open order a new trace, 304008 (debit) and
 * 304009 (credit) check order, trace (each pays once), card (a new card's decrypted number, or the
 * terminal's saved card), the bank's pay elements and the SMS code, then bill. Billing is a stand-in:
 * the order is paid ("10", a new card is saved) only when a test has set
 * {@link StubServer#acceptPayment}; otherwise the answer is the order's own state (unpaid "0").
 */
public final class PayDesks {
	private static final SecureRandom RANDOM = new SecureRandom();
	/** SMS codes issued, by order id and phone. */
	static final Map<String, String> smsCodes = Collections.synchronizedMap(new HashMap<String, String>());
	/** Traces already used by a pay request: each trace pays once. */
	static final Set<String> usedTraces = Collections.synchronizedSet(new HashSet<String>());

	private PayDesks() {
	}

	static void register(final StubServer server) {
		server.desk("304007", request -> sms(server, request));
		server.desk("304005", request -> confirm(server, request));
		server.desk("304008", request -> pay(server, request, "0"));
		server.desk("304009", request -> pay(server, request, "1"));
	}

	/** The last SMS code issued for this order and phone, or null: what the phone's owner reads. */
	public static String smsCode(String orderId, String phone) {
		return smsCodes.get(orderId + "/" + phone);
	}

	private static StubServer.Order order(StubServer server, Map<String, String> request) {
		StubServer.Order order = server.orders.get(request.get("orderId"));
		return order != null && order.merId.equals(request.get("merId")) ? order : null;
	}

	private static String refuse(String code, String message) {
		return StubServer.fields("retCode", code, "retMsg", message);
	}

	/** 304007: a new four-digit code for an order's phone. */
	private static String sms(StubServer server, Map<String, String> request) {
		String phone = request.get("mobileId");
		if (order(server, request) == null) {
			return refuse("00070001", "订单不存在");
		}
		if (RechargeDesks.dealerOf(phone) == null) {
			return refuse("00070002", "手机号码有误");
		}
		String code = String.format("%04d", RANDOM.nextInt(10000));
		smsCodes.put(request.get("orderId") + "/" + phone, code);
		return StubServer.fields("retCode", "0000", "retMsg", "短信验证码已发送");
	}

	/** 304005: the order gets a new trace for its next pay request. */
	private static String confirm(StubServer server, Map<String, String> request) {
		StubServer.Order order = order(server, request);
		if (order == null) {
			return refuse("00050001", "订单不存在");
		}
		if ("10".equals(order.state) || "11".equals(order.state)) {
			return refuse("00050002", "订单已结束");
		}
		order.trace = String.format("%016d", Math.abs(RANDOM.nextLong() % 10000000000000000L));
		return StubServer.fields("retCode", "0000", "retMsg", "确认成功", "trace", order.trace);
	}

	/** 304008/304009: checks the request, then bills; the reply's orderState is the order's state. */
	private static String pay(StubServer server, Map<String, String> request, String cardType) throws Exception {
		StubServer.Order order = order(server, request);
		String terminalId = request.get("terminalId");
		if (order == null) {
			return refuse("00080001", "订单不存在");
		}
		String trace = request.get("trace");
		if (trace == null || !trace.equals(order.trace) || usedTraces.contains(trace)) {
			return refuse("00080002", "交易流水号无效");
		}
		usedTraces.add(trace);
		String binBankId = request.get("binBankId");
		String[] bank = null;
		Map<String, String> saved = null;
		String cardNumber = null;
		if ("1".equals(request.get("isHistory")) && request.get("bankAccount") != null) {
			cardNumber = server.decrypt(request.get("bankAccount"));
			bank = StubServer.bankOf(cardNumber);
		} else {
			List<Map<String, String>> cards = server.savedCards.get(terminalId);
			for (int i = 0; cards != null && i < cards.size(); i++) {
				if (cards.get(i).get("binBankId").equals(binBankId)
						&& cards.get(i).get("mobileId").equals(request.get("mobileId"))) {
					saved = cards.get(i);
					bank = bankById(binBankId);
				}
			}
		}
		if (bank == null || !bank[0].equals(binBankId) || !bank[2].equals(cardType)
				|| !productOf(cardType).equals(request.get("productId"))) {
			return refuse("00080003", "卡信息有误");
		}
		String missing = missingElement(bank[3], request);
		if (missing != null) {
			return refuse("00080004", missing);
		}
		String code = smsCode(order.orderId, request.get("mobileId"));
		if (bank[3].contains("08") && (code == null || !code.equals(request.get("verifyCode")))) {
			return refuse("00080005", "短信验证码错误");
		}
		if (!server.acceptPayment) {
			return StubServer.fields("retCode", "00080006", "retMsg", "支付未成功", "orderState", order.state);
		}
		order.state = "10";
		if (saved == null) {
			saveCard(server, terminalId, bank, cardNumber, request.get("mobileId"));
		}
		return StubServer.fields("retCode", "0000", "retMsg", "支付成功", "orderState", order.state);
	}

	private static String[] bankById(String binBankId) {
		for (String[] bank : StubServer.BANKS) {
			if (bank[0].equals(binBankId)) {
				return bank;
			}
		}
		return null;
	}

	private static String productOf(String cardType) {
		for (String[] group : CardDesks.GROUPS) {
			if (group[1].equals(cardType)) {
				return group[0];
			}
		}
		return "";
	}

	/** The first pay element that the bank asks for and the request lacks or holds malformed. */
	private static String missingElement(String elements, Map<String, String> request) {
		String[][] checks = { { "02", "cvn", "[0-9]{3}", "CVN2有误" }, { "03", "expireDate", "[0-9]{4}", "有效期有误" },
				{ "04", "accName", ".+", "姓名有误" }, { "06", "identityCode", "([0-9]{14})?[0-9]{3}[0-9X]", "身份证号有误" },
				{ "07", "accPasswd", "[0-9a-fA-F]+", "密码有误" }, { "08", "mobileId", "1[0-9]{10}", "手机号码有误" } };
		for (String[] check : checks) {
			String value = request.get(check[1]);
			if (elements.contains(check[0]) && (value == null || !value.matches(check[2]))) {
				return check[3];
			}
		}
		return null;
	}

	/** A saved card of this bank, as 304006 hands it back: its last four digits and its phone. */
	public static Map<String, String> savedCard(String[] bank, String cardId, String phone) {
		Map<String, String> card = new LinkedHashMap<String, String>();
		card.put("binBankId", bank[0]);
		card.put("bankId", bank[0]);
		card.put("bankName", bank[1]);
		card.put("payElements", bank[3]);
		card.put("cardType", bank[2]);
		card.put("cardId", cardId);
		card.put("mobileId", phone);
		return card;
	}

	private static void saveCard(StubServer server, String terminalId, String[] bank, String cardNumber, String phone) {
		Map<String, String> card = savedCard(bank, cardNumber.substring(cardNumber.length() - 4), phone);
		List<Map<String, String>> cards = server.savedCards.get(terminalId);
		if (cards == null) {
			cards = new ArrayList<Map<String, String>>();
			server.savedCards.put(terminalId, cards);
		}
		cards.add(card);
	}
}
