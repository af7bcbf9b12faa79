package com.dallanex.stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Stand-in for the recharge and payment server that the app talks to (no such server can be had
 * here). It listens over HTTPS on this machine's port 8080; stubs/hosts points the app's example
 * host names here, and its certificate, made at start, names them. Every request is a POST of {@code funcode=<code>&k=v&...} to /wirelessbusi/commenurl,
 * answered in XML with one child element per field. Answers are computed from the request and
 * from what the server keeps (terminals, orders, SMS codes, received records); nothing is canned.
 * Payment is billing: orders stay unpaid unless a test's own call sets {@link #acceptPayment}.
 */
public class StubServer {
	public static final int PORT = 8080;
	/**
	 * The update package is also served over plain HTTP on this port: the app fetches it with the
	 * Apache client, whose TLS classes clash with Android's own under Robolectric.
	 */
	public static final int DOWNLOAD_PORT = 8081;

	/** One request code's answer: the request's fields in, the XML reply's body out. */
	public interface Desk {
		String answer(Map<String, String> request) throws Exception;
	}

	private static StubServer running;

	final HttpServer http;
	private final Map<String, Desk> desks = new HashMap<String, Desk>();
	/** Every request received, oldest first. */
	public final List<Map<String, String>> requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	/** The key pair whose public half 301002 hands out as newestUmpSeq. */
	public final KeyPair keyPair;
	/** Terminal ids this server has issued. */
	public final List<String> terminals = new ArrayList<String>();

	/** Update check (401015): the newest client version, whether it is forced, and where it is. */
	public int newestClientVersion = 3;
	public boolean forcedUpdate;
	/** Size in bytes of the update package it serves, when larger than its few header bytes. */
	public int apkSize;
	public String downloadUrl = "http://localhost:" + DOWNLOAD_PORT + "/download/mcharge.apk";

	/** Billing: orders are paid only when a test sets this. */
	public boolean acceptPayment;
	/** Request codes that fail as if the network were down (a test sets them; reset clears them). */
	public final java.util.Set<String> unreachable = Collections.synchronizedSet(new java.util.HashSet<String>());

	/**
	 * Banks it serves: binBankId (also its bankId), name, card type ("0" debit, "1" credit), pay
	 * elements (02 CVN2, 03 expiry, 04 name, 06 id number, 07 PIN, 08 phone and SMS code), and the
	 * card-number prefix by which a card is known to be of that bank.
	 */
	public static final String[][] BANKS = {
			{ "B003", "工商银行", "0", "07,08", "622202" },
			{ "B004", "建设银行", "0", "07,08", "621700" },
			{ "B002", "农业银行", "1", "02,03,08", "622836" },
			{ "B001", "中国银行", "1", "02,03,04,06,07,08", "456351" } };

	/** An order made by 304002. Its state is what 304004 answers: "0" unpaid, "10" paid. */
	public static class Order {
		public String orderId, orderDate, merId, instId, trace, phone, amount;
		public String state = "0";
	}

	/** Orders by order id. */
	public final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	/**
	 * Saved cards by terminal id; each holds binBankId, bankId, bankName, payElements, cardType,
	 * cardId (last four digits) and mobileId.
	 */
	public final Map<String, List<Map<String, String>>> savedCards = new HashMap<String, List<Map<String, String>>>();

	public static synchronized StubServer start() throws IOException {
		if (running == null) {
			running = new StubServer();
		}
		return running;
	}

	private StubServer() throws IOException {
		SSLContext tls;
		try {
			KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
			generator.initialize(1024);
			keyPair = generator.generateKeyPair();
			tls = tls();
		} catch (Exception e) {
			throw new IOException(e);
		}
		HttpsServer https = HttpsServer.create(new InetSocketAddress(PORT), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(tls));
		http = https;
		HttpServer download = HttpServer.create(new InetSocketAddress(DOWNLOAD_PORT), 0);
		download.createContext("/download/", this::handle);
		download.start();
		http.createContext("/", this::handle);
		http.start();
		desks.put("401015", this::checkUpdate);
		desks.put("301002", this::registerTerminal);
		UploadDesk.register(this);
		RechargeDesks.register(this);
		CardDesks.register(this);
		PayDesks.register(this);
	}

