/*
 * Click handler that puts its label into the shared tip popup, logs an event, and shows the popup
 * below the anchor icon, sized and shifted so it stays on screen.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.ImageView;

class DropdownClickListener implements View.OnClickListener {
	final CardInputView cardInputView;
	final String label;
	final ImageView anchor;

	DropdownClickListener(CardInputView cardInputView, String label, ImageView anchor) {
		this.cardInputView = cardInputView;
		this.label = label;
		this.anchor = anchor;
	}

	@Override
	public void onClick(View v) {
		cardInputView.popupTextView.setText(label);

		ErrorReporter.reportEvent(cardInputView.activity, PageNames
				.getPageTitle(CardInputView.class), "10000009", label, true);

		cardInputView.tipPopup.setWidth(cardInputView.popupWidth);

		// getLocationOnScreen fills [x, y]. With popupWidth 300 and the anchor at x 100, the width
		// becomes 145 and the offset -100 moves the popup's left edge to screen x 0. At x 500 the
		// offset -255 places the popup from 245 to 545.
		int location[] = new int[2];
		this.anchor.getLocationOnScreen(location);

		// Shrink the popup when the anchor sits too close to the left screen edge
		if (location[0] < cardInputView.popupWidth) {
			cardInputView.tipPopup.setWidth(location[0] + 45);
			cardInputView.tipPopup.showAsDropDown(this.anchor, -location[0], 0);
		} else {
			cardInputView.tipPopup.showAsDropDown(this.anchor, -cardInputView.popupWidth + 45, 0);
		}
	}
}
