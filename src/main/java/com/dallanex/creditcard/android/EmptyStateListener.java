package com.dallanex.creditcard.android;

/**
 * Implemented by users of CardNumberFormatter, which also accepts null.
 */
public interface EmptyStateListener {

	/**
	 * External caller override the interface to listen to the state of
	 * EditText.
	 * 
	 * @param empty
	 *            called after each text change, indicates the current
	 *            emptiness of the input text.
	 */
	void onEmptyChanged(boolean empty);

}
