/*
 * Abstract vertical page layout that each charge screen extends. The constructor records the
 * activity, screen width, density and orientation. A caller then runs getView, which adds a header
 * bar with back and help buttons, tiles a page background, lets the subclass fill an inner
 * vertical LinearLayout through fillContent, and places that inner layout either inside a
 * ScrollView or directly, depending on the flag given at construction. Static helpers build the
 * LinearLayout and RelativeLayout params used throughout, and createButton and getLineView give
 * subclasses uniform buttons and separator lines.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import com.dallanex.creditcard.android.DensityUtil;

/**
 * 所有充值页面的父布局
 * 
 * */
public abstract class BaseChargeLayout extends LinearLayout {
	/**
	 * Serves as the Context for every view this class creates and as the source of display
	 * metrics.
	 */
	protected final Activity activity;
	/**
	 * Pixel width of the default display, read once in the constructor and not refreshed later.
	 */
	protected int screenWidth;
	/**
	 * Display density scale, 1.0 at 160 dpi and 1.5 at 240 dpi, used to scale the header button
	 * widths.
	 */
	protected float density;
	private ScrollView scrollView;
	/**
	 * Snapshot of the configuration orientation taken at construction; getCurrentScreenOrientation
	 * returns this value, not a live reading.
	 */
	protected int orientation;

	/**
	 * Decides in getView whether the content layout is wrapped in a ScrollView.
	 */
	private boolean scrollable;

	public BaseChargeLayout(Activity activity, boolean isScrollable) {
		super(activity);
		this.activity = activity;
		// Match-parent params let the page fill its container in both directions.
		this.setLayoutParams(createLinearMatchParams());
		scrollable = isScrollable;
		screenWidth = activity.getWindowManager().getDefaultDisplay()
				.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
		setOrientation(LinearLayout.VERTICAL);
		orientation = getResources().getConfiguration().orientation;
	}

	private StateListDrawable createPressedBackground(Context context,
			String file) {
		StateListDrawable states = new StateListDrawable();
		ColorDrawable transparent = new ColorDrawable(Color.TRANSPARENT);
		Drawable pressed = context.getResources().getDrawable(
				ResourceUtils.getDrawableId(context, file));
		// StateListDrawable uses the first state that matches, so pressed must come before
		// enabled; in the other order an enabled, pressed button would match the enabled state and
		// stay transparent.
		states.addState(new int[] { android.R.attr.state_pressed }, pressed);
		states.addState(new int[] { android.R.attr.state_enabled }, transparent);
		return states;
	}