	/**
	 * A TLS context on a key pair and self-signed certificate that keytool makes at start for
	 * localhost and every name in the hosts file. This JVM's connections are set to trust it, as a
	 * device would once the certificate is installed on it; the app's own checks stay as they are.
	 */
	private static SSLContext tls() throws Exception {
		File store = File.createTempFile("stub-tls", ".p12");
		store.delete();
		store.deleteOnExit();
		StringBuilder names = new StringBuilder("SAN=dns:localhost");
		for (String line : Files.readAllLines(Paths.get(System.getProperty("jdk.net.hosts.file")))) {
			if (line.startsWith("#")) {
				continue;
			}
			String[] words = line.trim().split("\\s+");
			for (int i = 1; i < words.length; i++) {
				names.append(",dns:").append(words[i]);
			}
		}
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
				"-alias", "stub", "-keyalg", "RSA", "-dname", "CN=localhost", "-ext", names.toString(),
				"-validity", "2", "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", "stubpass")
				.inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool failed");
		}
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(store)) {
			keys.load(in, "stubpass".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(keys, "stubpass".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), null, null);
		System.setProperty("javax.net.ssl.trustStore", store.getPath());
		System.setProperty("javax.net.ssl.trustStorePassword", "stubpass");
		System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
		return context;
	}

	/** Forgets what it keeps and returns to its default settings. */
	public synchronized void reset() {
		requests.clear();
		terminals.clear();
		orders.clear();
		savedCards.clear();
		newestClientVersion = 3;
		forcedUpdate = false;
		apkSize = 0;
		downloadUrl = "http://localhost:" + DOWNLOAD_PORT + "/download/mcharge.apk";
		acceptPayment = false;
		unreachable.clear();
		UploadDesk.received.clear();
		UploadDesk.refuse = false;
		PayDesks.smsCodes.clear();
		PayDesks.usedTraces.clear();
	}

	/** The last request received with this code, or null. */
	public Map<String, String> lastRequest(String funcode) {
		synchronized (requests) {
			for (int i = requests.size() - 1; i >= 0; i--) {
				if (funcode.equals(requests.get(i).get("funcode"))) {
					return requests.get(i);
				}
			}
		}
		return null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String reply;
		int status = 200;
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body = readAll(exchange.getRequestBody());
			if (path.startsWith("/download/")) {
				reply(exchange, 200, "application/vnd.android.package-archive", downloadApk(path));
				return;
			}
			Map<String, String> request = parseForm(new String(body, "UTF-8"));
			requests.add(request);
			if (unreachable.contains(request.get("funcode"))) {
				reply(exchange, 503, "text/plain", new byte[0]);
				return;
			}
			Desk desk = desks.get(request.get("funcode"));
			if (desk == null) {
				status = 404;
				reply = fields("retCode", "9999", "retMsg", "unknown funcode " + request.get("funcode"));
			} else {
				synchronized (this) {
					reply = desk.answer(request);
				}
			}
		} catch (Exception e) {
			status = 500;
			reply = fields("retCode", "9998", "retMsg", String.valueOf(e));
		}
		reply(exchange, status, "text/xml; charset=UTF-8", ("<response>" + reply + "</response>").getBytes("UTF-8"));
	}

	private static void reply(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** Child elements from name/value pairs; null and empty values are left out. */
	public static String fields(String... namesAndValues) {
		StringBuilder xml = new StringBuilder();
		for (int i = 0; i < namesAndValues.length; i += 2) {
			String value = namesAndValues[i + 1];
			if (value != null && value.length() > 0) {
				xml.append('<').append(namesAndValues[i]).append('>').append(value)
						.append("</").append(namesAndValues[i]).append('>');
			}
		}
		return xml.toString();
	}

	static String hex(byte[] bytes) {
		StringBuilder out = new StringBuilder();
		for (byte b : bytes) {
			out.append(String.format("%02x", b));
		}
		return out.toString();
	}

	/** 401015: the newest client version, compared by the client with its own. */
	private String checkUpdate(Map<String, String> request) {
		return fields("retCode", "0000", "newestClientVersion", String.valueOf(newestClientVersion),
				"updateFlag", forcedUpdate ? "1" : "0", "downloadUrl", downloadUrl);
	}

	/** 301002: registers the terminal (a known id is kept, else a new one is issued) and hands out the key. */
	private String registerTerminal(Map<String, String> request) {
		String terminalId = request.get("terminalId");
		if (terminalId != null && !terminals.contains(terminalId)) {
			return fields("retCode", "00040008", "retMsg", "终端未登记，请重新启动");
		}
		if (terminalId == null) {
			terminalId = String.format("T%08d", terminals.size() + 1);
			terminals.add(terminalId);
		}
		return fields("retCode", "0000", "terminalId", terminalId,
				"newestUmpSeq", hex(keyPair.getPublic().getEncoded()), "newestUmpVer", "1",
				"newestUpopVer", "1");
	}

	/** The APK served for the update: bytes made from the version it stands for. */
	private byte[] downloadApk(String path) throws IOException {
		byte[] head = ("PK\u0003\u0004 mcharge " + newestClientVersion + " " + path).getBytes("UTF-8");
		return Arrays.copyOf(head, Math.max(head.length, apkSize));
	}

	/** The bank row whose prefix starts this card number, or null. */
	public static String[] bankOf(String cardNumber) {
		for (String[] bank : BANKS) {
			if (cardNumber.startsWith(bank[4])) {
				return bank;
			}
		}
		return null;
	}

	/** Decrypts what the app encrypted with the public key it was handed (hex in, text out). */
	public String decrypt(String hex) throws Exception {
		javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(javax.crypto.Cipher.DECRYPT_MODE, keyPair.getPrivate());
		byte[] bytes = new byte[hex.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher.doFinal(bytes), "UTF-8");
	}

	/** Registers another request code's answer. */
	public void desk(String funcode, Desk desk) {
		desks.put(funcode, desk);
	}

	public static void main(String[] args) throws Exception {
		start();
		System.out.println("stand-in server on port " + PORT);
	}
}
