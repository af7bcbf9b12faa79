/*
 * Handles taps on MorePanel's cooperation row so that it acts as one accordion section: it closes
 * the other three panels, resets every arrow and toggles its own panel. It reads and changes only
 * the package-visible fields of the MorePanel it is given, so that panel's fillContent must have
 * run before any click arrives.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.ImageView;

/**
 * 我想合作按钮点击事件
 */
class CooperationClickListener implements View.OnClickListener{
    final MorePanel owner;

    CooperationClickListener(MorePanel owner) {
        this.owner = owner;
    }

    /**
     * 点击我想合作按钮事件
     */
    @Override
    public void onClick(View v) {
    	// 报点
        ErrorReporter.reportEvent(owner.activity,
                PageNames.getPageTitle(MorePanel.class),
                "10000008",
                "我想合作",
                false);
        // Resetting all arrows first means only this row can end up showing the up arrow; the
        // lookup below uses the resource name createMenuRow gave this row's arrow as its view id.
        owner.resetArrowIcons();
        ImageView cooperationArrowImage = (ImageView) owner.cooperationRow.findViewById(
				ResourceUtils.getDrawableId(owner.activity, "ump_more_cooporation"));
        
        owner.supportBanksContent.setVisibility(View.GONE);
        owner.questionsContent.setVisibility(View.GONE);
        owner.aboutContent.setVisibility(View.GONE);
        
        //点击我想合作按钮只显示我想合作标签内容,且显示向上箭头
        if(owner.cooperationContent.getVisibility() == View.VISIBLE){
        	owner.cooperationContent.setVisibility(View.GONE);
        	cooperationArrowImage.setImageBitmap(owner.arrowDownBitmap);
        }else{
        	cooperationArrowImage.setImageBitmap(owner.arrowUpBitmap);
        	owner.cooperationContent.setVisibility(View.VISIBLE);
        }
        
    }
}
