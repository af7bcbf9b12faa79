/*
 * Runs whenever the keyboard popup closes, by any route, marking it hidden and then committing the
 * typed input through resetInput.
 */
package com.dallanex.creditcard.android;

import android.widget.PopupWindow;

//响应键盘隐藏
final class KeyboardDismissListener implements PopupWindow.OnDismissListener {
	final PasswordKeyboard owner;

	KeyboardDismissListener(PasswordKeyboard safeKeyboard) {
		owner = safeKeyboard;
	}

	public void onDismiss() {
		owner.isShowing = false;
		owner.resetInput();
	}
}
