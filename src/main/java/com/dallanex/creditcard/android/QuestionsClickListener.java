/*
 * Handles taps on MorePanel's common-questions row: it closes the other three panels, turns every
 * arrow down, then opens or closes the questions panel and sets its arrow to match. It works only
 * through the MorePanel fields it is given, which fillContent must have assigned.
 */
package com.dallanex.creditcard.android;

import android.view.View;
import android.widget.ImageView;

/**
 * 常见问题按钮点击事件
 */
class QuestionsClickListener implements View.OnClickListener{
    final MorePanel owner;

    QuestionsClickListener(MorePanel owner) {
        this.owner = owner;
    }

    /**
     * 点击常见问题按钮事件
     */
    @Override
    public void onClick(View v) {
    	// 报点
        ErrorReporter.reportEvent(owner.activity,
                PageNames.getPageTitle(MorePanel.class),
                "10000008",
                "常见问题",
                false);
        // Resetting first leaves only this row able to show the up arrow after the click.
        owner.resetArrowIcons();
        ImageView questionsArrowImage = (ImageView) owner.questionsRow.findViewById(
				ResourceUtils.getDrawableId(owner.activity, "ump_more_questions"));
        
        owner.supportBanksContent.setVisibility(View.GONE);
        owner.cooperationContent.setVisibility(View.GONE);
        owner.aboutContent.setVisibility(View.GONE);
        
        //点击常见问题按钮只显示常见问题标签内容,且显示向上箭头
        if(owner.questionsContent.getVisibility() == View.VISIBLE){
        	owner.questionsContent.setVisibility(View.GONE);
        	questionsArrowImage.setImageBitmap(owner.arrowDownBitmap);
        }else{
        	questionsArrowImage.setImageBitmap(owner.arrowUpBitmap);
        	owner.questionsContent.setVisibility(View.VISIBLE);
        }
        
    }
}
