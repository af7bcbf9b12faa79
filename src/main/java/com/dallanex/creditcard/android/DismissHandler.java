/*
 * Handles message 1 from DismissDelayTask by dismissing whichever of the keyboard's two preview
 * windows exist. The null checks cover windows not yet created, and any other code is ignored.
 */
package com.dallanex.creditcard.android;

import android.os.Handler;
import android.os.Message;

// 延时关闭预览窗口
final class DismissHandler extends Handler {
	final PasswordKeyboard owner;

	DismissHandler(PasswordKeyboard safeKeyboard) {
		owner = safeKeyboard;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (owner.keyPreviewWindow != null) {
				owner.keyPreviewWindow.dismiss();
			}
			if (owner.backspacePreviewWindow != null){
				owner.backspacePreviewWindow.dismiss();
			}
			break;
		default:
			break;
		}
	}
}
