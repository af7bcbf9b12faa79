/*
 * Builds the shared layout of a payment page and the widgets its subclasses reuse. The constructor
 * records screen width, density and orientation. build() tiles a page background, adds an optional
 * title, lets the subclass fill a vertical column through fillContent, and can wrap that column in
 * a ScrollView. The public helpers create styled buttons, label/value rows, link text, edit fields
 * and dividers. buildPopupLayout turns the activity's order fields into a small merchant/amount
 * card and a full-screen PopupWindow with the whole order; the window and the ScrollView stay in
 * fields so the click and touch listeners can show, scroll and dismiss them. The card's click
 * scrolls scrollView, which only build sets, and only on a scrollable page, so the card belongs on
 * such a page after build has run.
 */
package com.dallanex.creditcard.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * 
 * 页面基类
 * 实现了一些基本的构建页面控件的方法
 *
 */
public abstract class BasePageView extends LinearLayout {

	/**
	 * Context for every view created here, and the source of the order fields (merName, amount,
	 * orderId, goodsInfo, orderDate) shown in the popup.
	 */
	protected DallanexActivity activity;
    /**
     * Pixel width of the default display, read once in the constructor and not refreshed when the
     * screen rotates.
     */
    protected int screenWidth;
    protected float density;
    /**
     * Orientation at construction time; nothing in this class updates it later.
     */
    protected int orientation;
    
    /**
     * Read by build to decide whether the content column goes inside a ScrollView.
     */
    private boolean scrollable;
    protected boolean popupShown = false;
    public int buttonIdLeft = 0x200002;
    public int buttonIdRight = 0x200003;
    /**
     * Stays null unless build ran with scrollable true; PopupClickListener scrolls it back to the
     * top before opening the popup.
     */
    ScrollView scrollView;
    /**
     * Replaced on every buildPopupLayout call. The listeners read this field when an event
     * arrives, so they always act on the most recently built window.
     */
    PopupWindow popupWindow;

	/**
	 * Each params factory returns a new object, so a caller can change margins or height on its
	 * copy without touching any other view's params.
	 */
	public static RelativeLayout.LayoutParams relativeWidthParams(int width) {
		return new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams linearHeightParams(int height) {
		return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, height);
	}
	

	public static LinearLayout.LayoutParams linearWidthParams(int width) {
		return new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
	}
	
	public static RelativeLayout.LayoutParams relativeMatchParams() {
		return new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}	
	
	public static RelativeLayout.LayoutParams relativeMatchWidthParams() {
		return new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public static RelativeLayout.LayoutParams relativeWrapParams() {
		return new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}

	public static LinearLayout.LayoutParams linearMatchParams() {
		return new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
	}
	
	public static LinearLayout.LayoutParams linearMatchWidthParams() {
		return new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
	}
	
	public static LinearLayout.LayoutParams linearWrapParams() {
		return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	}
	
	public static LinearLayout.LayoutParams linearWrapHeightParams() {
		return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.FILL_PARENT);
	}
	
    /**
     * Fills the parent in both directions and captures display metrics once, so later layout math
     * uses the values from construction time.
     */
    public BasePageView(DallanexActivity activity, boolean scrollable) {
        super(activity);
        this.activity = activity;
        setLayoutParams(BasePageView.linearMatchParams());
        this.scrollable = scrollable;
        // Width is in raw pixels, not dp.
        this.screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // density is the display's dp-to-pixel scale factor, for example 2.0 on a 320 dpi screen,
        // since 320 / 160 = 2.
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        density = displayMetrics.density;
        this.orientation = getResources().getConfiguration().orientation;
    }
    
    /**
     * 获取构造时设备的屏幕方向标识，可能的值包括:
     * <li>Configuration.ORIENTATION_LANDSCAPE
     * <li>Configuration.ORIENTATION_PORTRAIT
     */
    public int getScreenOrientation() {
    	// Returns the orientation stored by the constructor, not the current one; onStatusChanged
    	// receives the new value but does not write it here.
    	return this.orientation;
    }
    
    /**
     * 状态变化时的回调，默认为空实现，子类可按需覆盖
     */
    public void onStatusChanged(int newOrientation) {}
    
