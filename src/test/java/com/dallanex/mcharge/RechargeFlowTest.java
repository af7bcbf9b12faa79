/*
 * Walks the whole recharge path against the stub server: guide, phone number entry and lookup,
 * amount choice and order, hand-off to the payment plug-in, its result and the stored records.
 * Helpers open each stage the way the app does, by clicking and then building the next activity
 * from the intent the previous one started. Phone input starts the amount page with request code
 * 456, and the amount page starts the plug-in with 1987. Plug-in results are fed back with
 * receiveResult, and their umpResultCode picks the path: 0000 paid, 1001 failed, and 1002 unknown,
 * which makes the page query the order.
 */
package com.dallanex.mcharge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.Loopers;
import com.dallanex.creditcard.android.DallanexActivity;
import com.dallanex.mcharge.view.ReViewPager;
import com.dallanex.stub.StubServer;

/** The recharge flow from the launcher: guide, phone input, amount page, order, hand-off, result, records. */
@RunWith(RobolectricTestRunner.class)
public class RechargeFlowTest {
	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		server.reset();
		Field instance = RechargeDbHelper.class.getDeclaredField("instance");
		instance.setAccessible(true);
		// Field.set(null, null) writes the static field; clearing it makes getInstance build a new
		// helper rather than reuse one cached by an earlier test.
		instance.set(null, null);
	}

	/** Launches the app past the loading screen to phone input (guide and shortcut prompt already answered). */
	private DallanexInputPhoneActivity launchToPhoneInput() throws Exception {
		ConfigStore store = new ConfigStore(org.robolectric.RuntimeEnvironment.getApplication());
		// Answering both the guide and the shortcut prompt keeps phone input free of dialogs, so
		// alertMessage only ever sees the app's own alerts.
		store.putBoolean("isFirstTimeUse", false);
		store.putBoolean("key_isfirstshortcut", true);
		final DallanexInputPhoneActivity activity = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		Loopers.runUntil(() -> activity.phoneInputView != null);
		return activity;
	}

	/** Types a number, taps Next and builds the amount page from the intent that phone input started. */
	private DallanexChargeActivity openAmountPage(DallanexInputPhoneActivity input, String phone) throws Exception {
		input.phoneInputView.phoneInput.setText(phone);
		input.phoneInputView.nextStepButton.performClick();
		final ShadowActivity shadow = shadowOf(input);
		// Phone input starts the amount page for a result, so the wait watches the for-result
		// queue; 456 is the request code it uses.
		Loopers.runUntil(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
		assertEquals(456, started.requestCode);
		return Robolectric.buildActivity(DallanexChargeActivity.class, started.intent).setup().get();
	}

	/** Confirms the selected amount and returns the intent that starts the payment plug-in. */
	private ShadowActivity.IntentForResult confirm(DallanexChargeActivity page) throws Exception {
		// Clicks the confirm view by its raw id; the plug-in only starts after the order request
		// has been answered, which is why the wait is needed.
		page.findViewById(275775489).performClick();
		final ShadowActivity shadow = shadowOf(page);
		Loopers.runUntil(() -> shadow.peekNextStartedActivityForResult() != null);
		return shadow.getNextStartedActivityForResult();
	}

	private static Intent pluginResult(String code, String orderId) {
		// The tests pass 88888 as the result code, so the page's outcome rests on these extras and
		// not on RESULT_OK.
		return new Intent().putExtra("umpResultCode", code).putExtra("orderId", orderId);
	}

	private static <T extends View> List<T> views(View root, Class<T> type, List<T> found) {
		// Depth-first, pre-order walk that appends every match to found and returns that same
		// list, so get(0) is the first match in layout order.
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				views(((ViewGroup) root).getChildAt(i), type, found);
			}
		}
		return found;
	}

	private static TextView withText(View root, String text) {
		for (TextView view : views(root, TextView.class, new ArrayList<TextView>())) {
			// Matches the full text exactly and returns null when nothing matches; callers that
			// click the result then throw a NullPointerException.
			if (text.equals(view.getText().toString())) {
				return view;
			}
		}
		return null;
	}

	private static String alertMessage() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Null when there is no alert or the newest one has been dismissed, so a runUntil
		// condition written as "message".equals(alertMessage()) stays false until the wanted alert
		// shows.
		return dialog == null || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
	}

	private static int drawableOf(View image) {
		// Gives the resource id the ImageView's drawable was loaded from, so icons can be compared
		// with ResourceUtils.getDrawableId.
		return shadowOf(((android.widget.ImageView) image).getDrawable()).getCreatedFromResId();
	}

	private long count(String funcode) {
		// The stream runs while holding the list's monitor, so an add made under that same lock
		// cannot interleave with the count.
		synchronized (server.requests) {
			return server.requests.stream().filter(r -> funcode.equals(r.get("funcode"))).count();
		}
	}

	/** The newest stored record's result, time and amount. */
	private static String[] newestRecord(Activity activity) {
		// The first row is the newest record, as the records-tab test shows for item 0; the
		// result, time and amount come back in that order.
		try (Cursor row = RechargeDbHelper.getInstance(activity).queryRecords()) {
			assertTrue(row.moveToFirst());
			return new String[] { row.getString(row.getColumnIndex("result")),
					row.getString(row.getColumnIndex("recordtime")), row.getString(row.getColumnIndex("amount")) };
		} finally {
			// Runs after try-with-resources has closed the cursor, so the helper's database is
			// closed last.
			RechargeDbHelper.getInstance(activity).close();
		}
	}

	@Test
	public void guideEndsWithTapOrFlingOnLastPageAndIsSeenOnce() throws Exception {
		final DallanexInputPhoneActivity first = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		final int pagerId = ResourceUtils.getViewId(first, "guide_viewpager");
		Loopers.runUntil(() -> first.findViewById(pagerId) != null);
		ReViewPager pager = (ReViewPager) first.findViewById(pagerId);
		// Item 2 is the last of the three guide pages, so the page flags must mark the third flag
		// as current and the first as normal.
		pager.setCurrentItem(2);
		assertEquals(ResourceUtils.getDrawableId(first, "ump_guide_pageflag_current"),
				drawableOf(first.findViewById(ResourceUtils.getViewId(first, "page_flag3"))));
		assertEquals(ResourceUtils.getDrawableId(first, "ump_guide_pageflag_normal"),
				drawableOf(first.findViewById(ResourceUtils.getViewId(first, "page_flag1"))));
		// Tapping the last page ends the guide and shows phone input in the same activity, which
		// is why phoneInputView is set afterwards.
		pager.mViews.get(2).performClick();
		assertNotNull(first.phoneInputView);

		final DallanexInputPhoneActivity next = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		Loopers.runUntil(() -> next.phoneInputView != null);
		// The tap stored the guide as seen, so the second launch goes straight to phone input with
		// no pager.
		assertNull(next.findViewById(pagerId));

		// A fresh install again: a left fling on the last page ends the guide too.
		new ConfigStore(next).putBoolean("isFirstTimeUse", true);
		final DallanexInputPhoneActivity flung = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		Loopers.runUntil(() -> flung.findViewById(pagerId) != null);
		pager = (ReViewPager) flung.findViewById(pagerId);
		pager.setCurrentItem(2);
		// A leftward drag from x 400 through 250 to 100 within 40 ms on the last page is the fling
		// that ends the guide.
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 250, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 100, 300, 0));
		// Unlike the tap, the fling finishes this activity and starts a new phone input, and it
		// stores the guide as seen; because getBoolean defaults to true, a missing key would fail
		// this check.
		assertTrue(flung.isFinishing());
		assertEquals(DallanexInputPhoneActivity.class.getName(),
				shadowOf(flung).getNextStartedActivity().getComponent().getClassName());
		assertFalse(new ConfigStore(flung).getBoolean("isFirstTimeUse", true));
	}

	@Test
	public void guideActivityHandsOverToPhoneInput() {
		DallanexGuideActivity guide = Robolectric.setupActivity(DallanexGuideActivity.class);
		// The guide activity finishes at once and hands over by starting phone input.
		assertTrue(guide.isFinishing());
		assertEquals(DallanexInputPhoneActivity.class.getName(),
				shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void phoneInputTypesClearsSwitchesTabsAndLooksUpTheNumber() throws Exception {
		new ConfigStore(org.robolectric.RuntimeEnvironment.getApplication()).putString("lastPhoneNum", "13912345678");
		DallanexInputPhoneActivity input = launchToPhoneInput();
		PhoneChargeView view = input.phoneInputView;
		// A stored lastPhoneNum fills the field on launch.
		assertEquals("13912345678", view.phoneInput.getText().toString());
		view.phoneInput.setText("1861234");
		assertEquals(View.VISIBLE, view.clearButton.getVisibility());
		view.clearButton.performClick();
		assertEquals("", view.phoneInput.getText().toString());
		assertEquals(View.GONE, view.clearButton.getVisibility());
		// An empty field hides the clear button and disables Next.
		assertFalse(view.nextStepButton.isEnabled());

		// Tabs are found by their visible labels: the records tab with nothing saved shows the
		// empty-list message, and the phone tab brings the field back.
		withText(input.getWindow().getDecorView(), "充值记录").performClick();
		assertNotNull(withText(input.getWindow().getDecorView(), "没有充值记录！"));
		withText(input.getWindow().getDecorView(), "手机充值").performClick();
		assertTrue(view.phoneInput.isShown());

		DallanexChargeActivity page = openAmountPage(input, "18612345678");
		// The lookup sends the number as pickupMobileId, and its answer becomes the RechargeRecord
		// handed to the amount page, here with operator 1, seven amount options and a location.
		Map<String, String> lookup = server.lastRequest("304001");
		assertEquals("18612345678", lookup.get("pickupMobileId"));
		RechargeRecord record = (RechargeRecord) page.getIntent().getSerializableExtra("record");
		assertEquals("1", record.getOperator());
		assertEquals(7, record.getOptions().length);
		assertNotNull(record.getLocation());
	}

	@Test
	public void lookupRefusesInvalidAndUnknownNumbersWithTheirMessages() throws Exception {
		DallanexInputPhoneActivity input = launchToPhoneInput();
		input.phoneInputView.phoneInput.setText("2861234567");
		// A number that fails the local check is refused before any lookup is sent, as the null
		// lastRequest shows.
		input.phoneInputView.nextStepButton.performClick();
		assertEquals("请输入正确的手机号码", alertMessage());
		assertNull(server.lastRequest("304001"));

		input.phoneInputView.phoneInput.setText("10012345678");
		input.phoneInputView.nextStepButton.performClick();
		// This number passes the local check, but the stub refuses it, so the unsupported-number
		// alert comes from the lookup's answer.
		Loopers.runUntil(() -> "暂不支持该号码充值".equals(alertMessage()));

		server.unreachable.add("304001");
		input.phoneInputView.phoneInput.setText("13812345678");
		input.phoneInputView.nextStepButton.performClick();
		Loopers.runUntil(() -> "网络异常，请稍后重试".equals(alertMessage()));
		// None of the three refusals starts the amount page.
		assertNull(shadowOf(input).getNextStartedActivityForResult());
	}

	@Test
	public void networkErrorAlertReconnectsTheFailedRequestOrLeavesThePage() throws Exception {
		DallanexChargeActivity page = openAmountPage(launchToPhoneInput(), "13812345678");
		server.unreachable.add("304002");
		page.findViewById(275775489).performClick();
		Loopers.runUntil(() -> "网络异常，请稍后重试".equals(alertMessage()));
		// With the order request failing, confirming shows the network alert and no order exists
		// on the stub.
		assertTrue(server.orders.isEmpty());

		// Reconnect sends the order again once it is reachable.
		server.unreachable.clear();
		// The count of 2 covers the failed attempt and its resend, and the plug-in then starts
		// with request code 1987.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		final ShadowActivity shadow = shadowOf(page);
		Loopers.runUntil(() -> shadow.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult plugin = shadow.getNextStartedActivityForResult();
		assertEquals(1987, plugin.requestCode);
		assertEquals(2, count("304002"));

		// With an order made, reconnect queries it.
		String orderId = plugin.intent.getStringExtra("orderId");
		server.unreachable.add("304004");
		// Result 1002 makes the page query the order with 304004; that query failing gives the
		// network alert, whose reconnect resends 304004 rather than the order, so the 304002 count
		// stays at 2.
		shadow.receiveResult(plugin.intent, 88888, pluginResult("1002", orderId));
		Loopers.runUntil(() -> "网络异常，请稍后重试".equals(alertMessage()));
		server.unreachable.clear();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Loopers.runUntil(() -> "订单未支付".equals(alertMessage()));
		assertEquals(orderId, server.lastRequest("304004").get("orderId"));
		assertEquals(2, count("304002"));

		// Exit leaves the page as its back button does.
		server.unreachable.add("304004");
		// Positive on the unpaid alert retries the query, which fails again; the network alert's
		// negative button then leaves with RESULT_CANCELED.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Loopers.runUntil(() -> "网络异常，请稍后重试".equals(alertMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
	}

	@Test
	public void amountPageShowsTheNumberAndOrdersTheChosenAmountThenHandsOffToThePlugIn() throws Exception {
		DallanexChargeActivity page = openAmountPage(launchToPhoneInput(), "18912345678");
		View root = page.getWindow().getDecorView();
		// Raw ids pick out the number text, the operator logo and a container whose first TextView
		// ends with the operator name; for this 189 number the stub's answer yields the telecom
		// logo.
		assertEquals("18912345678", ((TextView) page.findViewById(24117272)).getText().toString());
		assertEquals(ResourceUtils.getDrawableId(page, "ump_telecom_logo"), drawableOf(page.findViewById(24117271)));
		assertTrue(views(page.findViewById(24117273), TextView.class, new ArrayList<TextView>()).get(0)
				.getText().toString().endsWith(" 电信"));
		// Choosing 50 shows it as ¥ 50, and the order sends origAmt as the amount times 100, so 50
		// becomes 5000.
		withText(root, "50").performClick();
		assertNotNull(withText(root, "¥ 50"));

		ShadowActivity.IntentForResult plugin = confirm(page);
		assertEquals("5000", server.lastRequest("304002").get("origAmt"));
		// Only one order exists, so the first value is the one this confirm created.
		StubServer.Order order = server.orders.values().iterator().next();
		assertEquals(1987, plugin.requestCode);
		Intent intent = plugin.intent;
		assertEquals(DallanexActivity.class.getName(), intent.getComponent().getClassName());
		// These plug-in settings need only be present; their values are not checked.
		for (String extra : new String[] { "payType", "payCreditFunCode", "payDebitFunCode", "confirmFunCode",
				"merName", "goodsInfo", "smsRequestFunCode", "queryRequestFunCode" }) {
			assertNotNull(extra, intent.getStringExtra(extra));
		}
		assertEquals(order.orderId, intent.getStringExtra("orderId"));
		assertEquals(order.orderDate, intent.getStringExtra("orderDate"));
		assertEquals(order.merId, intent.getStringExtra("merId"));
		assertEquals(order.instId, intent.getStringExtra("instId"));
		assertEquals(order.trace, intent.getStringExtra("trace"));
		assertEquals("5000", intent.getStringExtra("amount"));
		// Each of the four parameter bundles carries the order's date, and the query bundle also
		// carries merId.
		for (String bundle : new String[] { "payParam", "confirmParam", "smsRequestParam", "queryRequestParam" }) {
			assertEquals(bundle, order.orderDate, intent.getBundleExtra(bundle).getString("orderDate"));
		}
		assertEquals(order.merId, intent.getBundleExtra("queryRequestParam").getString("merId"));
	}

	@Test
	public void paidResultSavesNumberAndRecordAndReturnsToTheRecordsTab() throws Exception {
		DallanexInputPhoneActivity input = launchToPhoneInput();
		DallanexChargeActivity page = openAmountPage(input, "13812345678");
		ShadowActivity.IntentForResult plugin = confirm(page);
		StubServer.Order order = server.orders.values().iterator().next();
		// 0000 means paid: the page finishes with RESULT_OK, saves the number as lastPhoneNum and
		// stores a record with result 0, the order date as its time and amount 1000, since no
		// amount was clicked; the records tab shows 1000 as 10元.
		shadowOf(page).receiveResult(plugin.intent, 88888, pluginResult("0000", order.orderId));
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("13812345678", new ConfigStore(page).getString("lastPhoneNum"));
		assertArrayEquals(new String[] { "0", order.orderDate, "1000" }, newestRecord(page));

		// Handing RESULT_OK back to phone input makes it show the records tab, whose list holds
		// the one saved record.
		shadowOf(input).receiveResult(page.getIntent(), Activity.RESULT_OK, null);
		ListView list = views(input.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).get(0);
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void failedResultSavesAFailedRecord() throws Exception {
		DallanexChargeActivity page = openAmountPage(launchToPhoneInput(), "13812345678");
		ShadowActivity.IntentForResult plugin = confirm(page);
		shadowOf(page).receiveResult(plugin.intent, 88888, pluginResult("1001", plugin.intent.getStringExtra("orderId")));
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		// Unlike a paid result, a failed one leaves lastPhoneNum unsaved, but it still stores a
		// record with result 1.
		assertEquals("", new ConfigStore(page).getString("lastPhoneNum"));
		assertEquals("1", newestRecord(page)[0]);
	}

	@Test
	public void unknownResultQueriesTheOrder_unpaidAlertRetriesOrCancelsToTheRecords_paidSucceeds() throws Exception {
		DallanexInputPhoneActivity input = launchToPhoneInput();
		DallanexChargeActivity page = openAmountPage(input, "13812345678");
		ShadowActivity.IntentForResult plugin = confirm(page);
		String orderId = plugin.intent.getStringExtra("orderId");
		// 1002 leaves the outcome unknown: the page queries the order and the stub answers unpaid;
		// a failed record is already stored while the page stays open.
		shadowOf(page).receiveResult(plugin.intent, 88888, pluginResult("1002", orderId));
		Loopers.runUntil(() -> "订单未支付".equals(alertMessage()));
		assertEquals(orderId, server.lastRequest("304004").get("orderId"));
		assertFalse(page.isFinishing());
		assertEquals("1", newestRecord(page)[0]);

		// Positive retries, giving a second 304004 and another unpaid alert; negative then
		// finishes with RESULT_OK rather than CANCELED, so phone input moves to the records tab.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Loopers.runUntil(() -> count("304004") == 2 && "订单未支付".equals(alertMessage()));
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		shadowOf(input).receiveResult(page.getIntent(), Activity.RESULT_OK, null);
		ListView list = views(input.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).get(0);
		assertTrue(list.isShown());
		RechargeRecord shown = (RechargeRecord) list.getAdapter().getItem(0);
		assertEquals("13812345678", shown.getPhoneNumber());
		assertEquals("1", shown.getResult());

		final DallanexChargeActivity paid = openAmountPage(input, "13812345678");
		plugin = confirm(paid);
		orderId = plugin.intent.getStringExtra("orderId");
		// State 10 on the stub's order makes the query answer paid, so the same unknown result now
		// finishes the page with a record of result 0.
		server.orders.get(orderId).state = "10";
		shadowOf(paid).receiveResult(plugin.intent, 88888, pluginResult("1002", orderId));
		Loopers.runUntil(() -> paid.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(paid).getResultCode());
		assertEquals("0", newestRecord(paid)[0]);
	}

	@Test
	public void orderStillInProgressIsQueriedEveryThreeSecondsThreeTimesThenFails() throws Exception {
		final DallanexChargeActivity page = openAmountPage(launchToPhoneInput(), "13812345678");
		ShadowActivity.IntentForResult plugin = confirm(page);
		String orderId = plugin.intent.getStringExtra("orderId");
		// State 9 keeps the order in progress: the page queries three times, at least 3000 ms
		// apart, and then gives up with a failed record.
		server.orders.get(orderId).state = "9";
		shadowOf(page).receiveResult(plugin.intent, 88888, pluginResult("1002", orderId));
		long[] sentAt = new long[3];
		for (int query = 1; query <= 3; query++) {
			final int expected = query;
			Loopers.runUntil(() -> {
				// Each evaluation advances the main looper by 100 ms of simulated time so the
				// delayed retries can fire; sentAt therefore has 100 ms resolution, which the 3000
				// ms lower bound tolerates.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				return count("304004") == expected;
			});
			sentAt[query - 1] = SystemClock.uptimeMillis();
		}
		assertTrue(sentAt[1] - sentAt[0] >= 3000 && sentAt[2] - sentAt[1] >= 3000);
		Loopers.runUntil(() -> page.isFinishing());
		assertEquals(3, count("304004"));
		assertEquals("1", newestRecord(page)[0]);
	}

	@Test
	public void recordsTabShowsTheLastTenNewestFirstAndRefillsTheNumber() throws Exception {
		DallanexInputPhoneActivity input = launchToPhoneInput();
		// Eleven records with numbers ending 01 to 11, odd i failed and time strings rising with
		// i. The tab keeps ten, newest first, so item 0 is record 11 (failed, amount 1000 shown as
		// 10元), item 9 is record 2, and record 1 is dropped.
		for (int i = 1; i <= 11; i++) {
			RechargeRecord record = new RechargeRecord(String.format("138000000%02d", i), "1000", i % 2 == 0 ? "0" : "1",
					String.format("202401%02d120000", i), null, "0", "北京");
			assertTrue(RechargeDbHelper.saveRecord(input, record) > 0);
		}
		// Opens the records tab directly instead of going through a plug-in result.
		input.phoneInputView.showRecordTab(true);
		ListView list = views(input.getWindow().getDecorView(), ListView.class, new ArrayList<ListView>()).get(0);
		assertEquals(10, list.getAdapter().getCount());
		View newest = list.getAdapter().getView(0, null, list);
		assertNotNull(withText(newest, "13800000011"));
		assertNotNull(withText(newest, "20240111120000"));
		assertNotNull(withText(newest, "10元"));
		assertEquals(ResourceUtils.getDrawableId(input, "ump_logo_record_faile"),
				drawableOf(newest.findViewById(ResourceUtils.getViewId(input, "umpPayStateImage"))));
		assertEquals("13800000002", ((RechargeRecord) list.getAdapter().getItem(9)).getPhoneNumber());
		// A row's recharge-again button copies that row's number back into the phone field.
		withText(newest, "再次充值").performClick();
		assertEquals("13800000011", input.phoneInputView.phoneInput.getText().toString());
	}

	@Test
	public void backAndHelpButtonsOnBothPages() throws Exception {
		DallanexInputPhoneActivity input = launchToPhoneInput();
		// Phone input hides the back view (id 4), and its help view (id 5) starts More for a
		// result; on the amount page help also starts More, and back finishes the page with
		// RESULT_CANCELED.
		assertEquals(View.GONE, input.findViewById(4).getVisibility());
		input.findViewById(5).performClick();
		assertEquals(UmpMoreActivity.class.getName(),
				shadowOf(input).getNextStartedActivityForResult().intent.getComponent().getClassName());

		DallanexChargeActivity page = openAmountPage(input, "13812345678");
		page.findViewById(5).performClick();
		assertEquals(UmpMoreActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		page.findViewById(4).performClick();
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
	}
}
