/*
 * Tests the card-payment activity under Robolectric against StubServer. setUp registers a terminal
 * through the launcher, and start launches the activity with an order's extras, then pumps the
 * loopers until init has settled. The tests then click and touch views and check the current page,
 * any alert, the requests the server recorded and the result the activity hands back. The helpers
 * share the controller and server fields and read the activity's view stack, so start must run
 * before page, next or back.
 */
package com.dallanex.creditcard.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallanex.Loopers;
import com.dallanex.mcharge.DallanexInputPhoneActivity;
import com.dallanex.stub.PayDesks;
import com.dallanex.stub.StubServer;
import com.dallanex.stub.UploadDesk;

/** The card-payment plug-in, started as AmountPage starts it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DallanexActivityTest {
	/**
	 * Reset before every test; tests set its unreachable and savedCards before start and read
	 * lastRequest afterwards.
	 */
	private StubServer server;
	private ConfigStore store;
	private ActivityController<DallanexActivity> controller;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start();
		// missingExtraEndsWith1002 relies on this leaving no 304006 request from an earlier test.
		server.reset();
		// Each test has a new data directory; ErrorReporter's static database is still open on the last one.
		ErrorReporter.closeDatabase();
		// The launcher registers the terminal (301002), storing its id and the server's key.
		store = new ConfigStore(Robolectric.setupActivity(DallanexInputPhoneActivity.class));
		// An empty value means registration has not stored its sequence yet; the tests read
		// terminalId, so they must not begin before this.
		Loopers.runUntil(() -> !store.getConfig("newestUmpSeq").isEmpty());
	}

	/** Starts the plug-in with the extras AmountPage.startPayPlugin sends, less the one named. */
	private DallanexActivity start(String without) throws Exception {
		// One bundle serves as payParam, confirmParam, smsRequestParam and queryRequestParam
		// alike.
		Bundle params = new Bundle();
		params.putString("orderDate", "20240102");
		params.putString("channelId", "C2006002");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DallanexActivity.class)
				.putExtra("instId", "I01").putExtra("payCreditFunCode", "304009").putExtra("payDebitFunCode", "304008")
				.putExtra("payParam", params).putExtra("payType", "9").putExtra("trace", "TR01")
				.putExtra("amount", "5000").putExtra("confirmFunCode", "304005").putExtra("confirmParam", params)
				.putExtra("orderDate", "20240102").putExtra("goodsInfo", "移动充值卡").putExtra("orderId", "O0001")
				.putExtra("merId", "M01").putExtra("smsRequestFunCode", "304007").putExtra("smsRequestParam", params)
				.putExtra("merName", "示例商户").putExtra("queryRequestFunCode", "304004")
				.putExtra("queryRequestParam", params);
		// start(null) keeps every extra; a name such as "trace" tests the activity's check for
		// required extras.
		intent.removeExtra(without);
		controller = Robolectric.buildActivity(DallanexActivity.class, intent).setup();
		final DallanexActivity activity = controller.get();
		// The three conditions match the three outcomes the tests check: init answered (payInfo
		// set), a missing extra (finishing) and an init failure (alert).
		Loopers.runUntil(() -> activity.payInfo != null || activity.isFinishing() || alert() != null);
		return activity;
	}

	/** The showing alert that has a message, or null. */
	private static AlertDialog alert() {
		// ProgressDialog extends AlertDialog, so without the instanceof test a spinner shown while
		// waiting would count as the alert.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog != null && dialog.isShowing() && !(dialog instanceof ProgressDialog)
				&& shadowOf(dialog).getMessage() != null ? dialog : null;
	}

	private static String answer(int button) throws Exception {
		Loopers.runUntil(() -> alert() != null);
		AlertDialog dialog = alert();
		// The message is read before the click because the click dismisses the dialog.
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(button).performClick();
		// Waiting for dismissal keeps the next alert() call from returning this same dialog.
		Loopers.runUntil(() -> !dialog.isShowing());
		return message;
	}

	private static void assertResult(DallanexActivity activity, String code) {
		assertTrue(activity.isFinishing());
		// Every ending the tests check, success or not, uses this one result code; the outcome is
		// told apart by umpResultCode.
		assertEquals(88888, shadowOf(activity).getResultCode());
		assertEquals(code, shadowOf(activity).getResultIntent().getStringExtra("umpResultCode"));
	}

	private static String texts(View view) {
		// Depth-first, each TextView's text followed by "|". For example, a row holding labels "a"
		// and "b" gives "a|b|", so assertions compare prefixes or substrings of that form.
		StringBuilder out = new StringBuilder(view instanceof TextView ? ((TextView) view).getText() + "|" : "");
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	private static void touch(View view, int action, float x) {
		// One event at mid-height with down and event time 0; the x position picks the part of the
		// view, such as the clear icon near the right edge.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, view.getHeight() / 2, 0));
	}

	private static void back(DallanexActivity activity) throws Exception {
		// The key goes straight to onKeyDown, skipping the window's dispatch, so only the
		// activity's own back handling is tested.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Loopers.runUntil(() -> true);
	}

	private static int margin(DallanexActivity activity) {
		// 0 means the panel is fully shown; waitForPanel treats -closedMargin as slid away.
		return ((RelativeLayout.LayoutParams) activity.getLayout().panel.getLayoutParams()).leftMargin;
	}

	private static void waitForPanel(DallanexActivity activity, boolean slidAway) throws Exception {
		// With a closedMargin of 300, for example, slidAway waits for -300 and otherwise for 0.
		Loopers.runUntil(() -> margin(activity) == (slidAway ? -activity.getLayout().closedMargin : 0));
	}

	private static View page(DallanexActivity activity) {
		return activity.getViewStack().getCurrentView();
	}

	private static CardInputView next(DallanexActivity activity, String cardNumber) throws Exception {
		BankCardPage page = (BankCardPage) page(activity);
		page.cardNumberEdit.setText(cardNumber);
		page.nextButton.performClick();
		// Returns null when an alert appears instead, which is how refused cards are detected; the
		// caller then answers the alert.
		Loopers.runUntil(() -> page(activity) instanceof CardInputView || alert() != null);
		return page(activity) instanceof CardInputView ? (CardInputView) page(activity) : null;
	}

	@Test
	public void startShowsOrderAndFillsBanksFromInit() throws Exception {
		DallanexActivity activity = start(null);
		// The init request is the first one the activity sends; its fields come from the stored
		// terminal and the extras.
		Map<String, String> init = server.lastRequest("304006");
		assertEquals(store.getConfig("terminalId"), init.get("terminalId"));
		assertEquals("M01", init.get("merId"));
		assertEquals("9", init.get("payType"));

		BankCardPage page = (BankCardPage) page(activity);
		// The amount extra "5000" is shown as 50.00元, that is 5000 / 100 with two decimals.
		assertTrue(texts(page).startsWith("商户名称：|示例商户|消费金额：|50.00元|"));
		// The order summary row is the first child of the next button's parent; tapping it opens
		// the detail popup.
		View card = (View) ((ViewGroup) page.nextButton.getParent()).getChildAt(0);
		card.performClick();
		assertTrue(page.popupWindow.isShowing());
		String detail = texts(page.popupWindow.getContentView());
		assertTrue(detail, detail.contains("O0001") && detail.contains("移动充值卡"));

		String help = texts(activity.getLayout().getBankList());
		assertTrue(help, help.contains("信用卡\n农业银行  中国银行等|储蓄卡\n工商银行  建设银行等|"));
		// Two pay types, matching the credit and debit entries in the help list.
		assertEquals(2, activity.payInfo.getPayTypes().size());
	}

	@Test
	@SuppressWarnings("unchecked")
	public void initReplyWithAnEmptyFieldInASavedCardKeepsTheRest() {
		// The second saved card field is empty, which must not drop the card or the other fields.
		Map<String, Object> reply = BankListParser.parseResponse("<root> <retCode>0000</retCode>"
				+ "<hisBankList><bank><binBankId>B001</binBankId><mobileId></mobileId></bank></hisBankList></root>");
		assertEquals("0000", reply.get("retCode"));
		// getCardNumber of the parsed item returns the binBankId value.
		assertEquals("B001", ((List<CardItem>) reply.get("hisBankList")).get(0).getCardNumber());
	}

	@Test
	public void initFailuresAlertAndEndWith1002() throws Exception {
		String terminalId = store.getConfig("terminalId");
		// Makes the server fail the init request so the activity sees a network error.
		server.unreachable.add("304006");
		DallanexActivity activity = start(null);
		assertEquals("网络异常，请重试", answer(DialogInterface.BUTTON_POSITIVE));
		assertResult(activity, "1002");
		// A network failure leaves the stored terminal untouched, unlike the unknown-terminal case
		// below.
		assertEquals(terminalId, store.getConfig("terminalId"));

		// A terminal the server never issued ("00040008") is also forgotten.
		server.unreachable.clear();
		store.saveConfig("terminalId", "T-unknown");
		store.saveConfig("umpuuid", "U-1");
		activity = start(null);
		assertEquals("T-unknown", server.lastRequest("304006").get("terminalId"));
		assertEquals("很抱歉，初始化失败，请重试", answer(DialogInterface.BUTTON_POSITIVE));
		assertResult(activity, "1002");
		// Both terminalId and umpuuid are cleared to empty strings, so the next launch registers
		// again.
		assertEquals("", store.getConfig("terminalId"));
		assertEquals("", store.getConfig("umpuuid"));
	}

	@Test
	public void missingExtraEndsWith1002() throws Exception {
		DallanexActivity activity = start("trace");
		assertResult(activity, "1002");
		// The activity ends before sending init when an extra is missing.
		assertNull(server.lastRequest("304006"));
	}

	@Test
	public void newCardIsGroupedClearedAndFoundByBin() throws Exception {
		DallanexActivity activity = start(null);
		BankCardPage page = (BankCardPage) page(activity);
		assertFalse(page.nextButton.isEnabled());
		page.cardNumberEdit.setText("6228361234567890123");
		// Digits are grouped in fours as typed: 19 digits give four groups and a trailing group of
		// 3.
		assertEquals("6228 3612 3456 7890 123", page.cardNumberEdit.getText().toString());
		assertTrue(page.nextButton.isEnabled());
		// An up-touch 10 pixels from the right edge hits the clear icon, which empties the field
		// and disables next again.
		touch(page.cardNumberEdit, MotionEvent.ACTION_UP, page.cardNumberEdit.getWidth() - 10);
		assertEquals("", page.cardNumberEdit.getText().toString());
		assertFalse(page.nextButton.isEnabled());

		assertNotNull(next(activity, "6228361234567890"));
		// The BIN lookup 100009 carries the number encrypted and without the display spaces.
		assertEquals("6228361234567890", server.decrypt(server.lastRequest("100009").get("secretCardId")));
	}

	@Test
	public void unknownAndUnsupportedCardsAreRefused() throws Exception {
		DallanexActivity activity = start(null);
		BankCardPage page = (BankCardPage) page(activity);
		assertNull(next(activity, "9999888877776666"));
		assertEquals("无法识别该卡号", answer(DialogInterface.BUTTON_POSITIVE));
		// An unrecognised number does not reveal the wrong-card button.
		assertEquals(View.GONE, page.wrongCardButton.getVisibility());

		// A credit card of a bank whose credit cards no product takes: the wrong-card button
		// opens the supported banks.
		assertNull(next(activity, "4270201234567890"));
		assertEquals("该卡暂不支持，请使用其他卡进行支付", answer(DialogInterface.BUTTON_POSITIVE));
		assertSame(page, page(activity));
		// After an unsupported card the wrong-card button is usable; it slides the page away and
		// expands the supported banks section.
		page.wrongCardButton.performClick();
		waitForPanel(activity, true);
		MorePanel more = (MorePanel) activity.getLayout().getBankList().getChildAt(0);
		assertEquals(View.VISIBLE, more.supportBanksContent.getVisibility());
	}

	@Test
	public void savedCardIsPickedFromPopupForEntry() throws Exception {
		List<Map<String, String>> cards = new ArrayList<Map<String, String>>();
		// The first saved card becomes the default shown in the field.
		cards.add(PayDesks.savedCard(StubServer.BANKS[3], "1234", "13800138000"));
		cards.add(PayDesks.savedCard(StubServer.BANKS[0], "5678", "13800138000"));
		server.savedCards.put(store.getConfig("terminalId"), cards);
		DallanexActivity activity = start(null);
		BankCardPage page = (BankCardPage) page(activity);
		// Saved cards are shown masked as a space, four stars and the last four digits.
		assertEquals(" ****1234", page.cardNumberEdit.getText().toString());

		// A touch at the left end of the field, away from the clear icon, opens the saved card
		// popup.
		touch(page.cardNumberEdit, MotionEvent.ACTION_UP, 10);
		assertTrue(page.cardPopup.isShowing());
		ViewGroup list = (ViewGroup) page.cardPopup.getContentView();
		assertEquals("信用卡 ****1234|借记卡 ****5678|", texts(list));
		// Child 2 is the second card; texts shows only two rows of text, so child 1 carries no
		// text.
		list.getChildAt(2).performClick();
		assertFalse(page.cardPopup.isShowing());
		assertEquals(" ****5678", page.cardNumberEdit.getText().toString());

		page.nextButton.performClick();
		Loopers.runUntil(() -> page(activity) instanceof CardInputView);
		assertTrue(texts(page(activity)), texts(page(activity)).contains("5678"));
		// Picking a saved card skips the BIN lookup; no 100009 request is sent.
		assertNull(server.lastRequest("100009"));
	}

	@Test
	public void morePanelSlidesFoldsSectionsAndAgreementOpensHelp() throws Exception {
		DallanexActivity activity = start(null);
		// View id 5 is the header's more button, which slides the page aside to show the more
		// panel.
		activity.findViewById(5).performClick();
		waitForPanel(activity, true);
		MorePanel more = (MorePanel) activity.getLayout().getBankList().getChildAt(0);
		more.supportBanksRow.performClick();
		assertEquals(View.VISIBLE, more.supportBanksContent.getVisibility());
		// The sections behave as an accordion: opening questions folds supported banks, and a
		// second tap folds questions.
		more.questionsRow.performClick();
		assertEquals(View.VISIBLE, more.questionsContent.getVisibility());
		assertEquals(View.GONE, more.supportBanksContent.getVisibility());
		more.questionsRow.performClick();
		assertEquals(View.GONE, more.questionsContent.getVisibility());

		// A tap on the strip of the page left showing slides it back; a drag slides it away.
		View panel = activity.getLayout().getPanelView();
		touch(panel, MotionEvent.ACTION_DOWN, panel.getWidth() - 10);
		touch(panel, MotionEvent.ACTION_UP, panel.getWidth() - 10);
		waitForPanel(activity, false);
		touch(panel, MotionEvent.ACTION_DOWN, panel.getWidth() - 10);
		int before = 0;
		// Moves go left in 30-pixel steps from width-40. The first move, with before still 0, is
		// not checked. After that, while the margin is between closed and 0, each step must lower
		// it by exactly 30.
		for (int x = panel.getWidth() - 40; x > 0; x -= 30) {
			touch(panel, MotionEvent.ACTION_MOVE, x);
			if (before < 0 && margin(activity) > -activity.getLayout().closedMargin) {
				assertEquals(before - 30, margin(activity)); // it follows the finger
			}
			before = margin(activity);
		}
		// Releasing after the drag slides the page fully away; view 5 then brings it back.
		touch(panel, MotionEvent.ACTION_UP, 10);
		waitForPanel(activity, true);
		activity.findViewById(5).performClick();
		waitForPanel(activity, false);

		// The agreement link opens its help page, which hides the more button until it is left.
		TextView link = (TextView) ((ViewGroup) ((ViewGroup) ((BankCardPage) page(activity)).agreementCheckBox
				.getParent()).getChildAt(1)).getChildAt(0);
		((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);
		assertTrue(page(activity) instanceof BankHelpItemView);
		assertTrue(texts(page(activity)).startsWith("E宝收银台服务协议|"));
		assertEquals(View.GONE, activity.findViewById(5).getVisibility());
		// View id 4 leaves the help page; the more button is visible again afterwards.
		activity.findViewById(4).performClick();
		assertTrue(page(activity) instanceof BankCardPage);
		assertEquals(View.VISIBLE, activity.findViewById(5).getVisibility());
	}

	@Test
	public void backClosesPanelAndKeypadFirstThenAsksAndPops() throws Exception {
		DallanexActivity activity = start(null);
		activity.findViewById(5).performClick();
		waitForPanel(activity, true);
		// With the panel open, back only slides it shut and stays on the page.
		back(activity);
		waitForPanel(activity, false);

		// Debit card with a PIN: back closes the keypad, then leaves the empty page.
		CardInputView entry = next(activity, "6222021234567890");
		touch(entry.passwordInput, MotionEvent.ACTION_UP, 10);
		assertTrue(entry.getKeyboard().isKeyboardShowing());
		// First back only hides the PIN keypad; the second leaves the entry page because nothing
		// was typed.
		back(activity);
		assertFalse(entry.getKeyboard().isKeyboardShowing());
		assertSame(entry, page(activity));
		back(activity);
		assertTrue(page(activity) instanceof BankCardPage);

		// With input it asks first.
		entry = next(activity, "6222021234567890");
		entry.phoneInput.setText("13800138000");
		back(activity);
		// Here the negative button is the one that confirms leaving, since the page then returns
		// to the card page.
		assertEquals("页面有数据未保存，离开数据会丢失，是否确认离开?", answer(DialogInterface.BUTTON_NEGATIVE));
		assertTrue(page(activity) instanceof BankCardPage);

		back(activity);
		// The same button on the order cancel question ends the activity with 1002.
		assertEquals("是否取消订单支付？", answer(DialogInterface.BUTTON_NEGATIVE));
		assertResult(activity, "1002");
	}

	private static boolean recorded(String type, String page) {
		// Iterates over a copy because the reporter's thread may append to received while this
		// loop runs.
		for (org.json.JSONObject record : new ArrayList<org.json.JSONObject>(UploadDesk.received)) {
			if (type.equals(record.optString("type")) && page.equals(record.optString("page"))) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void pageChangesReachViewStackCallbacks() throws Exception {
		DallanexActivity activity = start(null);
		next(activity, "6228361234567890");
		back(activity);
		controller.pause();
		// Leaving the entry page and pausing uploads both its pageStart and its pageEnd under its
		// title.
		Loopers.runUntil(() -> recorded("pageEnd", "支付要素页面"));
		assertTrue(recorded("pageStart", "支付要素页面"));
	}
}