    /**
     * 创建一个按钮，width为0时宽度填满父视图
     */
	public View createButton(int id, String label, int width) {
        // Builds a button with the forward-button background, white label text and the given view
        // id.
        Button button = new Button(activity);
        // A width of 0 means fill the parent's width; any other value goes straight into the
        // params, so 300 gives a 300 px button and a negative framework constant keeps its usual
        // meaning.
        LayoutParams params = (width == 0 ? linearMatchWidthParams() : linearWidthParams(width));
        // Only top and bottom margins are set, so buttons stacked in a column keep a gap between
        // them while the left and right edges stay flush.
        params.setMargins(0, DensityUtil.dipToPx(activity, 7), 0, DensityUtil.dipToPx(activity, 7));
        button.setLayoutParams(params);
        // A fresh ButtonDrawables is created for each button, so no two buttons share a background
        // drawable instance.
        button.setBackgroundDrawable(new ButtonDrawables(activity).getForwardButtonDrawable());
        button.setText(label);
        button.setTextColor(ColorPalette.colorWhiteBright);
        button.setTextSize(TextSizes.textSizeLabel);
        button.setId(id);
        return button;
	}
	
    /**
     * 填充内容视图，该方法由子类实现
     */
    protected abstract void fillContent(LinearLayout contentParent);
    
    
    
