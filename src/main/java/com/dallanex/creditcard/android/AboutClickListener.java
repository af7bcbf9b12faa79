/*
 * Toggles the About section of MorePanel as one of four sections that are never open together. A
 * click records an event and hides the other three sections. It then opens About with the up arrow
 * if About was hidden, or closes it with the down arrow if it was shown.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.ImageView;

class AboutClickListener implements View.OnClickListener {
	final MorePanel moreInfoView;

	AboutClickListener(MorePanel moreInfoView) {
		this.moreInfoView = moreInfoView;
	}

	@Override
	public void onClick(View view) {
		ErrorReporter.reportEvent(moreInfoView.activity, PageNames
				.getPageTitle(MorePanel.class), "10000008", "关于", false);
		moreInfoView.resetArrowIcons();

		// The arrow view is looked up inside aboutRow by the id that getDrawableId returns for the
		// name.
		ImageView aboutArrow = (ImageView) moreInfoView.aboutRow
				.findViewById(ResourceUtils
						.getDrawableId(moreInfoView.activity, "ump_more_about"));

		moreInfoView.supportBanksContent.setVisibility(View.GONE);
		moreInfoView.questionsContent.setVisibility(View.GONE);
		moreInfoView.cooperationContent.setVisibility(View.GONE);

		// The visibility from before this click decides which way the section toggles.
		if (moreInfoView.aboutContent.getVisibility() == View.VISIBLE) {
			moreInfoView.aboutContent.setVisibility(View.GONE);
			aboutArrow.setImageBitmap(moreInfoView.arrowDownBitmap);
		} else {
			aboutArrow.setImageBitmap(moreInfoView.arrowUpBitmap);
			moreInfoView.aboutContent.setVisibility(View.VISIBLE);
		}
	}
}
