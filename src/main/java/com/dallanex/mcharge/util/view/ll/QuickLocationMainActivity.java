/*
 * Builds the whole picker in code: a search bar with a voice button, the contact list beside a
 * letter sidebar, and a centred letter overlay drawn above both. onCreate shows a progress dialog
 * and hands loading to ContactsLoader with a ContactsLoadedReceiver. The static accessors give
 * ContactsLoadHandler, LetterSelectListener and other helpers in another package access to the
 * private state. loadedContacts keeps every contact, and displayedContacts is the subset that the
 * adapter shows and that onItemClick indexes. processContacts works on whatever setContacts last
 * stored, and refreshList shows whatever displayedContacts holds.
 */
package com.dallanex.mcharge.util.view.ll;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallanex.creditcard.android.DensityUtil;
import com.dallanex.mcharge.ContactAdapter;
import com.dallanex.mcharge.ContactComparator;
import com.dallanex.mcharge.ContactInfo;
import com.dallanex.mcharge.ContactsLoadHandler;
import com.dallanex.mcharge.ContactsLoadedReceiver;
import com.dallanex.mcharge.ContactsLoader;
import com.dallanex.mcharge.HideLetterRunnable;
import com.dallanex.mcharge.LetterSelectListener;
import com.dallanex.mcharge.LetterSideBar;
import com.dallanex.mcharge.QuickLocationClickListener;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The app's own contact picker, used when the system picker cannot be opened. A tapped row
 * finishes with RESULT_OK and its number in the extra "phoneNum".
 */