	/**
	 * Width is in pixels; the height wraps its content.
	 */
	public static LinearLayout.LayoutParams createLinearWidthParams(int width) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return params;
	}

	public static RelativeLayout.LayoutParams createRelativeMatchWidthParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		return params;
	}

	public static RelativeLayout.LayoutParams createRelativeWrapParams() {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		return params;
	}

	public static LinearLayout.LayoutParams createLinearMatchParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		return params;
	}

	public static LinearLayout.LayoutParams createLinearMatchWidthParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return params;
	}

	public static LinearLayout.LayoutParams createLinearWrapParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		return params;
	}

	/**
	 * Despite its name, this makes the width wrap and the height match the parent.
	 */
	public static LinearLayout.LayoutParams createLinearWrapWidthParams() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		return params;
	}

	/**
	 * 顶部返回按钮和帮助按钮
	 */
	protected View createHeaderView() {
		RelativeLayout layout = new RelativeLayout(activity);
		layout.setLayoutParams(createLinearMatchWidthParams());
		layout.setBackgroundResource(ResourceUtils.getDrawableId(activity,
				"ump_header_bg"));
		// The intrinsic height of the header background is used as the height of both buttons, so
		// they span the whole bar.
		final int headHeight = layout.getBackground().getIntrinsicHeight();
		ImageButton leftBtn = new ImageButton(activity);
		RelativeLayout.LayoutParams params = createRelativeWrapParams();
		params.setMargins(DensityUtil.dipToPx(activity, 0), DensityUtil.dipToPx(activity,
				0), 0, 0);
		params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.height = headHeight;
		// Width is scaled from 81 px at density 1.5: at density 2.0, (int)(81*2.0/1.5) = 108; at
		// 1.0 it is 54.
		params.width = (int) (81 * density / 1.5);
		leftBtn.setLayoutParams(params);
		leftBtn.setImageResource(ResourceUtils.getDrawableId(activity,
				"ump_charge_back_btn"));
		leftBtn.setBackgroundDrawable(createPressedBackground(activity,
				"ump_charge_bg_head_btn"));
		// Ids 4 (back) and 5 (help) let code outside this method find the buttons with
		// findViewById.
		leftBtn.setId(4);
		layout.addView(leftBtn);

		ImageButton rightBtn = new ImageButton(activity);
		RelativeLayout.LayoutParams params2 = createRelativeWrapParams();
		params2.setMargins(0, DensityUtil.dipToPx(activity, 0), DensityUtil.dipToPx(
				activity, 0), 0);
		params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		params2.addRule(RelativeLayout.CENTER_VERTICAL);
		params2.height = headHeight;
		// Same scaling as the back button from a base of 75: at density 2.0 this gives 100 px.
		params2.width = (int) (75 * density / 1.5);
		rightBtn.setLayoutParams(params2);
		rightBtn.setId(5);
		rightBtn.setImageResource(ResourceUtils.getDrawableId(activity,
				"ump_charge_help_btn"));
		rightBtn.setBackgroundDrawable(createPressedBackground(activity,
				"ump_charge_bg_head_btn"));
		layout.addView(rightBtn);
		return layout;
	}

	/**
	 * 
	 * 创建统一的带图按钮
	 * 
	 * */
	public View createButton(int id, String text, int width) {
		// width 0 makes the button fill the width; any other value is a width in pixels. A 7 dp
		// margin is added above and below, and the id is set so the button can be found later.
		Button button = new Button(activity);
		LinearLayout.LayoutParams params;
		if (width == 0) { // 填充宽度
			params = createLinearMatchWidthParams();
		} else {
			params = createLinearWidthParams(width);
		}
		params.setMargins(0, DensityUtil.dipToPx(activity, 7), 0, DensityUtil.dipToPx(
				activity, 7));
		button.setLayoutParams(params);
		button.setBackgroundDrawable(new ForwardButtonDrawable(activity)
				.getButtonDrawable());
		button.setText(text);
		button.setTextColor(ColorConstants.colorWhiteText);
		button.setTextSize(TextSizes.textSizeBody);
		button.setId(id);
		return button;
	}

	/**
	 * 填充合适的控件到父布局内
	 */
	protected abstract void fillContent(LinearLayout parent);

	/**
	 * Returns the orientation captured in the constructor, so it does not follow a later rotation
	 * of the same instance.
	 */
	public int getCurrentScreenOrientation() {
		return orientation;
	}

	/**
	 * 获得填充的线型控件
	 * 
	 * @return 获得填充的线型控件
	 */
	protected View getLineView() {
		// A full-width separator with a 5 dp inset on each side, drawn from the ump_line resource.
		ImageView imageview = new ImageView(activity);
		LinearLayout.LayoutParams params = BaseChargeLayout
				.createLinearMatchWidthParams();
		params.setMargins(DensityUtil.dipToPx(activity, 5), 0, DensityUtil.dipToPx(
				activity, 5), 0);
		imageview.setLayoutParams(params);
		imageview.setBackgroundResource(ResourceUtils.getDrawableId(activity,
				"ump_line"));
		return imageview;
	}

	/**
	 * Steps run in this order: header, tiled background, subclass content through fillContent,
	 * then the scroll container if enabled. fillContent must have filled the inner layout before
	 * that layout is attached.
	 */
	public BaseChargeLayout getView() {

		View header = this.createHeaderView();
		// A subclass whose createHeaderView override returns null gets a page with no header.
		if (null != header) {
			addView(header);
		}

		LinearLayout parent = new LinearLayout(activity);
		parent.setOrientation(LinearLayout.VERTICAL);

		// REPEAT on both axes tiles the decoded bitmap, so a small image covers the whole page at
		// any size.
		Bitmap mapBrush = BitmapFactory.decodeResource(activity
                .getResources(),
                ResourceUtils.getDrawableId(activity, "ump_page_bg"));
		BitmapDrawable pageDrawable = new BitmapDrawable(mapBrush);
		pageDrawable
				.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		// The background is set on this outer layout, so it also lies behind the header.
		setBackgroundDrawable(pageDrawable);
		fillContent(parent);
		if (scrollable) {
			scrollView = new ScrollView(activity);
			// Fill-viewport stretches content shorter than the screen to the full viewport height,
			// so it does not collapse to its own height.
			scrollView.setFillViewport(true);
			scrollView.addView(parent, new FrameLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			addView(scrollView, createLinearMatchParams());
		} else {
			addView(parent, createLinearMatchParams());
		}

		return this;
	}

}
