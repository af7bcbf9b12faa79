package com.dallanex.stub;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in for the analytics server's upload desk (part of the stand-in server, see StubServer).
 * ErrorReporter POSTs JSON {@code {"appKey","terminalId","records":[{"type","time",...}]}} to
 * /wirelessbusi/uploadlog. The answer is {@code {"retCode":"0000"}} when the body parses and holds a
 * non-empty records array whose entries all carry a type and a numeric time; else retCode "0001"
 * with the reason. The records of accepted uploads are kept, oldest first, each with its upload's
 * appKey and terminalId. While {@link #refuse} is set (only by a test's own call) every upload is
 * refused, as by a busy server.
 */
public class UploadDesk {
	public static final List<JSONObject> received = Collections.synchronizedList(new ArrayList<JSONObject>());
	public static volatile boolean refuse;

	static void register(StubServer server) {
		server.http.createContext("/wirelessbusi/uploadlog", UploadDesk::handle);
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String reply;
		try {
			JSONObject upload = new JSONObject(new String(StubServer.readAll(exchange.getRequestBody()), "UTF-8"));
			if (refuse) {
				throw new IllegalStateException("server busy");
			}
			JSONArray records = upload.getJSONArray("records");
			List<JSONObject> accepted = new ArrayList<JSONObject>();
			for (int i = 0; i < records.length(); i++) {
				JSONObject record = records.getJSONObject(i);
				if (record.getString("type").length() == 0) {
					throw new IllegalArgumentException("record " + i + " has an empty type");
				}
				record.getLong("time");
				accepted.add(record.put("appKey", upload.opt("appKey")).put("terminalId", upload.opt("terminalId")));
			}
			if (accepted.isEmpty()) {
				throw new IllegalArgumentException("no records");
			}
			received.addAll(accepted);
			reply = "{\"retCode\":\"0000\"}";
		} catch (Exception e) {
			reply = "{\"retCode\":\"0001\",\"retMsg\":" + JSONObject.quote(String.valueOf(e)) + "}";
		}
		byte[] bytes = reply.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
