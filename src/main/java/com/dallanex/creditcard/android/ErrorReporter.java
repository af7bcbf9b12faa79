/*
 * Records usage events from any thread, but keeps every database, file and network step on one
 * background handler thread, so those steps run one after another in posting order. init stores
 * the application context and keys, start creates the thread, and the report methods post rows
 * into the log table. uploadData turns the rows into a file named by time and last row id, then
 * posts each file in turn and lets the callback decide whether the file is removed or kept. merId
 * and orderId are static and shared by every record.
 */
package com.dallanex.creditcard.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;

/**
 * 统计 SDK：每次调用记一条（类型、页面、事件号、标签、时间、商户号、订单号），存于应用数据库；
 * uploadData 时把记录移入待发文件并以 JSON 上传，应答 retCode 为 "0000" 才删除文件，否则留待下次上传。
 * 数据库、文件和网络操作都在 handler 的后台线程上进行；start() 之前的调用被丢弃。
 */
public class ErrorReporter {
	/**
	 * The single endpoint that send posts to, used both for the start record and for the stored
	 * files.
	 */
	static final String UPLOAD_URL = "https://m.payment.example:8080/wirelessbusi/uploadlog";

	private static final String TAG = "ErrorReporter";

	/** 后台线程的 Handler，start() 之前为 null */
	static Handler handler;

	/**
	 * Holds the application context rather than the caller's, so this static field never keeps an
	 * Activity. database() and directory() both need init to have set it first.
	 */
	private static Context context;
	private static String appKey;
	private static String terminalId;
	/**
	 * Copied into each record when the record is built, not when it is stored; start() resets both
	 * to empty.
	 */
	private static String merId = "";
	private static String orderId = "";
	private static SQLiteDatabase db;
	/** 已发出、应答还未处理的文件（只在后台线程上读写），不重复发送 */
	private static final Set<File> sending = new HashSet<File>();

	/**
	 * Must run before start(), whose thread it does not create. Calling it again replaces the keys
	 * that later uploads read.
	 */
	public static ErrorReporter init(Context ctx, String key, String terminal) {
		context = ctx.getApplicationContext();
		appKey = key;
		terminalId = terminal;
		return new ErrorReporter();
	}

	/** 重新绑定上下文 */
	public static void init(Context ctx) {
		context = ctx.getApplicationContext();
	}

	/**
	 * 开始统计：商户号、订单号清空（在此之后设置），并立即发送一条 start 记录，其应答不处理。
	 */
	public void start() {
		merId = "";
		orderId = "";
		// A thread that died or whose looper quit is replaced, so start can run again after the
		// old thread has stopped.
		if (handler == null || !handler.getLooper().getThread().isAlive()) {
			HandlerThread thread = new HandlerThread(TAG);
			thread.start();
			handler = new Handler(thread.getLooper());
		}
		// Built on the calling thread right after the reset, so the start record always carries an
		// empty merId and orderId. It is sent directly and never enters the database.
		final JSONArray records = new JSONArray().put(entry("start", null, null, null, false));
		handler.post(new Runnable() {
			@Override
			public void run() {
				send(upload(records), new NoOpCallback(ErrorReporter.this));
			}
		});
	}

	public static void setMerId(String id) {
		merId = id;
	}

	public static void setOrderId(String id) {
		orderId = id;
	}

	/**
	 * ctx is not used. The event goes through record, so it is dropped if start has not run, and
	 * once is only stored in the record.
	 */
	public static void reportEvent(Context ctx, String page, String eventId, String label, boolean once) {
		record("event", page, eventId, label, once);
	}

	public static void reportEvent(Context ctx, String page, String eventId, boolean once) {
		reportEvent(ctx, page, eventId, null, once);
	}

	public static void reportPageStart(Context ctx, String page) {
		record("pageStart", page, null, null, false);
	}

	public static void reportPageEnd(Context ctx, String page) {
		record("pageEnd", page, null, null, false);
	}

	public static void reportError(Context ctx, String msg, String name) {
		// The name is stored as the record's page and msg as its label.
		record("error", name, null, msg, false);
	}

	public static void reportError(Context ctx, String msg) {
		reportError(ctx, msg, null);
	}

	public static void resumeSession(Context ctx) {
		record("sessionStart", null, null, null, false);
	}

	/** 结束会话，随后关闭数据库（下次使用时再打开） */
	public static void pauseSession(Context ctx, String name) {
		// The insert is posted before the close task and the handler runs tasks in order, so the
		// sessionEnd row is written first. database() reopens the file on the next record.
		record("sessionEnd", null, null, name, false);
		if (handler != null) {
			handler.post(new DbCloseTask());
		}
	}

	public static void pauseSession(Context ctx) {
		pauseSession(ctx, null);
	}

	public static void trackPlugin(Context ctx, Class<?> cls) {
		// Only the simple class name is stored, so same-named classes in different packages share
		// one page value.
		record("plugin", cls.getSimpleName(), null, null, false);
	}

	public static void trackLoad(Context ctx, Class<?> cls) {
		record("load", cls.getSimpleName(), null, null, false);
	}

