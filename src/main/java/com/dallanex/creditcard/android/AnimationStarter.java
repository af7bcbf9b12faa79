package com.dallanex.creditcard.android;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

class AnimationStarter implements Runnable {
	final SecureEnvInitializer init;
	final ImageView lLi;

	AnimationStarter(SecureEnvInitializer secureEnvInitializer, ImageView lLi) {
		init = secureEnvInitializer;
		this.lLi = lLi;
	}

	@Override
	public void run() {
		((AnimationDrawable)lLi.getBackground()).start();
	}
}
