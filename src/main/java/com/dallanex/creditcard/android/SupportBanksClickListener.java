/*
 * Handles taps on MorePanel's supported-banks row with the same steps as the other row listeners:
 * reset every arrow, hide the other three panels, then toggle this panel and its arrow. It reads
 * MorePanel's package-visible fields at click time, so fillContent must have run before any click.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.ImageView;

/**
 * 支持银行按钮点击事件
 */
class SupportBanksClickListener implements View.OnClickListener{
    final MorePanel owner;

    SupportBanksClickListener(MorePanel owner) {
        this.owner = owner;
    }

    /**
     * 点击支持银行按钮事件
     */
    @Override
    public void onClick(View v) {
    	// 报点
        ErrorReporter.reportEvent(owner.activity,
                PageNames.getPageTitle(MorePanel.class),
                "10000008",
                "支持银行",
                false);
        owner.resetArrowIcons();
        // Found through the view id that createMenuRow gave this row's arrow, which is the
        // drawable id for the same resource name.
        ImageView supportBanksArrowImage = (ImageView) owner.supportBanksRow.findViewById(
				ResourceUtils.getDrawableId(owner.activity, "ump_more_support_banks"));
        
        //点击支持银行按钮只显示支持银行标签内容,且显示向上箭头
        owner.questionsContent.setVisibility(View.GONE);
        owner.cooperationContent.setVisibility(View.GONE);
        owner.aboutContent.setVisibility(View.GONE);
        
        // If the panel is already open, the tap closes it with the down arrow; otherwise it opens
        // with the up arrow, so repeated taps alternate.
        if(owner.supportBanksContent.getVisibility() == View.VISIBLE){
        	owner.supportBanksContent.setVisibility(View.GONE);
        	supportBanksArrowImage.setImageBitmap(owner.arrowDownBitmap);
        }else{
        	supportBanksArrowImage.setImageBitmap(owner.arrowUpBitmap);
        	owner.supportBanksContent.setVisibility(View.VISIBLE);
        }
        
    }
}
