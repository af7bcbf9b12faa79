package com.dallanex.creditcard.android;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * This class wraps EditText component specified for inputting card number to
 * provide the ability to format the card number as user inputs.
 * <p/>
 * Usage:
 * 
 * <pre>
 * CardNumberFormatter formatter = new CardNumberFormatter(context, editText,
 * 		leftDrawable, listener);
 * editText.addTextChangedListener(formatter.createWatcher(true));
 * </pre>
 */
public class CardNumberFormatter {

	/**
	 * Digits per group. Both the formatter and the watcher read it.
	 */
	static int groupSize = 4;

	EditText editText;

	/**
	 * Set by CardNumberWatcher.onTextChanged and consumed and cleared in afterTextChanged.
	 */
	boolean cursorPending = false;

	int cursorPos;

	Context context;

	/**
	 * Left compound drawable of the EditText.
	 */
	Drawable drawable;

	/**
	 * Indicating if the text of the card number needs to be reformatted.
	 */
	static boolean reformatNeeded = false;

	/**
	 * Monitor object on the emptiness state of the EditText
	 */
	EmptyStateListener listener;

	public CardNumberFormatter(Context context, EditText editText,
			Drawable leftDrawable, EmptyStateListener listener) {
		super();
		this.editText = editText;
		this.context = context;
		this.drawable = leftDrawable;
		this.listener = listener;
	}

	/**
	 * Returns true when the spaces of the text are not placed after every
	 * group of digits, i.e. the text has to be reformatted.
	 */
	static boolean needsReformat(String text) {
		// Records each space's offset from the previous space. Well-formed text has every offset
		// equal to groupSize. Text with more spaces than slots needs reformatting.
		int[] spaces = new int[text.length() / groupSize + 1];
		for (int i = 0; i < spaces.length; i++) {
			spaces[i] = -1;
		}
		String rest = text;
		int s = 0;
		int index = 0;
		while ((index = rest.indexOf(" ")) != -1) {
			if (s < spaces.length) {
				spaces[s] = index;
				rest = rest.substring(index + 1);
				s++;
			} else {
				return true;
			}
		}
		// 比较spaces
		for (int i = 0; i < spaces.length; i++) {
			if (spaces[i] == -1) {
				// The i-th space is required once the text reaches (i+1)*5 characters. For
				// example, "12345" has no space at 5, so it needs reformatting.
				int pos = (i + 1) * (groupSize + 1);
				if (text.length() >= pos) {
					return true;
				}
				continue;
			}
			if (spaces[i] != groupSize) {
				return true;
			}
		}
		return false;
	}

	/**
	 * With false, grouping is off and only the delete icon and the empty-state callback remain.
	 */
	public TextWatcher createWatcher(boolean isDeviding) {
		return new CardNumberWatcher(this, isDeviding);
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}
}
