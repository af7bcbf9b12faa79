/*
 * Waits 500 ms on its own thread, then sends message 1 to the keyboard's handler, which closes the
 * preview windows; an interrupt skips the message.
 */
package com.dallanex.creditcard.android;

// 发送延时关闭预览窗口消息线程
final class DismissDelayTask implements Runnable {
	final PasswordKeyboard owner;

	DismissDelayTask(PasswordKeyboard safeKeyboard) {
		owner = safeKeyboard;
	}

	public void run() {
		try {
			Thread.sleep(500);
			owner.handler.sendEmptyMessage(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
