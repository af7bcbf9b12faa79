/*
 * Robolectric tests of the card payment plug-in, run end to end against StubServer. setUp resets
 * the server, the countdown and the first-use flags. startPlugin walks the launcher, the phone
 * page and the amount page until DallanexActivity has payInfo, and enterCard then moves on to
 * CardInputView. The static helpers type into plain fields, the shuffled keypad and the pickers.
 * Other helpers read back the showing alert, the requests the server logged and the looper's
 * schedule. resultToCaller hands the plug-in's result back to the amount page, the way Android
 * returns an activity result.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dallanex.Loopers;
import com.dallanex.mcharge.DallanexChargeActivity;
import com.dallanex.mcharge.DallanexInputPhoneActivity;
import com.dallanex.stub.PayDesks;
import com.dallanex.stub.StubServer;

/** Card entry and payment in the plug-in, started the way the recharge app starts it. */
@RunWith(RobolectricTestRunner.class)
public class CardPaymentTest {
	/** A card of the stand-in's B001 (credit: CVN2, expiry, name, ID, PIN, phone and SMS). */
	private static final String CREDIT_CARD = "4563511234567890";
	/** A card of the stand-in's B003 (debit: PIN, phone and SMS). */
	private static final String DEBIT_CARD = "6222021234567890";
	/**
	 * Eleven digits. Tests that need an invalid phone shorten it or change it instead.
	 */
	private static final String PHONE = "13912345678";

