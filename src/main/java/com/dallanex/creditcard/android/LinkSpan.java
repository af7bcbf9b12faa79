/*
 * Makes a span of link text draw in the azure palette color and pass taps to the listener it was
 * given.
 */
package com.dallanex.creditcard.android;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class LinkSpan extends ClickableSpan {
	final BasePageView view;
    final View.OnClickListener listener;

    LinkSpan(BasePageView view, View.OnClickListener listener) {
        this.view = view;
    	this.listener = listener;
    }
    
    @Override
    public void onClick(View view) {
    	// The tapped view, here the TextView holding the span, is passed straight to the listener.
    	this.listener.onClick(view);
    }
    
    @Override
    public void updateDrawState(TextPaint ds) {
    	// super keeps ClickableSpan's default link styling, including the underline; only the
    	// color is then replaced.
    	super.updateDrawState(ds);
    	ds.setColor(ColorPalette.colorAzure);
    }
    
}