    /**
     * Returns a compact card showing the merchant name and amount. Tapping the card shows a
     * full-screen popup with the whole order. pageTitle is passed to the reports sent when the
     * popup opens and closes.
     */
    public View buildPopupLayout(final String pageTitle) {
    	// Outer column of the compact card; it receives only the header table, and its click
    	// listener opens the popup.
    	LinearLayout popupParent = new LinearLayout(activity);
    	popupParent.setOrientation(LinearLayout.VERTICAL);

    	LayoutParams billParams = linearMatchWidthParams();
    	// The 20 top margin separates the card from whatever sits above it.
    	billParams.setMargins(0, DensityUtil.dipToPx(activity, 20), 0, 0);
    	popupParent.setLayoutParams(billParams);
    	popupParent.setGravity(Gravity.CENTER);
    	
    	TableLayout header = new TableLayout(activity);
    	// Column 1 may grow and shrink to fit the table width; the rows added below are
    	// RelativeLayouts, not TableRows.
    	header.setColumnStretchable(1, true);
    	header.setColumnShrinkable(1, true);
    	TableLayout.LayoutParams parentParams = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    	header.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10));
    	header.setLayoutParams(parentParams);
    	header.setBackgroundResource(ResourceUtils.getDrawableId(activity,"ump_part_content_bg_down") );
    	header.setOrientation(TableLayout.VERTICAL);
    	
        // The empty bgcolor leaves the merchant row without a background color. The amount row is
        // tinted #EEEEE7 and shows the amount in 0xFFFF8400. With valueAtTheRight false, both
        // values are pinned to the right edge of the row.
        View billcodeView = createInfoRow("","商户名称：",  "ump_base_icon_goods_name",activity.merName, false);
    	View billamountView = createLabelRow("#EEEEE7", "消费金额：","ump_base_icon_goods_amout", MoneyUtils.formatAmount(activity.amount), 0xFFFF8400, false);
    	
        // One params object is shared by both rows. addView replaces the 30 height set in
        // createLabelRow with 25 and adds 5 margins above and below each row.
        TableLayout.LayoutParams rightCol = new TableLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        rightCol.setMargins(0, DensityUtil.dipToPx(activity, 5), 0, DensityUtil.dipToPx(activity, 5));
        rightCol.height = DensityUtil.dipToPx(activity, 25);
        header.addView(billcodeView, rightCol);
        header.addView(billamountView, rightCol);
        
		// The full order detail goes into the popup rather than the card. It is made non-focusable
		// so focus stays with the popup window.
		View contentParent = buildOrderDetail();
		contentParent.setFocusable(false);
		
		
		// listPopupParent is the popup's content view. The 90 top margin on viewParent pushes the
		// detail down from the top of the full-screen window.
		LinearLayout listPopupParent = new LinearLayout(activity);
    	LayoutParams popupParams = new LinearLayout.LayoutParams(LayoutParamsHolder.fillParams);
    	listPopupParent.setOrientation(LinearLayout.VERTICAL);
    	listPopupParent.setLayoutParams(popupParams);
    	
		LinearLayout viewParent = new LinearLayout(activity);
    	LayoutParams params = new LinearLayout.LayoutParams(LayoutParamsHolder.fillParams);
    	params.setMargins(0, DensityUtil.dipToPx(activity, 90), 0, 0);
    	viewParent.setLayoutParams(params);
    	viewParent.addView(contentParent);
    	listPopupParent.addView(viewParent);

		// An earlier window is dismissed before it is replaced, so a second call does not leave an
		// old popup on screen that the field can no longer reach.
		if (popupWindow == null) {
			// The -1 values are MATCH_PARENT for width and height, and true makes the window
			// focusable.
			popupWindow = new PopupWindow(listPopupParent, -1, -1, true);	
		} else {
			popupWindow.dismiss();
			popupWindow = new PopupWindow(listPopupParent, -1, -1, true);	
		}
		
	    // Translucent black (alpha 100 of 255) dims the page behind the popup.
	    popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(100, 0, 0, 0))); 
	    popupWindow.setFocusable(true);
	    popupWindow.setOutsideTouchable(true);
	    
	    // The interceptor dismisses the window on any touch, inside or outside the content, and
	    // reports the close.
	    popupWindow.setTouchInterceptor(new PopupTouchListener(this, pageTitle));
		
		
    	popupParent.addView(header);

    	// The listener needs the content view and the title; it reads popupWindow and scrollView
    	// from this page when the card is tapped.
    	popupParent.setOnClickListener(new PopupClickListener(this, listPopupParent, pageTitle));
    	return popupParent;
    }
    
    /**
     * Same as createLabelRow but with black value text.
     */
    public View createInfoRow(String bgcolor, String keyTitle, String imgTitle, String value, boolean valueAtTheRight) {
    	return createLabelRow(bgcolor, keyTitle, imgTitle, value, ColorPalette.colorBlack, valueAtTheRight);
    }
    
	/**
	 * Builds one row: an optional icon, a gray key label beside it, and a value whose position
	 * depends on valueAtTheRight.
	 */
	public RelativeLayout createLabelRow(String bgcolor, String keyTitle, String imgTitle, String value, int valueColor, boolean valueAtTheRight) {
        RelativeLayout relativeLayout = new RelativeLayout(activity);
        RelativeLayout.LayoutParams rParams = relativeMatchParams();
        // This 30 height holds only if the parent keeps these params; buildPopupLayout overrides
        // it through addView.
        rParams.height = DensityUtil.dipToPx(activity, 30);
        // A null or empty bgcolor skips the background. Any other string goes to Color.parseColor,
        // which throws IllegalArgumentException if the string is not a recognised color.
        if (!TextUtils.isEmpty(bgcolor)) {
        	relativeLayout.setBackgroundColor(Color.parseColor(bgcolor));
        }
        relativeLayout.setGravity(Gravity.CENTER_VERTICAL);
        relativeLayout.setLayoutParams(rParams);
        // A null imgTitle adds no icon view.
        if(imgTitle != null){
	        ImageView icon = new ImageView(activity);
	        // Fixed ids let the RIGHT_OF rules below find the icon and the key. Each row reuses
	        // the same ids, and the rules resolve only among siblings inside this RelativeLayout.
	        icon.setId(0x1700001);
	        LayoutParams iconParams = linearWrapParams();
	        icon.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 2.5f), 0, 0);
	        icon.setLayoutParams(iconParams);
	        icon.setImageResource(ResourceUtils.getDrawableId(activity,imgTitle) );
	        
	        
	        relativeLayout.addView(icon);
        }
       
        
        TextView keyTextView = new TextView(activity);
        keyTextView.setId(0x1700002);
        RelativeLayout.LayoutParams keyParams = relativeWrapParams();
        keyParams.addRule(RelativeLayout.RIGHT_OF, 0x1700001);
        keyParams.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
        keyTextView.setLayoutParams(keyParams);
        keyTextView.setText(keyTitle);
        keyTextView.setTextSize(TextSizes.textSizeBody);
        keyTextView.setTextColor(ColorPalette.colorGrayLabel);
        
        TextView valueView = new TextView(activity);
        RelativeLayout.LayoutParams valueLayoutParams = relativeWrapParams();
        // true places the value right after the key label, 10 to its right. false pins it to the
        // row's right edge with a 10 right margin.
        if (valueAtTheRight) {
        	valueLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0x1700002);
            valueLayoutParams.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
        } else {
        	valueLayoutParams.setMargins(0, 0, DensityUtil.dipToPx(activity, 10), 0);
        	valueLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        valueView.setLayoutParams(valueLayoutParams);
        valueView.setTextSize(TextSizes.textSizeBody);
        valueView.setTextColor(valueColor);
        valueView.setText(value);
        
       
        
        relativeLayout.addView(keyTextView);
        relativeLayout.addView(valueView);
        
        return relativeLayout;
	}
    
    /**
     * Makes a TextView in which only the characters from startIndex to endIndex call listener when
     * tapped.
     */
    public TextView createLinkText(String fullText, int textSize, int startIndex, int endIndex , View.OnClickListener listener) {
        SpannableString link = new SpannableString(fullText);
        // setSpan throws IndexOutOfBoundsException unless 0 <= startIndex <= endIndex <=
        // fullText.length(). For example, "Agree to terms" with 9 and 14 makes only "terms"
        // clickable.
        link.setSpan(new LinkSpan(this, listener), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView textView = new TextView(activity);
        LayoutParams layoutParams = linearWrapParams();
        textView.setPadding(DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 3), DensityUtil.dipToPx(activity, 3)  );
        textView.setLayoutParams(layoutParams);
        textView.setText(link);
        textView.setTextSize(textSize);
        // 7 extra pixels between lines, with a line-height multiplier of 1.
        textView.setLineSpacing(7, 1f);
        textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the link would do nothing.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        
        return textView;
    }
    
    /**
     * build uses this for the page title when getTitle returns non-null.
     */
    public View createTitleText(String label) {
    	TextView view = new TextView(activity);
    	view.setLayoutParams(BasePageView.linearWrapParams());
    	view.setPadding(0, DensityUtil.dipToPx(activity, 8), 0, DensityUtil.dipToPx(activity, 3));
    	view.setText(label);
    	view.setTextColor(ColorPalette.colorGrayBorder);
    	view.setTextSize(TextSizes.textSizeValue);
    	return view;
    }
    
    public EditText createInputField(int width) {
    	// 0xffffffff is -1 as an int, the value of View.NO_ID, so the field gets no id and no
    	// hint.
    	return createEditTextWithWidth("", 0xffffffff, width);
    }
    
    public EditText createEditText(String hint, int id) {
    	// Passing 0 as width makes the field fill its parent's width.
    	return createEditTextWithWidth(hint, id, 0);
    }
    
    public EditText createEditTextWithWidth(String hint, int id, int width) {
        EditText editText = new EditText(activity);
        // Width values: 0 fills the parent, 1 wraps the content, anything else is a pixel width.
        // Because of this, an exact 1 px width cannot be requested.
        if (width == 0) {
            LayoutParams layoutParams = linearMatchWidthParams();
        	editText.setLayoutParams(layoutParams);
        } else if (width == 1) {
        	editText.setLayoutParams(BasePageView.linearWrapParams());
        } else {
            LayoutParams layoutParams = linearWidthParams(width);
            editText.setLayoutParams(layoutParams);
        }
        editText.setId(id);
        editText.setHint(hint);
        editText.setHintTextColor(ColorPalette.colorSilver);
        // Single-line, so Enter does not insert a newline and the text does not wrap.
        editText.setSingleLine(true);
        
        editText.setTextSize(TextSizes.textSizeCaption);
        editText.setTextColor(ColorPalette.colorNearBlack);
        editText.setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_edit_bg_normal"));
        return editText;
    }
    
    protected View createDivider() {
        // A full-width image line with 5 inset on both sides.
        ImageView divider = new ImageView(activity);
        LayoutParams lineParams = linearMatchWidthParams();
        lineParams.setMargins(DensityUtil.dipToPx(activity, 5), 0, DensityUtil.dipToPx(activity, 5), 0);
        divider.setLayoutParams(lineParams);
        divider.setBackgroundResource(ResourceUtils.getDrawableId(activity,"ump_line"));
        return divider;
    }
    
    /**
     * Unlike createButton, this returns RelativeLayout params, for use inside a RelativeLayout. It
     * uses the SMS-button background, gray bold text and no margins.
     */
    public View createTextButton(int id, String label, int width) {
    	Button button = new Button(activity);
    	RelativeLayout.LayoutParams params = width == 0 ? relativeMatchWidthParams() : relativeWidthParams(width);
        button.setLayoutParams(params);
        button.setPadding(0, DensityUtil.dipToPx(activity, 2), 0, DensityUtil.dipToPx(activity, 2));
        Drawable obtainSmsButtonDrawable = new ButtonDrawables(activity).getObtainSmsButtonDrawable();
        button.setBackgroundDrawable(obtainSmsButtonDrawable);
        button.setText(label);
        button.setTextColor(Color.parseColor("#848584"));
        button.setTypeface(null, Typeface.BOLD);
        button.setTextSize(TextSizes.textSizeCaption);
        button.setId(id);
        return button;
    }
    
    /**
     * 创建页面视图
     */
    public BasePageView build() {
    	// Every call makes a new content column and appends it to this view, and returns this for
    	// chaining.
    	LinearLayout contentParent = new LinearLayout(activity);
    	contentParent.setOrientation(LinearLayout.VERTICAL);

    	 // The page background bitmap is tiled in both directions, so it repeats instead of
    	 // stretching.
    	 Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), ResourceUtils.getDrawableId(activity,"ump_page_bg")); 
    	 BitmapDrawable bd = new BitmapDrawable(bmp); 
    	//重复这个背景控制
    	 bd.setTileModeXY(Shader.TileMode.REPEAT ,Shader.TileMode.REPEAT);
    	 this.setBackgroundDrawable(bd);
    	
    	// The title view is added before fillContent, so it is always the first child of the
    	// column.
    	if (getTitle() != null) {
    		contentParent.addView(createTitleText(getTitle()));
    	}
    	
        // Subclasses add their widgets to contentParent here.
        this.fillContent(contentParent);
        
        if (scrollable) {
        	scrollView = new ScrollView(activity);
        	// fillViewport stretches short content to the ScrollView's full height, so layouts
        	// that fill the parent still fill the screen.
        	scrollView.setFillViewport(true);
        	scrollView.addView(contentParent, new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
            this.addView(scrollView, BasePageView.linearMatchParams());
        } else {
            this.addView(contentParent, BasePageView.linearMatchParams());
        }
        
        return this;
    }
    
    /**
     * Default of no title; a subclass overrides this to get a title line at the top of its page.
     */
    protected String getTitle() {
    	return null;
    }
    
    /**
     * Builds the popup's order card. Top to bottom it holds order number, a divider, merchant
     * name, description, order time, a second divider, and the amount row.
     */
    private View buildOrderDetail() {
        LinearLayout orderDetailParent = new LinearLayout(activity);
        // The copy constructor takes the width, height and margins of a fresh match-width params
        // object.
        LayoutParams pParams = new LinearLayout.LayoutParams((MarginLayoutParams)linearMatchWidthParams());
        orderDetailParent.setLayoutParams(pParams);
        orderDetailParent.setPadding(DensityUtil.dipToPx(activity, 10), 0, DensityUtil.dipToPx(activity, 10), 0);
        orderDetailParent.setOrientation(LinearLayout.VERTICAL);
        orderDetailParent.setGravity(Gravity.CENTER);
        
        LinearLayout orderParent = new LinearLayout(activity);
        orderParent.setOrientation(LinearLayout.VERTICAL);
    	LayoutParams orderparams = new LinearLayout.LayoutParams((MarginLayoutParams) linearMatchWidthParams());
    	orderParent.setPadding(DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10));
    	orderParent.setLayoutParams(orderparams);
    	orderParent.setBackgroundResource(ResourceUtils.getDrawableId(activity,"ump_part_content_bg"));
    	//订单编号
        View billcodeView = createInfoRow("", "订单编号：",  "ump_base_icon_no",activity.orderId, true);
        
        // With valueAtTheRight true, each value follows its label instead of sitting at the right
        // edge as on the compact card.
        View goodsnameView = createInfoRow("", "商户名称：",  "ump_base_icon_goods_name",activity.merName, true);
        
        View goodsnoteView = createInfoRow("", "订单描述：",  "ump_base_icon_goods_lable",activity.goodsInfo, true);
        
        View ordertimeView = createInfoRow("", "订单时间：",  "ump_base_icon_time",activity.orderDate, true);
        
        // The amount row keeps its #EEEEE7 tint and orange value text, matching the compact card.
        RelativeLayout billamountView = createLabelRow("#EEEEE7", "消费金额：","ump_base_icon_goods_amout", MoneyUtils.formatAmount(activity.amount), 0xFFFF8400, true);
        
        orderParent.addView(billcodeView);
        
        // Each divider gets its own params object, with 10 margins above and below.
        ImageView divideLine = new ImageView(activity);
    	LayoutParams linparams = new LinearLayout.LayoutParams((MarginLayoutParams) linearMatchWidthParams());
        linparams.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, DensityUtil.dipToPx(activity, 10));
       
        divideLine.setLayoutParams(linparams);
        divideLine.setBackgroundResource(ResourceUtils.getDrawableId(activity,"ump_orderdetail_divideline"));
        
        orderParent.addView(divideLine);
        
        orderParent.addView(goodsnameView);
        orderParent.addView(goodsnoteView);
        orderParent.addView(ordertimeView);
        
        ImageView amountDivideLine = new ImageView(activity);
    	LayoutParams amountLineParams = new LinearLayout.LayoutParams((MarginLayoutParams) linearMatchWidthParams());
        amountLineParams.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, DensityUtil.dipToPx(activity, 10));
        amountDivideLine.setLayoutParams(amountLineParams);
		amountDivideLine.setBackgroundResource(ResourceUtils.getDrawableId(activity,"ump_orderdetail_divideline"));

        orderParent.addView(amountDivideLine);
        
        orderParent.addView(billamountView);
        
        // The 10 side padding on orderDetailParent insets the whole card from the popup's edges.
        orderDetailParent.addView(orderParent);
    	
        return orderDetailParent;
    }
    
}
