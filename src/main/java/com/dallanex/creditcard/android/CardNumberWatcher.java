package com.dallanex.creditcard.android;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * This class implements the the main logic of how to display the card number in
 * the card number field in the credit card activity. We format the card number
 * in xxxx xxxx xxxx xxxx format for neat view on the screen.
 * <p/>
 * The card number field is reformatted only when its spaces are not placed
 * after every group of digits.
 */
class CardNumberWatcher implements TextWatcher {

	final CardNumberFormatter owner;

	private boolean iconHidden;

	final boolean formatEnabled;

	CardNumberWatcher(CardNumberFormatter formatter, boolean isDeviding) {
		super();
		this.owner = formatter;
		this.formatEnabled = isDeviding;

		// The delete icon is not shown at first.
		iconHidden = true;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (formatEnabled) {
			String str = s.toString();
			CardNumberFormatter.reformatNeeded = CardNumberFormatter
					.needsReformat(str);
			if (CardNumberFormatter.reformatNeeded) {
				// "123456789" is rebuilt as "1234 5678 9". The replace below calls this watcher
				// again, and that pass finds the text well-formed and stops.
				str = str.replaceAll(" ", "");
				char[] digits = str.toCharArray();
				StringBuffer sb = new StringBuffer();
				if (str.length() > 0) {
					sb.append(digits[0]);
					for (int i = 1; i < str.length(); i++) {
						if ((i % CardNumberFormatter.groupSize) == 0) {
							sb.append(" ");
						}
						sb.append(digits[i]);
					}
				}

				str = sb.toString();
				s.replace(0, s.length(), str);

				if (owner.cursorPending) {
					// The saved cursor position is applied only if it falls inside the reformatted
					// text.
					if (owner.cursorPos < s.length()) {
						owner.editText.setSelection(owner.cursorPos);
					}
					owner.cursorPending = false;
				}
			} else {
				// Drop a trailing space.
				if (str.endsWith(" ")) {
					s.replace(s.length() - 1, s.length(), "");
				}
			}
		}

		// The icon changes only when the field moves between empty and non-empty, so the drawable
		// is not reloaded on every keystroke.
		if (TextUtils.isEmpty(s)) {
			if (!iconHidden) {
				owner.editText.setCompoundDrawablesWithIntrinsicBounds(
						owner.drawable, null, null, null);
				iconHidden = true;
			}
		} else {
			if (iconHidden) {
				Drawable deleteIcon = owner.context.getResources().getDrawable(
						ResourceUtils.getDrawableId(owner.context,
								"ump_iocn_delete"));
				owner.editText.setCompoundDrawablesWithIntrinsicBounds(
						owner.drawable, null, deleteIcon, null);
				iconHidden = false;
			}
		}

		// Called after every change, not only when emptiness flips.
		if (owner.listener != null) {
			owner.listener.onEmptyChanged(TextUtils.isEmpty(s));
		}
	}

	/**
	 * Remembers where the cursor should be placed once a separator is
	 * inserted after the typed character.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// digitIndex is start minus the separators before it. Typing at start 4 of "1234" gives
		// digitIndex 4 and cursorPos 6, which is just after "1234 5".
		int digitIndex = start - start / (CardNumberFormatter.groupSize + 1);
		if (before == 0) {
			if (start > 0 && digitIndex % CardNumberFormatter.groupSize == 0) {
				owner.cursorPos = start + count + 1;
				owner.cursorPending = true;
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

}
