/*
 * Shows MoreView's layout without a title bar, attaches a CloseMoreClickListener to the view with
 * id 4, and reports each pause and resume to MobclickAgent.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.umeng.analytics.MobclickAgent;

/**
 * 更多页面: 检测更新、常见问题、合作、关于
 */
public class UmpMoreActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MoreView moreView = new MoreView(this);
		this.setContentView(moreView.getView());
		moreView.findViewById(4).setOnClickListener(new CloseMoreClickListener(this));
	}

	protected void onPause() {
		super.onPause();
		// onPause and onResume are paired, so the analytics library sees where each visit starts
		// and ends.
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