	private StubServer server;
	private DallanexChargeActivity amountPage;
	private ShadowActivity.IntentForResult plugin;
	private DallanexActivity activity;
	/**
	 * This is read from the plug-in intent. It is the key into server.orders and into
	 * PayDesks.smsCode.
	 */
	private String orderId;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		server.reset();
		CountdownManager.getInstance().reset();
		com.dallanex.mcharge.ConfigStore store = new com.dallanex.mcharge.ConfigStore(RuntimeEnvironment.getApplication());
		// The flags are written before any activity starts, so the activities that startPlugin
		// opens read them.
		store.putBoolean("isFirstTimeUse", false);
		store.putBoolean("key_isfirstshortcut", true);
	}

	/**
	 * Launcher (301002), phone input, amount page (304002), then the plug-in with the intent AmountPage
	 * sent; the terminal's saved cards, if any are given, are those of an earlier payment.
	 */
	private void startPlugin(Map<String, String> savedCard) throws Exception {
		final DallanexInputPhoneActivity launcher = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		// Waits for the field PHONE is typed into, because the launcher creates it only after the
		// looper has run.
		Loopers.runUntil(() -> launcher.findViewById(0x3241) != null);
		if (savedCard != null) {
			// The list is a mutable ArrayList, so the server can add the card saved by a later
			// payment to it.
			server.savedCards.put(server.terminals.get(0), new ArrayList<Map<String, String>>(Arrays.asList(savedCard)));
		}
		((EditText) launcher.findViewById(0x3241)).setText(PHONE);
		launcher.findViewById(0x10700001).performClick();
		// peek waits without taking the intent. The get call below then takes it.
		Loopers.runUntil(() -> shadowOf(launcher).peekNextStartedActivityForResult() != null);
		amountPage = Robolectric.buildActivity(DallanexChargeActivity.class,
				shadowOf(launcher).getNextStartedActivityForResult().intent).setup().get();
		amountPage.findViewById(275775489).performClick();
		Loopers.runUntil(() -> shadowOf(amountPage).peekNextStartedActivityForResult() != null);
		// The intent and request code are kept here, because resultToCaller hands this intent
		// back.
		plugin = shadowOf(amountPage).getNextStartedActivityForResult();
		orderId = plugin.intent.getStringExtra("orderId");
		activity = Robolectric.buildActivity(DallanexActivity.class, plugin.intent).setup().get();
		// Returns only once payInfo is non-null, and every test builds on that.
		Loopers.runUntil(() -> activity.payInfo != null);
	}

	/** Types a card number on the card page and goes on (100009) to the card entry page. */
	private CardInputView enterCard(String number) throws Exception {
		startPlugin(null);
		BankCardPage page = (BankCardPage) activity.getViewStack().getCurrentView();
		page.cardNumberEdit.setText(number);
		page.nextButton.performClick();
		// The page switch arrives through the looper, so the test waits for the view stack to show
		// CardInputView.
		Loopers.runUntil(() -> activity.getViewStack().getCurrentView() instanceof CardInputView);
		return (CardInputView) activity.getViewStack().getCurrentView();
	}

	private static void touch(View view, int action) {
		long now = SystemClock.uptimeMillis();
		// Only the action matters here: opening a field reacts to ACTION_UP, and pressing a key
		// reacts to ACTION_DOWN.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
	}

	/** Opens the secure keypad on a field and returns its keys (ids 0-9 digits, 10 backspace, 11 confirm). */
	private static View openKeypad(EditText field) {
		touch(field, MotionEvent.ACTION_UP);
		// The latest popup of the application is the keypad the touch just opened.
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(window.isShowing());
		return window.getContentView();
	}

	private static void press(View keys, String digits) {
		for (char digit : digits.toCharArray()) {
			// Keys are shuffled, so each digit is found by its label rather than its id. For
			// example, "1" may sit on id 7.
			for (int id = 0; id < 10; id++) {
				if (((TextView) keys.findViewById(id)).getText().toString().equals(String.valueOf(digit))) {
					touch(keys.findViewById(id), MotionEvent.ACTION_DOWN);
				}
			}
		}
	}

	private static String labels(View keys) {
		StringBuilder labels = new StringBuilder();
		for (int id = 0; id < 10; id++) {
			// Labels are joined in id order, which gives the current shuffle as a ten-character
			// string.
			labels.append(((TextView) keys.findViewById(id)).getText());
		}
		return labels.toString();
	}

	private static void keypad(EditText field, String digits) {
		View keys = openKeypad(field);
		press(keys, digits);
		// Id 11 confirms the digits and closes the keypad.
		touch(keys.findViewById(11), MotionEvent.ACTION_DOWN);
	}

	private static void pick(Button picker, int item) {
		picker.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Asks for an SMS code (304007) and types the one the stand-in issued, as its reader would. */
	private void typeSmsCode(CardInputView view, String phone) throws Exception {
		view.getCodeButton.performClick();
		Loopers.runUntil(() -> !view.getCodeButton.isEnabled());
		// PayDesks.smsCode gives the same code the server issued for this order and phone.
		view.smsCodeInput.setText(PayDesks.smsCode(orderId, phone));
	}

	/** Fills every field of a new B001 card except the SMS code. */
	private static void fillCredit(CardInputView view, String id) {
		keypad(view.cvv2Input, "123");
		// Items 11 and 2 give expiry month 12 and this year plus two. The first payment test
		// checks these values in the 304009 request.
		pick(view.monthButton, 11);
		pick(view.yearButton, 2);
		view.holderNameInput.setText("张三");
		view.idCardInput.setText(id);
		keypad(view.passwordInput, "654321");
		view.phoneInput.setText(PHONE);
	}

	private static String alert() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A ProgressDialog is an AlertDialog too, so it is excluded. null means no message is
		// showing.
		return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)
				? shadowOf(dialog).getMessage().toString() : null;
	}

	/** Presses 确认支付 and waits until the plug-in has ended or shows a message. */
	private void pay(CardInputView view) throws Exception {
		view.confirmButton.performClick();
		// The wait ends on either outcome, so callers check alert() or isFinishing afterwards.
		Loopers.runUntil(() -> activity.isFinishing() || alert() != null);
	}

	/** Hands the plug-in's result to the amount page, as Android does for request 1987. */
	private String resultToCaller() {
		assertTrue(activity.isFinishing());
		assertEquals(88888, shadowOf(activity).getResultCode());
		shadowOf(amountPage).receiveResult(plugin.intent, 88888, shadowOf(activity).getResultIntent());
		// Idling lets the amount page handle the result before the test checks that it is
		// finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(amountPage.isFinishing());
		return shadowOf(activity).getResultIntent().getStringExtra("umpResultCode");
	}

	private int count(String funcode) {
		int n = 0;
		// The list is locked because requests are recorded from a background thread.
		synchronized (server.requests) {
			for (Map<String, String> request : server.requests) {
				n += funcode.equals(request.get("funcode")) ? 1 : 0;
			}
		}
		return n;
	}

	private static boolean shows(View root, String text) {
		// Needs an exact text match, searched depth-first through the children.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return true;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			if (shows(((ViewGroup) root).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** Whether a task waits about three seconds ahead on the main looper (the next order query). */
	private static boolean queryScheduled() {
		// With now at 10000 ms and the last task at 13000 ms this is true. A task due under 2500
		// ms ahead does not count.
		return shadowOf(Looper.getMainLooper()).getLastScheduledTaskTime().toMillis() > SystemClock.uptimeMillis() + 2500;
	}

	private static void closeAlert() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs whatever the positive button's click posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void cardEntryShowsPayElementRowsAndEnablesConfirmOnlyWhenAllFilled() throws Exception {
		// The card row shows the type and the last four digits of CREDIT_CARD.
		CardInputView view = enterCard(CREDIT_CARD);
		assertTrue(shows(view, "信用卡 ****7890"));
		fillCredit(view, "11010119900101123X");
		// The picked month and year are masked on the buttons.
		assertEquals("**", view.monthButton.getText().toString());
		assertEquals("**", view.yearButton.getText().toString());
		assertFalse(view.confirmButton.isEnabled());
		view.smsCodeInput.setText("1234");
		assertTrue(view.confirmButton.isEnabled());

		assertEquals(View.VISIBLE, view.holderNameClearIcon.getVisibility());
		view.holderNameClearIcon.performClick();
		assertEquals("", view.holderNameInput.getText().toString());
		assertFalse(view.confirmButton.isEnabled());
	}

	@Test
	public void fieldRulesShowTipsAndStopAnInvalidPayment() throws Exception {
		CardInputView view = enterCard(CREDIT_CARD);
		long now = SystemClock.uptimeMillis();
		// 1 and X pass the ID field's key filter and A is dropped. The result is compared
		// upper-cased, so the case of x does not matter.
		for (int key : new int[] { KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_X }) {
			view.idCardInput.onKeyDown(key, new KeyEvent(now, now, KeyEvent.ACTION_DOWN, key, 0));
		}
		assertEquals("1X", view.idCardInput.getText().toString().toUpperCase());

		// Seventeen characters is one short, so the tip and the check on confirm both fail.
		fillCredit(view, "11010119900101123");
		view.idCardInput.requestFocus();
		// Focus leaving the ID field is what makes the tip appear.
		view.holderNameInput.requestFocus();
		assertEquals(View.VISIBLE, view.idCardTip.getVisibility());
		view.idCardTip.performClick();
		assertEquals("请正确输入身份证号码", view.popupTextView.getText().toString());
		assertTrue(view.tipPopup.isShowing());

		view.smsCodeInput.setText("1234");
		view.confirmButton.performClick();
		assertEquals("输入错误，请重新输入", alert());
		closeAlert();
		// A lower-case x now passes, but the ten-digit phone still fails.
		view.idCardInput.setText("11010119900101123x");
		view.phoneInput.setText("1391234567");
		view.confirmButton.performClick();
		assertEquals("输入错误，请重新输入", alert());
		// Neither attempt sent a 304009 request.
		assertEquals(0, count("304009"));
	}

	@Test
	public void keypadShufflesDigitsShowsStarsAndEncryptsThePin() throws Exception {
		CardInputView view = enterCard(CREDIT_CARD);
		View keys = openKeypad(view.passwordInput);
		String order = labels(keys);
		char[] digits = order.toCharArray();
		Arrays.sort(digits);
		assertEquals("0123456789", new String(digits));
		// Seven digits are pressed but only six stay, since the PIN field holds six.
		press(keys, "6543210");
		assertEquals("******", view.passwordInput.getText().toString());
		// Backspace removes one digit, and "9" brings it back to six.
		touch(keys.findViewById(10), MotionEvent.ACTION_DOWN);
		press(keys, "9");
		assertEquals("******", view.passwordInput.getText().toString());
		// The back key closes the keypad, and the PIN is then checked in passwordHistory.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(view.inputHelper.isKeyboardShowing());
		String pin = view.passwordHistory.get(0);
		// 256 hex characters, which is 128 bytes, rather than the typed digits.
		assertTrue(pin.matches("[0-9a-f]{256}"));

		View cvnKeys = openKeypad(view.cvv2Input);
		// Every opening of the keypad shuffles its keys again.
		assertNotEquals(order, labels(cvnKeys));
		// Four digits are pressed and three kept. cvv2History holds them in clear.
		press(cvnKeys, "1234");
		touch(cvnKeys.findViewById(11), MotionEvent.ACTION_DOWN);
		assertEquals("***", view.cvv2Input.getText().toString());
		assertEquals(Arrays.asList("123"), view.cvv2History);
	}

	@Test
	public void smsCodeIsAskedForTheTypedPhoneAndStartsTheCountdown() throws Exception {
		CardInputView view = enterCard(CREDIT_CARD);
		// Ten digits are refused before any request is sent.
		view.phoneInput.setText("1391234567");
		view.getCodeButton.performClick();
		assertEquals("请输入11位手机号码", alert());
		closeAlert();
		// Eleven digits pass the local check, but the server rejects them and the button stays
		// enabled.
		view.phoneInput.setText("10012345678");
		view.getCodeButton.performClick();
		Loopers.runUntil(() -> alert() != null);
		assertEquals("手机号码有误", alert());
		assertTrue(view.getCodeButton.isEnabled());
		closeAlert();

		view.phoneInput.setText(PHONE);
		typeSmsCode(view, PHONE);
		Map<String, String> request = server.lastRequest("304007");
		assertEquals(orderId, request.get("orderId"));
		assertEquals(PHONE, request.get("mobileId"));
		assertEquals(plugin.intent.getStringExtra("merId"), request.get("merId"));
		assertEquals("短信验证码已下发至" + PHONE + "，请注意查收", alert());
		// Waits until the countdown shows a number, which must be 60 or less.
		Loopers.runUntil(() -> view.getCodeButton.getText().toString().matches("[0-9]+"));
		assertTrue(Integer.parseInt(view.getCodeButton.getText().toString()) <= 60);
		assertEquals(PayDesks.smsCode(orderId, PHONE), view.smsCodeInput.getText().toString());
	}

	@Test
	public void payIsDeclinedUntilBillingAcceptsThenConfirmsANewTraceAndTheResultReachesTheCaller() throws Exception {
		CardInputView view = enterCard(CREDIT_CARD);
		fillCredit(view, "11010119900101123X");
		typeSmsCode(view, PHONE);
		pay(view);
		// The first payment is sent while the server still declines payments.
		Map<String, String> first = server.lastRequest("304009");
		assertEquals(CREDIT_CARD, server.decrypt(first.get("bankAccount")));
		assertEquals("123", first.get("cvn"));
		// The expected expiry is the year plus two as two digits, followed by month 12.
		assertEquals(String.valueOf(java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) + 2).substring(2) + "12",
				first.get("expireDate"));
		assertTrue(first.get("accPasswd").matches("[0-9a-f]{256}"));
		assertEquals("张三", first.get("accName"));
		assertEquals("11010119900101123X", first.get("identityCode"));
		assertEquals(plugin.intent.getStringExtra("trace"), first.get("trace"));
		assertEquals("支付失败,请重试！", alert());
		closeAlert();
		// A declined payment clears the PIN and CVN2 and turns confirm off. The order stays in
		// state "0".
		assertEquals("", view.passwordInput.getText().toString());
		assertEquals("", view.cvv2Input.getText().toString());
		assertFalse(view.confirmButton.isEnabled());
		assertEquals("0", server.orders.get(orderId).state);

		keypad(view.cvv2Input, "123");
		keypad(view.passwordInput, "654321");
		// From here on the server accepts payments, so the retry succeeds.
		server.acceptPayment = true;
		pay(view);
		assertEquals(server.lastRequest("304005").get("orderId"), orderId);
		// The retry has to use a new trace rather than the one from the intent.
		assertNotEquals(first.get("trace"), server.lastRequest("304009").get("trace"));
		assertEquals("0000", resultToCaller());
		assertEquals("10", server.orders.get(orderId).state);
		// The card is saved under the terminal by its last four digits.
		assertEquals("7890", server.savedCards.get(server.terminals.get(0)).get(0).get("cardId"));
	}

	@Test
	public void savedCardAsksTheLastFourOfTheIdAndPaysWithTheSavedPhone() throws Exception {
		// A credit card that the server marks "2" is looked up as a "1" card.
		Map<String, String> card = PayDesks.savedCard(StubServer.BANKS[3], "7890", PHONE);
		card.put("cardType", "2");
		startPlugin(card);
		BankCardPage page = (BankCardPage) activity.getViewStack().getCurrentView();
		// The saved card shows only its last four digits, and the page skips the number check.
		assertEquals(" ****7890", page.cardNumberEdit.getText().toString());
		page.nextButton.performClick();
		CardInputView view = (CardInputView) activity.getViewStack().getCurrentView();
		// The saved phone is masked and locked. "123x" stands for the last four characters of the
		// ID.
		assertEquals("139****5678", view.phoneInput.getText().toString());
		assertFalse(view.phoneInput.isEnabled());
		fillCredit(view, "123x");
		typeSmsCode(view, PHONE);
		server.acceptPayment = true;
		pay(view);
		Map<String, String> request = server.lastRequest("304009");
		// Paying with a saved card sends isHistory "0", the bank and no card number.
		assertEquals("0", request.get("isHistory"));
		assertEquals("123X", request.get("identityCode"));
		assertEquals("B001", request.get("binBankId"));
		assertNull(request.get("bankAccount"));
		assertEquals(PHONE, request.get("mobileId"));
		assertEquals("0000", resultToCaller());
	}

	@Test
	public void debitOrderStateElevenEndsThePaymentAsFailed() throws Exception {
		CardInputView view = enterCard(DEBIT_CARD);
		// Debit cards have no CVN2 or ID fields, so those views are null.
		assertNull(view.cvv2Input);
		assertNull(view.idCardInput);
		keypad(view.passwordInput, "654321");
		view.phoneInput.setText(PHONE);
		typeSmsCode(view, PHONE);
		// The order state is changed before paying, so the order check after payment sees "11" and
		// ends with code 1001.
		server.orders.get(orderId).state = "11";
		pay(view);
		assertEquals(1, count("304008"));
		assertEquals("1001", resultToCaller());
	}

	@Test
	public void pendingOrderIsQueriedEveryThreeSecondsThreeTimesThenFails() throws Exception {
		CardInputView view = enterCard(DEBIT_CARD);
		keypad(view.passwordInput, "654321");
		view.phoneInput.setText(PHONE);
		typeSmsCode(view, PHONE);
		// State "1" keeps the order pending, so the client keeps querying.
		server.orders.get(orderId).state = "1";
		view.confirmButton.performClick();
		// Waits for the one 304008 request and for the first query, about three seconds ahead.
		Loopers.runUntil(() -> count("304008") == 1 && queryScheduled());
		for (int query = 1; query <= 3; query++) {
			// 2800 ms stays short of the delay, so no new 304004 request is sent yet. 300 ms more
			// passes it.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2800));
			assertEquals(query - 1, count("304004"));
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
			final int sent = query;
			// After the third query nothing more is scheduled, so the wait ends on the activity
			// finishing.
			Loopers.runUntil(() -> count("304004") == sent && (activity.isFinishing() || queryScheduled()));
		}
		assertEquals(3, count("304004"));
		assertEquals("1001", resultToCaller());
	}

	@Test
	public void wrongSmsCodeShowsTheReasonAndAnEndedOrderLeavesConfirmUsable() throws Exception {
		CardInputView view = enterCard(DEBIT_CARD);
		keypad(view.passwordInput, "654321");
		view.phoneInput.setText(PHONE);
		typeSmsCode(view, PHONE);
		// Adds one mod 10000 and pads to four digits, so the code never matches. For example,
		// "9999" becomes "0000".
		view.smsCodeInput.setText(String.format("%04d", (Integer.parseInt(PayDesks.smsCode(orderId, PHONE)) + 1) % 10000));
		pay(view);
		assertEquals("短信验证码错误", alert());
		assertEquals("支付失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		closeAlert();
		assertFalse(activity.isFinishing());
		// A wrong code leaves the plug-in open and the order in state "0".
		assertEquals("0", server.orders.get(orderId).state);

		keypad(view.passwordInput, "654321");
		// Ending the order before the retry makes the second payment report "订单已结束". It still
		// sends no second 304005, and confirm stays clickable.
		server.orders.get(orderId).state = "11";
		pay(view);
		assertEquals("订单已结束", alert());
		assertEquals(1, count("304005"));
		assertTrue(view.confirmButton.isClickable());
	}
}
