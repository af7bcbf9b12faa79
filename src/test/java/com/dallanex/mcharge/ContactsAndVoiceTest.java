/*
 * Tests filling the phone field from the contacts picker, from the app's own contact list and by
 * voice. The nested provider is registered under the contacts authority and gives both the picker
 * results and the app's list their data. Results are handed back through Robolectric's
 * receiveResult, and RecognizerDialog.speak and fail set what the next voice button click yields.
 */
package com.dallanex.mcharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.Loopers;
import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;
import com.dallanex.stub.StubServer;
import com.iflytek.ui.RecognizerDialog;

/** Filling the phone field from the contacts, the app's own contact list and the voice. */
@RunWith(RobolectricTestRunner.class)
public class ContactsAndVoiceTest {
	/** The phone's contacts, one row per number, as the contacts provider keeps them. */
	public static class Contacts extends ContentProvider {
		/**
		 * The order of COLUMNS is also the order of each stored row.
		 */
		private static final String[] COLUMNS = { Phone._ID, Phone.DISPLAY_NAME, Phone.NUMBER, Phone.CONTACT_ID };
		private final List<Object[]> rows = new ArrayList<Object[]>();

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public synchronized Uri insert(Uri uri, ContentValues values) {
			// Ids start at 1 and follow insertion order; the same id serves as contact id.
			long id = rows.size() + 1;
			rows.add(new Object[] { id, values.getAsString(Phone.DISPLAY_NAME), values.getAsString(Phone.NUMBER), id });
			return ContentUris.withAppendedId(ContactsContract.Data.CONTENT_URI, id);
		}

		@Override
		public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// A query with a path ending in digits returns only the row with that _ID, otherwise
			// every row; each row is laid out to the requested projection. Selection, arguments
			// and sort order are ignored.
			String[] columns = projection == null ? COLUMNS : projection;
			MatrixCursor cursor = new MatrixCursor(columns);
			String last = uri.getLastPathSegment();
			for (Object[] row : rows) {
				// For example a Data URI ending in 2 matches only the second contact, while
				// Phone.CONTENT_URI matches all.
				if (!last.matches("\\d+") || row[0].toString().equals(last)) {
					Object[] values = new Object[columns.length];
					for (int i = 0; i < columns.length; i++) {
						values[i] = row[Arrays.asList(COLUMNS).indexOf(columns[i])];
					}
					cursor.addRow(values);
				}
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	private DallanexInputPhoneActivity activity;
	private EditText phoneField;
	/** What the phone input screen started for its own contact list. */
	private Intent ownListRequest;

	@Before
	public void setUp() throws Exception {
		StubServer.start().reset();
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Not the first run: the launcher goes from the loading view straight to phone input.
		new ConfigStore(RuntimeEnvironment.getApplication()).putBoolean("isFirstTimeUse", false);
		activity = Robolectric.setupActivity(DallanexInputPhoneActivity.class);
		// The launcher shows phone input only after loading, so the field's id may not exist right
		// after setup.
		Loopers.runUntil(() -> activity.findViewById(0x3241) != null);
		phoneField = (EditText) activity.findViewById(0x3241);
	}

	private static Uri addContact(String name, String number) {
		ContentValues values = new ContentValues();
		values.put(Phone.DISPLAY_NAME, name);
		values.put(Phone.NUMBER, number);
		// The returned Data URI, ending in the new id, is what a picker result carries.
		return RuntimeEnvironment.getApplication().getContentResolver().insert(Phone.CONTENT_URI, values);
	}

	@Test
	public void systemPickerFillsLastElevenDigits() throws Exception {
		// Non-digits are dropped and the last eleven digits kept: "+86 138-0013-8000" gives
		// 8613800138000, whose last eleven are 13800138000.
		Uri picked = addContact("Alice", "+86 138-0013-8000");
		activity.findViewById(0x354).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(Phone.CONTENT_TYPE, pick.getType());

		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		assertEquals("13800138000", phoneField.getText().toString());

		// A picker that hands back only the number, as an extra.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(Phone.NUMBER, "+8613700137000"));
		assertEquals("13700137000", phoneField.getText().toString());
	}

	@Test
	public void cancelledOrSeveralNumbersLeaveTheField() throws Exception {
		phoneField.setText("13900139000");
		activity.findViewById(0x354).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A cancelled result with no data leaves the field as typed.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
		assertEquals("13900139000", phoneField.getText().toString());

		// A picker that hands the numbers back as extras, two of them.
		Intent several = new Intent().putExtra(Phone.NUMBER, "13800138000")
				.putExtra("numbers", new String[] { "13800138000", "13700137000" });
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, several);
		// With more than one number in the numbers extra, a toast refuses and the field keeps its
		// earlier value.
		assertEquals("暂时不支持同时为多个号码充值！", ShadowToast.getTextOfLatestToast());
		assertEquals("13900139000", phoneField.getText().toString());
	}

