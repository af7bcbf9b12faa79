/*
 * Shows one page at a time in a container and keeps the pages left behind as a history. showView
 * replaces the container's child and pushes the previous current view. goBack puts the latest
 * remembered view back, or finishes the activity once the history is empty. tagList holds the push
 * order and viewMap the view per tag, and both change together. Callbacks run before currentView
 * is replaced, so they still see the outgoing page.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ViewStack {
	private View currentView = null;
	private ViewGroup container;
	/**
	 * Source of the keys default0, default1 and so on for views without a tag; it only grows.
	 */
	private int tagCounter = 0;
	/**
	 * Two views pushed with the same tag share one entry: the later replaces the earlier. After
	 * the first pop, the second pop of that tag yields null, which goBack treats like an empty
	 * history.
	 */
	private Map<String, View> viewMap = new LinkedHashMap<String, View>();
	private List<String> tagList = new ArrayList<String>();
	private Context context = null;
	// 底部常用银行列表
	private MainHeaderLayout headerLayout = null;

	public ViewStack(Context context, ViewGroup container,
			MainHeaderLayout headerLayout) {
		this.context = context;
		this.container = container;
		this.headerLayout = headerLayout;
	}

	private void rememberView(View v) {
		if (v != null) {
			Object tag = v.getTag();

			if (tag != null && !"".equals(tag.toString())) {
				tagList.add(tag.toString());
				viewMap.put(tag.toString(), v);
			} else {
				String newTag = "default" + (tagCounter++);
				tagList.add(newTag);
				viewMap.put(newTag, v);
			}
		}
	}

	private View popView() {
		View ret = null;

		if (hasViews()) {
			String tag = tagList.remove(tagList.size() - 1);
			ret = viewMap.remove(tag);
		}

		return ret;
	}

	/**
	 * With an Activity context the decor view's token is used, so v may be null, as it is on the
	 * first showView; otherwise v must be non-null. The flag 2 is
	 * InputMethodManager.HIDE_NOT_ALWAYS.
	 */
	private void hideKeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (context instanceof Activity) {
			imm.hideSoftInputFromWindow(((Activity) context).getWindow()
					.getDecorView().getWindowToken(), 2);
		} else {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 2);
		}
	}

	private boolean hasViews() {
		return viewCount() >= 1;
	}

	private int viewCount() {
		return this.tagList.size();
	}

	public View getCurrentView() {
		return currentView;
	}

	/**
	 * 进入BankHelpItemView时隐藏底部id为5的按钮，从BankHelpItemView离开时重新显示
	 * 
	 * @param nextView
	 *            要显示的下一个View
	 * @param current
	 *            当前的View
	 */
	public void updateButtonVisibility(View nextView, View current) {
		// The header button with id 5 is hidden when entering BankHelpItemView and shown again
		// when leaving it. nextView must be non-null.
		Button moreButton = (Button) headerLayout
				.findViewById(5);

		// This block is skipped when there is no button with id 5. If nextView is a
		// BankHelpItemView the button is hidden, even when current is one too. Leaving a
		// BankHelpItemView for any other page shows the button again.
		if (moreButton != null
				&& (nextView.getClass() == BankHelpItemView.class || (current != null && current
						.getClass() == BankHelpItemView.class))) {
			if (nextView.getClass() == BankHelpItemView.class) {
				moreButton.setVisibility(View.GONE);
			} else if (current.getClass() == BankHelpItemView.class) {
				moreButton.setVisibility(View.VISIBLE);
			}
		}
		if (nextView != null) {
			// 统一在此统计页面，不在每个page内统计
			ErrorReporter.reportEvent(
					context,
					PageNames.getPageTitle(nextView.getClass()),
					"10000001",
					PageNames.getPageTitle(nextView.getClass()), false
			);
		}
	}

	/**
	 * 把一个View放置到Stack里面，原有的View会被保存起来。
	 * 
	 * @param v
	 *            要显示的View
	 * @throws Exception
	 *             如果参数View为空，则抛出异常
	 */
	public void showView(View v, ViewCallback callback) throws Exception {
		if (v == null) {
			throw new Exception("view is null");
		}

		hideKeyboard(currentView);
		this.container.removeAllViews();
		updateButtonVisibility(v, currentView);
		if (callback != null) {
			callback.onViewChange(v);

		}
		container.addView(v);

		// Nothing is remembered on the first call, so the history never contains the page on
		// screen.
		if (currentView != null) {
			rememberView(currentView);
		}
		currentView = v;

	}

	/**
	 * 返回上一个存在Stack里的View
	 * 
	 * @param callback
	 *            回调函数，每个View在显示前调用
	 */
	public void goBack(ViewCallback callback) {
			// The page being left is not pushed, so it is dropped and cannot be returned to.
			View restoredView = popView();
			if (restoredView != null) {
				hideKeyboard(restoredView);
				container.removeAllViews();

				if (callback != null) {
					callback.onViewChange(restoredView);
				}

				updateButtonVisibility(restoredView, currentView);
				container.addView(restoredView);
				currentView = restoredView;
				currentView.clearFocus();
				if (!currentView.hasFocus()) {
					currentView.requestFocus();
				}
			} else {
				// An empty history still reaches the callback, with null; then the hosting
				// activity finishes when context is an Activity.
				if (callback != null) {
					callback.onViewChange(restoredView);
				}
				// 退出之前隐藏键盘
				if (currentView != null) {
					hideKeyboard(currentView);
				}
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					activity.finish();
				}
			}
	}

}
