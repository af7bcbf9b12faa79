/*
 * Back-navigation callback that ViewStack.goBack invokes through DallanexActivity.popView. For a
 * restored page it notifies the page when the page's orientation differs from the activity's
 * configuration. A null view means the history is empty, so the activity finishes with the
 * user-cancelled result. goBack calls it before replacing its current view, so the page-end report
 * still names the page being left.
 */
package com.dallanex.creditcard.android;

import android.view.View;

class ActivityViewCallback implements ViewCallback {
	final DallanexActivity activity;
	ActivityViewCallback(DallanexActivity activity){
		this.activity = activity;
	}

	@Override
	public void onViewChange(View v) {
		if (v != null) {
			int orientationOld = activity.getResources().getConfiguration().orientation;
			int currentOrientationNew = ((BasePageView) v).getScreenOrientation();
			if (orientationOld != currentOrientationNew) {
				((BasePageView) v)
						.onStatusChanged(orientationOld);
			}
		} else {
			activity.finishWithResult("1002",
					"用户取消");
		}
		// 打点旧页面离开
		ErrorReporter.reportPageEnd(
				activity, PageNames.getPageTitle(activity.viewStack
						.getCurrentView().getClass()));
		// 刚回退进入页面，那么打点新页面进入时间
		if (v != null) {
			ErrorReporter.reportPageStart(
					activity, PageNames.getPageTitle(v.getClass()));
		}
	}
	
}
