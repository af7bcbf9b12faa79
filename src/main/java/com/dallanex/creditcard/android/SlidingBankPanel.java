package com.dallanex.creditcard.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * A panel laid over the bank list that slides by its leftMargin, always clamped between 0 and
 * -closedMargin. isPanelClosed treats -closedMargin as closed.
 */
public class SlidingBankPanel implements GestureDetector.OnGestureListener, View.OnTouchListener {
    int screenWidth;
    DallanexActivity activity;
    GestureLayout panel;
    LinearLayout bankContainer;
    private String tag;
    int closedMargin;
    private float scrollOffset;
    private boolean dragging;
    boolean sizeInitialized;
    private GestureDetector gestureDetector;
    private View touchedView;

    public SlidingBankPanel(DallanexActivity activity) {
        tag = "UmpbaseView";
        closedMargin = 0;
        dragging = false;
        sizeInitialized = false;
        touchedView = null;
        this.activity = activity;
    }

    /**
     * The bank list is added first and the panel second, so the panel draws on top.
     */
    public View createView() {

        RelativeLayout layout = new RelativeLayout(activity);
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT));
        bankContainer = new LinearLayout(activity);
        bankContainer.setBackgroundColor(0xff00ff00);
        bankContainer.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams bankContainerParams = new RelativeLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        bankContainerParams.setMargins(DensityUtil.dipToPx(activity, 50.0F), 0, 0, 0);
        bankContainer.setLayoutParams(bankContainerParams);
        layout.addView(bankContainer);
        panel = new GestureLayout(activity);
        panel.setBackgroundColor(0xff0000ff);
        panel.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.MATCH_PARENT);
        panel.setLayoutParams(panelParams);
        layout.addView(panel);
        return layout;
    }

    /**
     * distance is what was moved since the previous scroll event, and only it is taken off the
     * margin, so the panel follows the finger; scrollOffset keeps the total since the last onDown.
     * Example: steps of 5 and 5 lower the margin by 5 each. Reaching either bound clears dragging,
     * so the release starts no slide.
     */
    void dragBy(float distance) {
        dragging = true;
        scrollOffset = scrollOffset + distance;
        RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        panelParams.leftMargin = (int) (panelParams.leftMargin - distance);
        if (panelParams.leftMargin >= 0) {
            dragging = false;
            panelParams.leftMargin = 0;
        }
        else if (panelParams.leftMargin <= -closedMargin) {
            dragging = false;
            panelParams.leftMargin = -closedMargin;
        }
        panel.setLayoutParams(panelParams);
    }

    public LinearLayout getPanelView() {
        return panel;
    }

    public LinearLayout getBankList() {
        return bankContainer;
    }

    /**
     * Exact match only; a panel caught mid-drag does not count as closed.
     */
    public boolean isPanelClosed() {
        RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
        return panelParams.leftMargin == -closedMargin;
    }

    /**
     * Closed, once InitialLayoutListener has sized the panel; before that closedMargin is 0 and
     * isPanelClosed holds for the panel at rest.
     */
    public boolean shouldInterceptTouch() {
        return sizeInitialized && isPanelClosed();
    }

    /**
     * Anywhere but at rest over the bank list: slid away, dragged or sliding.
     */
    public boolean isBusy() {
        return ((RelativeLayout.LayoutParams) panel.getLayoutParams()).leftMargin != 0;
    }

    public void togglePanel() {
        if (isPanelClosed()) {
            (new SlideAnimTask(this)).execute(new Integer[] {
                Integer.valueOf(10)
            });
        }
        else {
            (new SlideAnimTask(this)).execute(new Integer[] {
                Integer.valueOf(-10)
            });
        }
    }

    /**
     * The bank row with id 0 is shown.
     */
    public void showMoreBanks() {
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceUtils.getDrawableId(activity, "ump_more_arrow_up"));
        ImageView imageView = (ImageView) bankContainer.findViewById(ResourceUtils.getDrawableId(activity, "ump_more_support_banks"));
        imageView.setImageBitmap(bitmap);
        LinearLayout linearLayout = (LinearLayout) bankContainer.findViewById(0);
        linearLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Needs createView to have run first. With long press off, holding a finger still and then
     * moving it keeps producing scroll events.
     */
    public void bindListeners() {
        panel.setListener(new SlidingPanelListener(this));
        panel.setOnTouchListener(this);
        gestureDetector = new GestureDetector(this);
        gestureDetector.setIsLongpressEnabled(false);
        registerPreDraw();
    }

    void registerPreDraw() {
        panel.getViewTreeObserver().addOnPreDrawListener(new InitialLayoutListener(this));
    }

    /**
     * Every gesture starts with no accumulated offset and no drag.
     */
    public boolean onDown(MotionEvent event) {
        scrollOffset = 0.0F;
        dragging = false;
        return true;
    }

    /**
     * Drag movement reaches dragBy through the SwipeListener set in bindListeners, not through
     * this callback.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        return false;
    }

    public void onLongPress(MotionEvent event) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent event) {
    }

    /**
     * A tap on the panel while its margin is below 0 starts the positive step.
     */
    public boolean onSingleTapUp(MotionEvent event) {
        if (touchedView != null && touchedView == panel) {
            RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
            if (panelParams.leftMargin < 0) {
                (new SlideAnimTask(SlidingBankPanel.this)).execute(new Integer[] {
                    Integer.valueOf(10)
                });
            }
        }

        return true;
    }

    /**
     * On ACTION_UP after a drag, a margin past half the screen width picks -10,
     * otherwise 10. Example: width 480 gives -10 at -241 and 10 at -240. The event always goes on
     * to the detector.
     */
    public boolean onTouch(View view, MotionEvent event) {
        touchedView = view;
        if (MotionEvent.ACTION_UP == event.getAction() && dragging) {
            RelativeLayout.LayoutParams panelParams = (RelativeLayout.LayoutParams) panel.getLayoutParams();
            if (panelParams.leftMargin < -screenWidth / 2) {
                (new SlideAnimTask(SlidingBankPanel.this)).execute(new Integer[] {
                    Integer.valueOf(-10)
                });
            }
            else {
                (new SlideAnimTask(SlidingBankPanel.this)).execute(new Integer[] {
                    Integer.valueOf(10)
                });
            }
        }
        return gestureDetector.onTouchEvent(event);
    }
}
