/*
 * Vertical strip of letters that turns touches into letter picks for an OnLetterChangedListener.
 * dispatchTouchEvent maps touch height to an index, reports it when it changes and stores it in
 * selectedIndex, which onDraw highlights; while a finger is down the strip gets a translucent
 * background. setLetters must be called before the view is touched or drawn.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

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
	public boolean dispatchTouchEvent(MotionEvent event) {
		int action = event.getAction();
		float y = event.getY();
		int previousIndex = selectedIndex;
		// Touch height scaled to the letter count and truncated: height 520, 26 letters and y 130
		// give 6.5, so index 6; touches outside the view give indexes the checks below ignore.
		int index = (int) ((y / (float) getHeight()) * (float) letters.length);
		switch (action) {
		default:
			break;

		// 0, 1 and 2 are ACTION_DOWN, ACTION_UP and ACTION_MOVE; the listener fires only when the
		// index changes, so dragging within one slot reports once.
		case 0:
			touching = true;
			if (previousIndex != index && listener != null && index >= 0 && index < letters.length) {
				listener.onLetterChanged(letters[index]);
				selectedIndex = index;
				invalidate();
			}
			break;

		case 1:
			touching = false;
			// Lifting the finger clears the highlight, so the next press reports even the same
			// letter again.
			selectedIndex = -1;
			invalidate();
			break;

		case 2:
			if (previousIndex != index && listener != null && index >= 0 && index < letters.length) {
				listener.onLetterChanged(letters[index]);
				selectedIndex = index;
				invalidate();
			}
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (touching) {
			canvas.drawColor(Color.parseColor("#10000000"));
		}
		int height = getHeight();
		int width = getWidth();
		float centerX = width / 2;
		// Integer division: height 520 and 26 letters give 20-pixel slots, and each baseline sits
		// at its slot's bottom, index * 20 + 20.
		int slotHeight = height / letters.length;
		for (int index = 0; index < letters.length; index++) {
			paint.setColor(-16777216);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			if (DeviceIdProvider.getScreenHeight(getContext()) > 800) {
				paint.setTextSize(22F);
			} else {
				paint.setTextSize(20F);
			}
			if (index == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			float x = centerX - paint.measureText(letters[index]) / 2.0F;
			canvas.drawText(letters[index], x, index * slotHeight + slotHeight, paint);
			// Reset after each letter so the highlight colour and bold don't carry over to the
			// next one.
			paint.reset();
		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	public void setLetters(String letters[]) {
		this.letters = letters;
	}

	public void setOnTouchingLetterChangedListener(
			OnLetterChangedListener listener) {
		this.listener = listener;
	}
}