	/** With no system picker installed, the contact button opens the app's own list (request 5). */
	private QuickLocationMainActivity openOwnList() throws Exception {
		// Makes starting an intent that no activity resolves fail, so the system picker cannot be
		// found and the screen falls back to its own list.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		activity.findViewById(0x354).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(5, started.requestCode);
		ownListRequest = started.intent;
		// The list activity is built with the intent the phone screen sent, as the system would
		// start it.
		final QuickLocationMainActivity list = Robolectric.buildActivity(QuickLocationMainActivity.class,
				started.intent).setup().get();
		// The list loads its contacts asynchronously; the wait ends once rows are shown.
		Loopers.runUntil(() -> QuickLocationMainActivity.getContactListView(list).getCount() > 0);
		return list;
	}

	private static <T extends View> T find(View view, Class<T> type) {
		// Depth-first; the view itself is checked first and the first match wins.
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}

	@Test
	public void ownListReturnsTappedNumber() throws Exception {
		addContact("Bob", "139 0013 9000");
		QuickLocationMainActivity list = openOwnList();
		ListView rows = QuickLocationMainActivity.getContactListView(list);
		rows.performItemClick(null, 0, 0);

		assertTrue(list.isFinishing());
		// The list's result is returned to the phone screen by hand under the recorded request.
		shadowOf(activity).receiveResult(ownListRequest, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
		assertEquals("13900139000", phoneField.getText().toString());
	}

	@Test
	public void ownListSortsWithLetterHeadersAndJumpsByLetter() throws Exception {
		// The null name and the Chinese name test sorting outside plain letters; the d to y
		// contacts give every letter a header.
		String[] names = { "zoe", "张三", null, "Bob", "cathy", "alice", "Carl" };
		for (int i = 0; i < names.length; i++)
			addContact(names[i], "1380013800" + i);
		for (char c = 'd'; c < 'z'; c++)
			addContact(c + "name", "13700137000");
		QuickLocationMainActivity list = openOwnList();
		ListView rows = QuickLocationMainActivity.getContactListView(list);
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			TextView header = (TextView) row.findViewById(ResourceUtils.getViewId(list, "text_first_char_hint"));
			if (header.getVisibility() == View.VISIBLE)
				shown.append('[').append(header.getText()).append(']');
			shown.append(((TextView) row.findViewById(ResourceUtils.getViewId(list, "text_website_name"))).getText()).append(' ');
		}
		// Letters first, case ignored; a contact without a name sorts by its number, before Chinese.
		assertTrue(shown.toString(), shown.toString().startsWith("alice [B]Bob [C]Carl cathy [D]dname "));
		assertTrue(shown.toString(), shown.toString().endsWith(" [Y]yname [Z]zoe [*] 张三 "));

		// "M" is the 14th of the bar's 27 letters; "mname" is row 12.
		LetterSideBar bar = find(list.getWindow().getDecorView(), LetterSideBar.class);
		// Touches the middle of the 14th of 27 equal slots along the bar: y is 13.5 × height / 27.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 13.5f * bar.getHeight() / 27, 0));
		TextView overlay = QuickLocationMainActivity.getLetterOverlay(list);
		assertEquals("M", overlay.getText().toString());
		// The jump to the letter runs on the main looper, so the position is checked only after
		// idling it.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(12, rows.getFirstVisiblePosition());
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// The letter overlay hides itself after a delay; a second of idle time passes it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, overlay.getVisibility());
	}

	@Test
	public void ownListFiltersBySpokenText() throws Exception {
		addContact("Carl", "13800138001");
		addContact("Bob", "13800138002");
		addContact("cathy", "13800138003");
		QuickLocationMainActivity list = openOwnList();
		// The first Button in the list screen starts voice input, which fills the search field
		// with the spoken text.
		RecognizerDialog.speak("Ca");
		find(list.getWindow().getDecorView(), Button.class).performClick();

		assertEquals("Ca", QuickLocationMainActivity.getSearchEditText(list).getText().toString());
		ListView rows = QuickLocationMainActivity.getContactListView(list);
		// Filtering ignores case, so "Ca" keeps Carl and cathy; row 1 is cathy, sorted after Carl.
		assertEquals(2, rows.getCount());
		rows.performItemClick(null, 1, 1);
		assertEquals("13800138003", shadowOf(list).getResultIntent().getStringExtra("phoneNum"));
	}

	@Test
	public void voiceFillsLastElevenDigitsAndErrorLeavesThem() throws Exception {
		// Spoken text is reduced to its last eleven digits as with the picker, giving 13800138000.
		RecognizerDialog.speak("加86 138 0013 8000");
		activity.findViewById(0x352).performClick();
		assertEquals("13800138000", phoneField.getText().toString());

		RecognizerDialog.fail("网络连接错误");
		// A recognition error leaves the field as it was.
		activity.findViewById(0x352).performClick();
		assertEquals("13800138000", phoneField.getText().toString());
	}
}
