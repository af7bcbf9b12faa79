package com.dallanex.creditcard.android;

/**
 * Receives the swipe gestures detected by {@link GestureLayout}.
 */
public interface SwipeListener {

	/**
	 * Once a swipe gesture is detected, this method is invoked for
	 * implementation to translate.
	 * 
	 * @param distanceX
	 *            the horizontal distance scrolled since the previous
	 *            scroll event.
	 */
	void onScrolled(float distanceX);

	/**
	 * Called when the touch is released while the layout intercepts touches.
	 */
	void onTouchUp();

}
