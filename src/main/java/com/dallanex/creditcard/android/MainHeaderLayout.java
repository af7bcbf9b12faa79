/*
 * Root layout of the payment screen. It is a white RelativeLayout with a header bar (id 1) holding
 * a centred logo, a back button (id 4) and a more button (id 5), and a content area below the
 * header that hosts a ViewStack. Construction builds the header, creates the stack, registers it
 * on the activity and shows a BankCardPage as the first view. refreshList filters
 * activity.payInfo's cards against its pay-type bank lists and hands the result to that page.
 * Button clicks return to onClick, which asks for confirmation before leaving a page or toggles
 * the activity's panel.
 */
package com.dallanex.creditcard.android;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

public class MainHeaderLayout extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * Package-visible so that CancelOrderListener, ViewChangeCallback and the other listeners can
	 * reach the activity.
	 */
	DallanexActivity activity;
    
	/**
	 * Display density, read once in the constructor and used to scale the header buttons.
	 */
	private float density;
	/**
	 * Assigned before the try in loadOrderList, so it is non-null after construction even if
	 * showing the page failed.
	 */
	private BankCardPage orderView;

    public MainHeaderLayout(DallanexActivity parent) {
		super(parent);
		activity = parent;
		LayoutParams params = new LayoutParams(
				LayoutParamsHolder.fillParams);
		setLayoutParams(params);
    	this.setBackgroundColor(Color.WHITE);
    	
    	DisplayMetrics metrics = new DisplayMetrics();
		parent.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;

    	// density must already be set at this point, because buildHeader sizes the buttons with
    	// it.
    	buildHeader();
    	addContentView();
	}
    
    /**
     * Linear search for the pay-type group whose product id equals productId, skipping null
     * groups. It returns null when payInfo has no groups or none matches; productId must not be
     * null.
     */
    private BankListInfo findGroup(String productId) {
        ArrayList<BankListInfo> groups = activity.payInfo.getPayTypes();
        if (groups != null) {
            for (BankListInfo group : groups) {
                if (group != null && productId.equals(group.getProductId())) {
                    return group;
                }
            }
        }
        return null;
    }
    
    /**
     * 根据cardItem的remark字段判断该卡为借记卡或信用卡，根据具体的卡种和支持银行列表判断该卡是否支持
     * @param card
     * @return true-支持; false-不支持
     */
    private boolean isAvailable(CardItem card) {
        String remark = card.getRemark();
        String bankCode = card.getCardNumber();
        BankListInfo group = null;

        // Remark "0" selects group P1220000, and "1" or "2" select P1250002; any other remark
        // leaves group null, so the card is rejected.
        if ("0".equals(remark)) {
            group = findGroup("P1220000");
        } else if ("1".equals(remark)
                || "2".equals(remark)) {
            group = findGroup("P1250002");
        }
        // The card number is compared with each bank code of the chosen group, and the card passes
        // only on an exact match.
        if (group == null || bankCode == null) {
            return false;
        } else {
            for (BankDetail detail : group.getBankList()) {
                if (bankCode.equals(detail.getBankCode())) {
                    return true;
                }
            }
            return false;
        }
    }
    
    private void addContentView() {
        LinearLayout content = new LinearLayout(activity);
        /* 在头部下面 */
        LayoutParams params = new RelativeLayout.LayoutParams(LayoutParamsHolder.fillParams);
        // Places the content between the header (id 1) and the view with id 3.
        params.addRule(RelativeLayout.BELOW, 1);
        params.addRule(RelativeLayout.ABOVE, 3);
        content.setLayoutParams(params);
        addView(content);
        // The stack owns content and is registered on the activity before loadOrderList runs,
        // because loadOrderList reaches it through activity.getViewStack().
        ViewStack stack = new ViewStack(activity, content, this);
        activity.setViewStack(stack);
        loadOrderList();
    }
    
    private void loadOrderList() {
        orderView = new BankCardPage(activity);
        // An exception while building or showing the page is only printed, which leaves the
        // content area empty.
        try {
            activity.getViewStack().showView(orderView.build(), new ViewChangeCallback(this));
        } catch (Exception e) {
        	e.printStackTrace();
						}
					}

    protected void buildHeader() {
        RelativeLayout header = new RelativeLayout(activity);
        // Ids 1, 4 and 5 are fixed: addContentView positions content relative to 1, and onClick
        // switches on 4 and 5.
        header.setId(1);
        LayoutParams headerParams = new LayoutParams(LayoutParamsHolder.fillWidthParams);
        headerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        header.setLayoutParams(headerParams);
	    header.setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_header_bg"));
        ImageView logo = new ImageView(activity);
        logo.setImageResource(ResourceUtils.getDrawableId(activity, "ump_header_logo"));
        LayoutParams logoParams = new LayoutParams(LayoutParamsHolder.wrapParams);
        logoParams.addRule(RelativeLayout.CENTER_IN_PARENT);
	    logo.setLayoutParams(logoParams);
	    header.addView(logo);
    	Button backButton = new Button(activity);
    	LayoutParams backParams = new LayoutParams(LayoutParamsHolder.wrapParams);
    	backParams.setMargins(DensityUtil.dipToPx(activity, 7), DensityUtil.dipToPx(activity, 0), 0, 0);
    	backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
    	backParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    // The size scales as base times density over 1.5. At density 3.0 the height is 90 px; at
	    // 1.5 it is 45 px.
	    backParams.height = (int)(45*density/1.5);
	    backParams.width = (int)(81*density/1.5);
    	backButton.setLayoutParams(backParams);
	    backButton.setBackgroundDrawable(new StateDrawableImpl(activity, "ump_header_back_btn_normal", "ump_header_back_btn_forcus").getDrawable());
    	backButton.setId(4);
    	backButton.setOnClickListener(this);

	    header.addView(backButton);
	    
    	Button moreButton = new Button(activity);
    	LayoutParams moreParams = new LayoutParams(LayoutParamsHolder.wrapParams);
    	moreParams.setMargins(0, DensityUtil.dipToPx(activity, 0), DensityUtil.dipToPx(activity, 7), 0);
    	moreParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	moreParams.addRule(RelativeLayout.CENTER_VERTICAL);
	    moreParams.height = (int)(45*density/1.5);
	    moreParams.width = (int)(75*density/1.5);
    	moreButton.setLayoutParams(moreParams);
    	moreButton.setId(5);
	    moreButton.setBackgroundDrawable(new StateDrawableImpl(activity, "ump_header_more_btn_normal", "ump_header_more_btn_touch").getDrawable());
    	moreButton.setOnClickListener(this);

	    header.addView(moreButton);
	    
        addView(header);
    }
    
    public void refreshList() {
    	ArrayList<CardItem> list = null;
        ArrayList<CardItem> cards = activity.payInfo.getCards();
        // With no cards, list stays null; with cards but none usable, it is an empty list, so
        // setCards can receive either.
        if(cards!=null && cards.size()!=0){
        	list = new ArrayList<CardItem>() ;
        	for (CardItem ci : cards) {
        		if (this.isAvailable(ci)) {
        			list.add(ci);
        		}
        	}
        }
        
        orderView.setCards(list);
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 4: {
            // Compares exact classes, so a subclass of CardInputView or BankCardPage falls through
            // to a plain pop.
            View currentView = activity.getViewStack().getCurrentView();
            if (currentView.getClass() == CardInputView.class) {
                CardInputView ciView = (CardInputView) currentView;
                // A CardInputView without any input also falls through to the popView call below.
                if(ciView.hasAnyInput()) {
		            AppUtils.showConfirmAlert(activity, "提示", "页面有数据未保存，离开数据会丢失，是否确认离开?", new HeaderLeaveConfirmListener(this), true);
		            break;
                }
            } else if (currentView.getClass() == BankCardPage.class) {
		            AppUtils.showConfirmAlert(activity, "提示", "是否取消订单支付？", new CancelOrderListener(this), true);
		        break;
            }
			activity.popView();
			break;
		}
		case 5:
		    ErrorReporter.reportEvent(activity, PageNames.getPageTitle(MainHeaderLayout.class), "10000004", PageNames.getPageTitle(MainHeaderLayout.class), false);
			AppUtils.hideKeyboard(activity);
            activity.getLayout().togglePanel();
			break;
		default:
			break;
		}
	}
}
