/*
 * Tests what ErrorReporter records and uploads through three callers: the demo activity, the
 * payment activity and direct calls, read back from UploadDesk.received. The reporter's work runs
 * on its own handler thread, which drain idles. setUp first lets that thread close an earlier
 * test's database. receivedFrom formats records as colon-joined strings so whole sequences compare
 * as lists.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import android.content.Context;
import android.content.Intent;

import com.dallanex.Loopers;
import com.dallanex.analysis.demo.TestActivity;
import com.dallanex.mcharge.R;
import com.dallanex.stub.StubServer;
import com.dallanex.stub.UploadDesk;

/** ErrorReporter through the demo screen, the payment plug-in and its own calls, with the stand-in's upload desk. */
@RunWith(RobolectricTestRunner.class)
public class ErrorReporterTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubServer server = StubServer.start();
		// The reporter outlives each test's app: let it finish an earlier test's work, then close that app's database.
		if (ErrorReporter.handler != null && ErrorReporter.handler.getLooper().getThread().isAlive()) {
			ErrorReporter.handler.post(new DbCloseTask());
			drain();
		}
		server.reset();
	}

	/** Lets the reporter's thread run what is queued, and what that queues in turn. */
	private static void drain() {
		for (int i = 0; i < 3; i++) {
			// Three idle passes allow a task to post follow-up work, such as a record that then
			// triggers an upload, and still have it run.
			shadowOf(ErrorReporter.handler.getLooper()).idle();
		}
	}

	/** What the stand-in received from the n-th record on, as type:page:eventId:label:once:merId:orderId. */
	private static List<String> receivedFrom(int n) throws Exception {
		List<String> out = new ArrayList<String>();
		// Locks the same list the upload side appends to, so the sublist is not read mid-write.
		synchronized (UploadDesk.received) {
			for (JSONObject r : UploadDesk.received.subList(n, UploadDesk.received.size())) {
				// getString and getBoolean throw when a key is absent, so type, once, merId and
				// orderId must be in every record; optString gives "" for the rest. For example
				// "start::::false::" is a start record with every optional field empty.
				out.add(r.getString("type") + ":" + r.optString("page") + ":" + r.optString("eventId") + ":"
						+ r.optString("label") + ":" + r.getBoolean("once") + ":" + r.getString("merId") + ":"
						+ r.getString("orderId"));
			}
		}
		return out;
	}

	@Test
	public void demoButtonsAndPauseResumeRecordAndUpload() throws Exception {
		ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class).setup();
		// start() sends its own record before setMerId; onResume records a session start and uploads it
		Loopers.runUntil(() -> UploadDesk.received.size() == 2);
		// The first record carries no merId because setMerId has not run yet; the session start
		// already has 9996.
		assertEquals(List.of("start::::false::", "sessionStart::::false:9996:"), receivedFrom(0));
		assertEquals("100000_1_1", UploadDesk.received.get(1).getString("appKey"));
		assertEquals("TerminalId", UploadDesk.received.get(1).getString("terminalId"));

		for (int id : new int[] { R.id.plugin, R.id.load, R.id.event, R.id.eventlabel, R.id.errormsg,
				R.id.errorsimplename, R.id.start, R.id.end }) {
			controller.get().findViewById(id).performClick();
		}
		// The eight clicks bring the count to nine, seven new records, the last a session start;
		// no sessionEnd appears until the pause.
		Loopers.runUntil(() -> UploadDesk.received.size() == 9);
		assertEquals(List.of("plugin:TestActivity:::false:9996:", "load:TestActivity:::false:9996:",
				"event:TestActivity:eventId::false:9996:", "event:TestActivity:eventId:lable:true:9996:",
				"error:::错误信息:false:9996:", "error:TestActivity::错误信息:false:9996:", "sessionStart::::false:9996:"),
				receivedFrom(2));

		controller.pause();
		Loopers.runUntil(() -> UploadDesk.received.size() == 10);
		assertEquals(List.of("sessionEnd::::false:9996:"), receivedFrom(9));
		for (JSONObject r : UploadDesk.received) {
			// Each record's time must be within a minute of now.
			assertTrue(Math.abs(r.getLong("time") - System.currentTimeMillis()) < 60000); // the time of the call
		}
	}

	@Test
	public void pluginBindsItsOrderAndRecordsPagesRequestsAndSession() throws Exception {
		// The server must know T1 so init succeeds and the plug-in reaches payInfo.
		StubServer.start().terminals.add("T1");
		new ConfigStore(context).saveConfig("terminalId", "T1");
		Intent intent = new Intent(context, DallanexActivity.class).putExtra("instId", "I1")
				.putExtra("payCreditFunCode", "304009").putExtra("payDebitFunCode", "304008").putExtra("payType", "9")
				.putExtra("trace", "TR1").putExtra("amount", "50").putExtra("confirmFunCode", "304005")
				.putExtra("orderDate", "20240101").putExtra("goodsInfo", "充值").putExtra("orderId", "O1")
				.putExtra("merId", "M1").putExtra("smsRequestFunCode", "304007").putExtra("merName", "商户")
				.putExtra("queryRequestFunCode", "304004");
		ActivityController<DallanexActivity> controller = Robolectric.buildActivity(DallanexActivity.class, intent).setup();
		Loopers.runUntil(() -> controller.get().payInfo != null);
		controller.get().findViewById(5).performClick(); // the header's "more" button
		controller.pause();
		// Twelve records: from the start record through init, the more button event and the
		// session end on pause.
		Loopers.runUntil(() -> UploadDesk.received.size() == 12);

		// the card number field takes the first focus; 304006 answered: init(activity), then the page end and the "init ok" event
		String page = PageNames.getPageTitle(SecureEnvInitializer.class) + ":";
		String header = PageNames.getPageTitle(MainHeaderLayout.class);
		assertEquals(List.of("start::::false::", "event:" + page + "10000001:" + page + "false:M1:O1",
				"pageStart:" + page + "::false:M1:O1", "pageStart:" + page + "::false:M1:O1",
				"event:" + page + "10200001:(304006)T1:false:M1:O1", "sessionStart::::false:M1:O1",
				"event:" + page + "10100006::true:M1:O1", "event:" + page + "10200002:(0000)初始化成功:false:M1:O1", "pageEnd:" + page + "::false:M1:O1",
				"event:" + page + "10000010:9:false:M1:O1", "event:" + header + ":10000004:" + header + ":false:M1:O1",
				"sessionEnd:::U付无线支付SDK:false:M1:O1"), receivedFrom(0));
		for (JSONObject r : UploadDesk.received) {
			// Every record, even the first one sent before the order was bound, carries the same
			// appKey and terminal T1.
			assertEquals("100005_1_3:T1", r.getString("appKey") + ":" + r.getString("terminalId"));
		}
	}

	@Test
	public void refusedUploadKeepsEntriesAndSendsThemNextTimeOnly() throws Exception {
		// The upload desk rejects uploads, so the reporter must keep the E1 event.
		UploadDesk.refuse = true;
		ErrorReporter.init(context, "K", "T").start();
		ErrorReporter.reportEvent(context, "P", "E1", false);
		ErrorReporter.uploadData(context);
		drain();
		assertEquals(List.of(), receivedFrom(0));

		UploadDesk.refuse = false;
		ErrorReporter.reportPageStart(context, "P");
		ErrorReporter.uploadData(context);
		drain();
		// Both kept and new entries go in the next accepted upload, oldest first.
		assertEquals(List.of("event:P:E1::false::", "pageStart:P:::false::"), receivedFrom(0));

		ErrorReporter.uploadData(context);
		drain();
		// The third upload sends nothing again: entries are dropped only after an accepted upload.
		assertEquals(2, UploadDesk.received.size());
	}

	@Test
	public void callsBeforeInitAreDroppedAndUploadDoesNothing() throws Exception {
		// A null handler stands for a reporter that was never started; reports and uploads must
		// then be ignored.
		ErrorReporter.handler = null; // a fresh process: nothing started yet
		ErrorReporter.reportEvent(context, "P", "E0", false);
		ErrorReporter.uploadData(context);

		ErrorReporter.init(context, "K", "T").start();
		ErrorReporter.uploadData(context);
		drain();
		// Only the start record arrives; the E0 event from before init is gone.
		assertEquals(List.of("start::::false::"), receivedFrom(0));
	}
}