public class QuickLocationMainActivity extends Activity implements
		AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
	/**
	 * These are the sidebar entries in display order: "#" first, then A to Z, 27 in all.
	 */
	private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E",
			"F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R",
			"S", "T", "U", "V", "W", "X", "Y", "Z" };

	/**
	 * After processContacts this list is sorted. filterContacts always filters from it, never from
	 * the displayed list.
	 */
	private ArrayList<ContactInfo> loadedContacts = new ArrayList<ContactInfo>();
	/**
	 * onItemClick indexes this list by row position, so it must be the same list the current
	 * adapter was built from.
	 */
	private ArrayList<ContactInfo> displayedContacts = new ArrayList<ContactInfo>();
	private Handler handler;
	private ProgressDialog loadingIndicator;
	private ListView contactListView;
	private TextView letterOverlay;
	private EditText searchEditText;
	/**
	 * Holds the last value from onScrollStateChanged. Other classes read it through
	 * getScrollState.
	 */
	private int scrollState;
	/**
	 * The same instance is posted each time, so removeCallbacks in onScroll can cancel the pending
	 * one.
	 */
	private HideLetterRunnable hideLetterRunnable;

	/** Opens the picker; the result comes back under request code 5. */
	public static void start(Activity activity) {
		// The picked number reaches the caller's onActivityResult under request code 5.
		activity.startActivityForResult(new Intent(activity,
				QuickLocationMainActivity.class), 5);
	}

	public static ArrayList<ContactInfo> getLoadedContacts(QuickLocationMainActivity a) {
		return a.loadedContacts;
	}

	public static ArrayList<ContactInfo> getDisplayedContacts(QuickLocationMainActivity a) {
		return a.displayedContacts;
	}

	/**
	 * Only swaps the reference. Nothing is sorted or shown until processContacts and refreshList
	 * run.
	 */
	public static void setContacts(QuickLocationMainActivity a, ArrayList<ContactInfo> contacts) {
		a.loadedContacts = contacts;
	}

	/**
	 * Gives every contact a lower-case sort key (its name, or its number when it has none), sorts
	 * them and shows them all.
	 */
	public static void processContacts(QuickLocationMainActivity a) {
		for (ContactInfo contact : a.loadedContacts) {
			// Name "Bob" gives key "bob". A null or empty name with phone "13912345678" gives
			// "13912345678".
			String key = TextUtils.isEmpty(contact.getName()) ? contact.getPhone() : contact.getName();
			contact.setSortKey(key.toLowerCase());
		}
		// The sort is in place, so loadedContacts itself is reordered.
		Collections.sort(a.loadedContacts, new ContactComparator(a));
		// This is a separate list, so the adapter never holds loadedContacts itself.
		a.displayedContacts = new ArrayList<ContactInfo>(a.loadedContacts);
	}

	public static Handler getHandler(QuickLocationMainActivity a) {
		return a.handler;
	}

	public static ProgressDialog getLoadingIndicator(QuickLocationMainActivity a) {
		return a.loadingIndicator;
	}

	/** Shows the displayed contacts; the loading indicator goes once there are any. */
	public static void refreshList(QuickLocationMainActivity a) {
		// A new adapter is built from the current displayedContacts on every call.
		a.contactListView.setAdapter(new ContactAdapter(a, a.displayedContacts, null));
		// With an empty list (nothing loaded, or a filter that matches nothing) the dialog keeps
		// whatever state it had. hide keeps the dialog object rather than dismissing it.
		if (!a.displayedContacts.isEmpty())
			a.loadingIndicator.hide();
	}

	public static TextView getLetterOverlay(QuickLocationMainActivity a) {
		return a.letterOverlay;
	}

	public static ListView getContactListView(QuickLocationMainActivity a) {
		return a.contactListView;
	}

	public static int getScrollState(QuickLocationMainActivity a) {
		return a.scrollState;
	}

	public static EditText getSearchEditText(QuickLocationMainActivity a) {
		return a.searchEditText;
	}

	public static int charCode(String s) {
		// Returns the UTF-16 code of the first character, so "A" gives 65. An empty string throws
		// StringIndexOutOfBoundsException.
		return s.charAt(0);
	}

	/** True only for ASCII letters, as ContactAdapter.isLetter. */
	public boolean isLetter(String s) {
		// The whole string must match: "a" and "Ab" are true, while "#", "张" and "" are false.
		return s.matches("^[A-Za-z]+$");
	}

	/** Keys starting with a letter come first; otherwise alphabetical, ignoring case. */
	public int compareSortKeys(String key1, String key2) {
		// Only the first characters are compared by kind. An empty key throws from substring(0,
		// 1).
		boolean letter1 = isLetter(key1.substring(0, 1));
		boolean letter2 = isLetter(key2.substring(0, 1));
		// For "bob" against "13912345678", letter1 is true and letter2 is false, so the result is
		// -1 and "bob" sorts first.
		if (letter1 != letter2)
			return letter1 ? -1 : 1;
		// Two keys of the same kind compare alphabetically: "Bob" against "alice" is positive, so
		// "alice" comes first.
		return key1.compareToIgnoreCase(key2);
	}

	/** Shows the loaded contacts whose name or number contains the text (all of them for ""). */
	public void filterContacts(String text) {
		ArrayList<ContactInfo> list = new ArrayList<ContactInfo>();
		// Names are matched ignoring case, but phones are matched against the raw text.
		String lower = text.toLowerCase();
		for (ContactInfo contact : loadedContacts) {
			// A null name becomes "", so only the phone can match. Because every string contains
			// "", empty text keeps every contact.
			String name = contact.getName() == null ? "" : contact.getName().toLowerCase();
			if (name.contains(lower) || contact.getPhone().contains(text))
				list.add(contact);
		}
		// The displayed list is replaced rather than edited, and loadedContacts is left untouched.
		displayedContacts = list;
		refreshList(this);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler has to exist before the list can scroll, because onScroll posts to it.
		handler = new ContactsLoadHandler(this);
		hideLetterRunnable = new HideLetterRunnable(this, null);

		LinearLayout searchBar = new LinearLayout(this);
		searchEditText = new EditText(this);
		searchEditText.setSingleLine();
		// Width 0 with weight 1 lets the EditText take all the width the voice button leaves.
		searchBar.addView(searchEditText, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f));
		Button voiceButton = new Button(this);
		voiceButton.setText("语音");
		voiceButton.setOnClickListener(new QuickLocationClickListener(this));
		searchBar.addView(voiceButton);

		LinearLayout listRow = new LinearLayout(this);
		contactListView = new ListView(this);
		contactListView.setOnItemClickListener(this);
		contactListView.setOnScrollListener(this);
		// The same weighting lets the list fill whatever width the 30dp sidebar leaves.
		listRow.addView(contactListView, new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
		LetterSideBar sideBar = new LetterSideBar(this);
		sideBar.setLetters(LETTERS);
		sideBar.setOnTouchingLetterChangedListener(new LetterSelectListener(this));
		listRow.addView(sideBar, new LinearLayout.LayoutParams(
				DensityUtil.dipToPx(this, 30f), ViewGroup.LayoutParams.MATCH_PARENT));

		LinearLayout content = new LinearLayout(this);
		content.setOrientation(LinearLayout.VERTICAL);
		content.addView(searchBar);
		// Height 0 with weight 1 gives the list row all the height below the search bar.
		content.addView(listRow, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0f));

		letterOverlay = new TextView(this);
		letterOverlay.setTextSize(40f);
		letterOverlay.setTextColor(Color.WHITE);
		letterOverlay.setBackgroundColor(0xaa000000);
		letterOverlay.setGravity(Gravity.CENTER);
		// INVISIBLE rather than GONE keeps the overlay's 80dp square laid out while hidden.
		letterOverlay.setVisibility(View.INVISIBLE);
		int size = DensityUtil.dipToPx(this, 80f);

		FrameLayout root = new FrameLayout(this);
		root.addView(content);
		// It is added after the content, so it draws on top, centred.
		root.addView(letterOverlay, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
		setContentView(root);

		loadingIndicator = new ProgressDialog(this);
		loadingIndicator.setMessage("正在加载通讯录…");
		// The dialog is shown before loading starts. refreshList hides it once contacts are on
		// screen.
		loadingIndicator.show();
		// This runs last, after contactListView exists, because showing loaded contacts goes
		// through refreshList and that list.
		ContactsLoader.loadContacts(this, new ContactsLoadedReceiver(this));
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		// position matches displayedContacts because refreshList built the adapter from that same
		// list.
		intent.putExtra("phoneNum", displayedContacts.get(position).getPhone());
		// The caller reads the number from the "phoneNum" extra of this intent when the result is
		// RESULT_OK.
		setResult(RESULT_OK, intent);
		finish();
	}

	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
	}

	/** The letter overlay goes a moment after the list has stopped moving. */
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Removing the pending hide first keeps only one queued, so the overlay goes 1000 ms after
		// the last scroll callback.
		handler.removeCallbacks(hideLetterRunnable);
		handler.postDelayed(hideLetterRunnable, 1000);
	}
}
