/*
 * Starts the frame animation set as an ImageView's background when run; SecureEnvInitializer posts
 * it to the loading image so the start happens later on the UI thread.
 */
package com.dallanex.creditcard.android;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class AnimationStarter implements Runnable {
	final SecureEnvInitializer init;
	final ImageView loadingImage;

	AnimationStarter(SecureEnvInitializer secureEnvInitializer, ImageView loadingImage) {
		init = secureEnvInitializer;
		this.loadingImage = loadingImage;
	}

	/**
	 * The background must be an AnimationDrawable, or the cast throws ClassCastException.
	 */
	@Override
	public void run() {
		((AnimationDrawable)loadingImage.getBackground()).start();
	}
}
