package com.dallanex.stub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stand-in server's answers for phone recharge (part of the stand-in server, see StubServer):
 * 304001 looks a number up (operator from its segment, province from the digits after it, the
 * operator's amounts in fen), 304002 makes an order for a number and amount that 304001 would
 * offer, 304004 answers a kept order's state ("0" unpaid, "10" paid; see StubServer.Order).
 */
public final class RechargeDesks {
	/** Number segments (first three digits) by dealerCode: "0" mobile, "1" unicom, "2" telecom. */
	static final String[][] SEGMENTS = {
			{ "134", "135", "136", "137", "138", "139", "147", "150", "151", "152", "157", "158", "159",
					"178", "182", "183", "184", "187", "188", "198" },
			{ "130", "131", "132", "145", "155", "156", "166", "175", "176", "185", "186" },
			{ "133", "149", "153", "173", "177", "180", "181", "189", "199" } };
	/** Amounts in fen that each operator sells, by dealerCode. */
	static final String[] FEE_RULES = { "1000|2000|3000|5000|10000|20000|30000|50000",
			"2000|3000|5000|10000|20000|30000|50000", "1000|2000|5000|10000|20000|30000|50000" };
	/** Provinces: provCode and provName. */
	static final String[][] PROVINCES = { { "11", "北京" }, { "31", "上海" }, { "44", "广东" },
			{ "32", "江苏" }, { "33", "浙江" }, { "51", "四川" }, { "42", "湖北" }, { "37", "山东" } };

	private RechargeDesks() {
	}

	static void register(final StubServer server) {
		server.desk("304001", RechargeDesks::lookup);
		server.desk("304002", request -> order(server, request));
		server.desk("304004", request -> query(server, request));
	}

	/** The number's dealerCode, or null for a malformed number or an unknown segment. */
	static String dealerOf(String phone) {
		if (phone == null || !phone.matches("1[0-9]{10}")) {
			return null;
		}
		for (int dealer = 0; dealer < SEGMENTS.length; dealer++) {
			for (String segment : SEGMENTS[dealer]) {
				if (phone.startsWith(segment)) {
					return String.valueOf(dealer);
				}
			}
		}
		return null;
	}

	/** The province of a number, from the four digits after its segment. */
	static String[] provinceOf(String phone) {
		return PROVINCES[Integer.parseInt(phone.substring(3, 7)) % PROVINCES.length];
	}

	private static String refuse(String code, String message) {
		return StubServer.fields("retCode", code, "retMsg", message);
	}

	/** 304001: operator, province and amounts of a number. */
	private static String lookup(Map<String, String> request) {
		String phone = request.get("pickupMobileId");
		String dealer = dealerOf(phone);
		if (dealer == null) {
			return refuse("00010001", "暂不支持该号码充值");
		}
		String[] province = provinceOf(phone);
		return StubServer.fields("retCode", "0000", "provCode", province[0], "provName", province[1],
				"dealerCode", dealer, "feeRule", FEE_RULES[Integer.parseInt(dealer)]);
	}

	/** 304002: an order for a number and one of its operator's amounts. */
	private static String order(StubServer server, Map<String, String> request) {
		String phone = request.get("pickupMobileId");
		String dealer = dealerOf(phone);
		String amount = request.get("origAmt");
		if (dealer == null || !dealer.equals(request.get("dealerCode"))
				|| !provinceOf(phone)[0].equals(request.get("provCode"))) {
			return refuse("00020001", "号码信息有误");
		}
		if (amount == null || !("|" + FEE_RULES[Integer.parseInt(dealer)] + "|").contains("|" + amount + "|")) {
			return refuse("00020002", "充值金额有误");
		}
		if (request.get("channelId") == null) {
			return refuse("00020003", "渠道号为空");
		}
		StubServer.Order order = new StubServer.Order();
		int number = server.orders.size() + 1;
		order.orderDate = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		order.orderId = order.orderDate + String.format("%06d", number);
		order.merId = "8" + request.get("provCode") + "0" + dealer + "0001";
		order.instId = "INS" + dealer;
		order.trace = String.format("%06d", number);
		order.phone = phone;
		order.amount = amount;
		server.orders.put(order.orderId, order);
		return StubServer.fields("retCode", "0000", "orderId", order.orderId, "orderDate", order.orderDate,
				"merId", order.merId, "instId", order.instId, "trace", order.trace);
	}

	/** 304004: the state of an order known by its id, date and merchant. */
	private static String query(StubServer server, Map<String, String> request) {
		StubServer.Order order = server.orders.get(request.get("orderId"));
		if (order == null || !order.orderDate.equals(request.get("orderDate"))
				|| !order.merId.equals(request.get("merId"))) {
			return refuse("00040001", "订单不存在");
		}
		String message = "0".equals(order.state) ? "订单未支付" : "10".equals(order.state) ? "充值成功"
				: "11".equals(order.state) ? "充值失败" : "订单处理中";
		return StubServer.fields("retCode", "0000", "retMsg", message, "orderId", order.orderId,
				"orderState", order.state);
	}
}