	/**
	 * 把库中的记录移入一个待发文件，再发送所有还未发出的文件，每个文件的应答由 FileReleaseCallback 处理。
	 */
	public static void uploadData(Context ctx) {
		if (handler == null) {
			Logger.logInfo(TAG, "统计SDK还未初始化，不上传");
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				final List<File> sent = new ArrayList<File>();
				try {
					// Rows are moved to a file before the folder is listed, so the new file goes
					// out in this same pass.
					saveRecords();
					File[] files = directory().listFiles();
					// Names start with the millisecond time, so sorting sends older files first as
					// long as the timestamps have the same number of digits.
					Arrays.sort(files);
					for (File file : files) {
						// add returns false for a file already in sending, so no file is posted
						// twice while an earlier pass still holds it.
						if (sending.add(file)) {
							sent.add(file);
							// send blocks this thread and calls the file's callback before the
							// loop reads the next file.
							send(HttpPostClient.read(new FileInputStream(file)), new FileReleaseCallback(file));
						}
					}
				} catch (IOException e) {
					// An IOException stops the loop. Files not yet reached stay on disk for the
					// next upload, and rows stay in the table if their file was never written.
					Logger.logError(TAG, "上传统计数据失败 " + e);
				}
				// 各文件的 LogUploadTask 已排在此前
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Posted behind this task, so it runs after the pass ends and makes these
						// files eligible again for the next uploadData.
						sending.removeAll(sent);
					}
				});
			}
		});
	}

	/** 应答 "0000"：删除已上传的文件 */
	static void onUploadSucceeded(File file) {
		// The result of delete is ignored; a file that survives is sent again by the next
		// uploadData.
		file.delete();
	}

	/** 上传失败：文件保留，下次 uploadData 时重发 */
	static void onUploadFailed() {
		Logger.logError(TAG, "上传统计数据失败，下次重发");
	}

	static void closeDatabase() {
		// Setting db to null makes database() open a new connection on its next call.
		if (db != null) {
			db.close();
			db = null;
		}
	}

	private static void record(String type, String page, String eventId, String label, boolean once) {
		// Before start() there is no thread to write on, so the record is lost rather than queued.
		if (handler == null) {
			Logger.logInfo(TAG, "统计SDK还未初始化，丢弃记录 " + type);
			return;
		}
		// Built before posting, so time, merId and orderId are those at the moment of the call.
		// For example, an event reported before setOrderId keeps an empty orderId even though it
		// is stored later.
		final JSONObject entry = entry(type, page, eventId, label, once);
		handler.post(new Runnable() {
			@Override
			public void run() {
				ContentValues values = new ContentValues();
				values.put("entry", entry.toString());
				// Each row holds one record as JSON text, and the growing _id gives saveRecords
				// its order.
				database().insert("log", null, values);
			}
		});
	}

	/** 一条记录；商户号、订单号和时间在调用线程上取 */
	private static JSONObject entry(String type, String page, String eventId, String label, boolean once) {
		JSONObject entry = new JSONObject();
		try {
			// In org.json, put with a null value removes the key, so a null page, eventId or label
			// is left out of the record.
			entry.put("type", type).put("page", page).put("eventId", eventId).put("label", label)
					.put("once", once).put("merId", merId).put("orderId", orderId)
					.put("time", System.currentTimeMillis());
		} catch (JSONException e) {
			// On failure the partly filled object is still returned.
			Logger.logError(TAG, String.valueOf(e));
		}
		return entry;
	}

	/**
	 * appKey and terminalId are read at the time of the call, and a JSONException is turned into
	 * an unchecked exception.
	 */
	private static String upload(JSONArray records) {
		try {
			return new JSONObject().put("appKey", appKey).put("terminalId", terminalId)
					.put("records", records).toString();
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}

	private static SQLiteDatabase database() {
		// The database is opened lazily and reopened after closeDatabase. The table is created the
		// first time it is opened.
		if (db == null || !db.isOpen()) {
			db = context.openOrCreateDatabase("errorreporter.db", Context.MODE_PRIVATE, null);
			db.execSQL("CREATE TABLE IF NOT EXISTS log (_id INTEGER PRIMARY KEY AUTOINCREMENT, entry TEXT NOT NULL)");
		}
		return db;
	}

	private static File directory() {
		// mkdirs runs on every call, so the folder is recreated if it was removed; it lives under
		// the app's private files directory.
		File dir = new File(context.getFilesDir(), "errorreporter");
		dir.mkdirs();
		return dir;
	}

	/** 库中的全部记录写入一个新文件后从库中删除 */
	private static void saveRecords() throws IOException {
		JSONArray records = new JSONArray();
		// Ends as the highest _id read. It stays 0 only when the table is empty, and that case
		// returns before the value is used.
		long last = 0;
		Cursor cursor = database().rawQuery("SELECT _id, entry FROM log ORDER BY _id", null);
		try {
			while (cursor.moveToNext()) {
				last = cursor.getLong(0);
				records.put(new JSONObject(cursor.getString(1)));
			}
		} catch (JSONException e) {
			// A row that is not valid JSON fails the whole save and leaves every row in place.
			throw new IOException(e);
		} finally {
			cursor.close();
		}
		// With no rows there is no file, so the pass sends only files left from earlier.
		if (records.length() == 0) {
			return;
		}
		// For rows 5 to 7 written at time T, the file is named T_7.json.
		OutputStream out = new FileOutputStream(new File(directory(), System.currentTimeMillis() + "_" + last + ".json"));
		try {
			out.write(upload(records).getBytes("UTF-8"));
		} finally {
			out.close();
		}
		// Rows are deleted only after the file is closed, so a failed write keeps them. The
		// condition _id <= last removes exactly the rows read above.
		database().delete("log", "_id <= ?", new String[] { String.valueOf(last) });
	}

	/** 在当前（后台）线程 POST JSON，应答交给回调；网络异常视为失败 */
	static void send(String body, ResultCallback callback) {
		HttpPostResponse response;
		try {
			// Both callers run this on the handler thread, so the queue waits until the reply
			// arrives or a timeout expires.
			response = HttpPostClient.post(UPLOAD_URL, "application/json", body);
		} catch (IOException e) {
			Logger.logError(TAG, UPLOAD_URL + " " + e);
			// A network error becomes a failed response with no text, so the callback is called
			// exactly once either way.
			response = new HttpPostResponse(false, null);
		}
		callback.onResult(response);
	}
}
