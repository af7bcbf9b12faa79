package com.dallanex.mcharge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Vertical letter index. setLetters must be called before the bar is drawn or touched, or letters
 * is null.
 */
public class LetterSideBar extends View {
	OnLetterChangedListener listener;
	int selectedIndex;
	private String letters[];
	Paint paint = new Paint();
	boolean touching;

	public LetterSideBar(Context context) {
		super(context);
	}

	public LetterSideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LetterSideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent motionevent) {
		int i = motionevent.getAction();
		float f = motionevent.getY();
		int j = selectedIndex;
		OnLetterChangedListener onletterchangedlistener = listener;
		// Maps the touch height to a letter slot. For example, y=100 on a 540 px bar with 27
		// letters gives (100/540)*27 = 5.
		int k = (int) ((f / (float) getHeight()) * (float) letters.length);
		switch (i) {
		default:
			break;

		// Down and move notify only when the slot changes and stays within range.
		case 0:
			touching = true;
			if (j != k && onletterchangedlistener != null && k >= 0 && k < letters.length) {
				onletterchangedlistener.onLetterChanged(letters[k]);
				selectedIndex = k;
				invalidate();
			}
			break;

		// On release the highlight is cleared and the translucent background is removed.
		case 1:
			touching = false;
			selectedIndex = -1;
			invalidate();
			break;

		case 2:
			if (j != k && onletterchangedlistener != null && k >= 0 && k < letters.length) {
				onletterchangedlistener.onLetterChanged(letters[k]);
				selectedIndex = k;
				invalidate();
			}
			break;
		}
		// Every event is consumed. super is not called, so onTouchEvent is not reached from here.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int i = selectedIndex;
		Paint paint1 = paint;
		if (touching) {
			canvas.drawColor(Color.parseColor("#10000000"));
		}
		int l = getHeight();
		int i1 = getWidth();
		float f = i1 / 2;
		// Integer slot height, e.g. 540/27 = 20. The baselines then fall at 20, 40, and so on.
		int j1 = l / letters.length;
		for (int i2 = 0; i2 < letters.length; i2++) {
			paint1.setColor(-16777216);
			paint1.setTypeface(Typeface.DEFAULT_BOLD);
			paint1.setAntiAlias(true);
			// Larger text above a screen height of 800.
			if (DeviceIdProvider.getScreenHeight(getContext()) > 800) {
				paint1.setTextSize(22F);
			} else {
				paint1.setTextSize(20F);
			}
			if (i2 == i) {
				paint1.setColor(Color.parseColor("#3399ff"));
				paint1.setFakeBoldText(true);
			}
			float f1 = f - paint1.measureText(letters[i2]) / 2.0F;
			canvas.drawText(letters[i2], f1, i2 * j1 + j1, paint1);
			// Resetting the paint stops the highlight colour and fake bold from carrying over to
			// the next letter.
			paint1.reset();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent motionevent) {
		return super.onTouchEvent(motionevent);
	}

	public void setLetters(String as[]) {
		letters = as;
	}

	public void setOnTouchingLetterChangedListener(
			OnLetterChangedListener onletterchangedlistener) {
		listener = onletterchangedlistener;
	}
}
