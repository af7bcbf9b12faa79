/*
 * Runs the startup handshake for the payment screen. The constructor shows a loading dialog with
 * an animated image, marks the activity as being in card mode, and posts request 304006 with the
 * stored terminal id, merchant id and pay type. The reply reaches onResponse or onFailure; both
 * return early if the activity is finishing and otherwise dismiss the loading dialog. On success
 * the parsed result becomes activity.payInfo, card mode is cleared and the activity refreshes its
 * layout. On failure an alert is shown whose listeners call onCancelClicked to end the activity.
 */
package com.dallanex.creditcard.android;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全支付环境初始化器
 */
public class SecureEnvInitializer implements ResponseCallback {

    
    private Context context;
	private DialogHelper loadingDialog;
	private DallanexActivity activity;
	/**
	 * Pay-type groups from the latest reply; it is assigned before buildBankNames runs, because
	 * that method iterates it.
	 */
	private ArrayList<BankListInfo> bankList;
	
    public SecureEnvInitializer(Context context) {
        super();
        this.context = context;
        // The context must be a DallanexActivity, or this cast throws ClassCastException.
        activity = (DallanexActivity) context;
    	
        loadingDialog = new DialogHelper(activity);
        // The dialog is shown before the request goes out, so both onResponse and onFailure can
        // dismiss it.
        loadingDialog.showView(createLoadingView());
        activity.cardMode = true;

        ConfigStore store = new ConfigStore(activity);
        String terminalId = store.getConfig("terminalId");
        Logger.logInfo("requestInfo", "terminalId:" + terminalId);
        // Reporting depends on the static DallanexActivity.terminalId, while the request itself
        // sends the terminalId read from ConfigStore.
        if(!"".equals(DallanexActivity.terminalId) ) {
    	    ErrorReporter.reportEvent(context, PageNames.getPageTitle(SecureEnvInitializer.class), "10200001", "(304006)" + terminalId, false);
    	}
        HttpPostClient.getInstance(context).send(context, "https://m.paygate.example:8080/wirelessbusi/commenurl",
                new RequestParams("304006", new String[][]{
                        {"terminalId", terminalId}, {"merId", activity.merId},
                        {"payType", activity.payType}
                }), new ResponseHandler(this));
    }
    
    /**
     * Shared exit path for all four error listeners: it dismisses the alert first, then finishes
     * the activity with result code 1002.
     */
    final void onCancelClicked(DialogInterface dialog) {
        dialog.dismiss();
        activity.finishWithResult("1002", "用户取消");
    }
    
    /**
     * Collects bank names into two strings, one from groups whose card type is CODE_ONE or
     * CODE_TWO and one from all other groups, using each bank code at most once per string. Banks
     * A then B give "A  B", and a non-empty string gets 等 appended before both go to
     * CardHelpFaq.setEntryTexts.
     */
    private void buildBankNames() {
    	StringBuilder brief = new StringBuilder();
    	StringBuilder creditCardBrief = new StringBuilder();
    	List<String> bankCodes = new ArrayList<String>();
    	List<String> creditCardBankCodes = new ArrayList<String>();
        Logger.logInfo("UmpLoadingView", "初始化帮助银行列表");
    	for (BankListInfo bankGroup : bankList) {
    		int count = 0;
            if (!bankGroup.getCardType().equals(StatusCodes.CODE_ONE) && !bankGroup.getCardType().equals(StatusCodes.CODE_TWO)) {
    			for (BankDetail bd : bankGroup.getBankList()) {
                    // The null check guards the toUpperCase call; the upper-cased, trimmed code
                    // must occur within the fixed code list string.
                    if (!bankCodes.contains(bd.getBankCode()) && bd.getBankCode() != null && "B003,B004,B002,B001,B006,B005,B009,B010,B011,B008,B007,B034,B036,B249,B014,B040,B015,B012,B041"
                                    .contains(bd.getBankCode().toUpperCase().trim())) {
                        // The separator test also checks the builder because count restarts at
                        // zero for each group; without that check, the first name of a later group
                        // would be joined to the previous one with no spaces.
                        if (count != 0 || !"".equals(brief.toString())) {
                            brief.append("  ");
                        }
                        brief.append(bd.getBankName());
    					bankCodes.add(bd.getBankCode());
    					++count;
    				}
    			}
    		} else {
    			for (BankDetail bd : bankGroup.getBankList()) {
                    if (!creditCardBankCodes.contains(bd.getBankCode()) && bd.getBankCode() != null && "B003,B004,B002,B001,B006,B005,B009,B010,B011,B008,B007,B034,B036,B249,B014,B040,B015,B012,B041"
                            .contains(bd.getBankCode().toUpperCase().trim())) {
    					if (count != 0 || !"".equals(creditCardBrief.toString())) {
    						creditCardBrief.append("  ");
    					}
    					creditCardBrief.append(bd.getBankName());
    					creditCardBankCodes.add(bd.getBankCode());
    					++count;
    				}
    			}
    		}
    	}
    	
    	String creditCardTip = TextUtils.isEmpty(creditCardBrief.toString()) ? "" : creditCardBrief.toString() + "等";
    	String debitCardTip = TextUtils.isEmpty(brief.toString()) ? "" : brief.toString() + "等";
    	CardHelpFaq.setEntryTexts(creditCardTip, debitCardTip);
    }

	public View createLoadingView() {
    	LinearLayout ll = new LinearLayout(context);
    	ll.setBackgroundResource(ResourceUtils.getDrawableId(context, "ump_charge_waiting_bg"));
    	ll.setOrientation(LinearLayout.VERTICAL);
    	ll.setGravity(Gravity.CENTER_HORIZONTAL);
    	ImageView loadingImage = new ImageView(context);
    	LinearLayout.LayoutParams p = BasePageView.linearWrapParams();
    	p.setMargins(0, DensityUtil.dipToPx(context, 14), 0, 0);
        loadingImage.setLayoutParams(p);

		// AnimationStarter later casts this background to AnimationDrawable and starts it.
		loadingImage.setBackgroundDrawable(AppUtils.createFrameAnimation(context, "ump_charge_waiting", 11));
	    ll.addView(loadingImage);
    	// Posting defers start() until the image view's message queue runs it, which is after the
    	// image has been added to the layout.
    	loadingImage.post(new AnimationStarter(this,loadingImage));
    	
    	TextView loadingText = new TextView(context);
    	loadingText.setText("正在进入安全支付环境...");
    	loadingText.setTextSize(17f);
    	loadingText.setTextColor(Color.BLACK);
    	loadingText.setSingleLine(true);
    	LinearLayout.LayoutParams p2 = BasePageView.linearWrapParams();
    	p2.setMargins(DensityUtil.dipToPx(context, 35), DensityUtil.dipToPx(context, 17), DensityUtil.dipToPx(context, 35), DensityUtil.dipToPx(context, 17));
    	loadingText.setLayoutParams(p2);
	    ll.addView(loadingText);
    	return ll;
    }
    
    
    @Override
    public void onResponse(int code, Object response) {
        // Returning here also avoids showing an alert over an activity that is already finishing.
        if (activity.isFinishing()) { /* 当前页面已经finish, 不刷新 */
            return;
        }
        loadingDialog.dismissDialogs();
        
        ConfigStore store = new ConfigStore(activity);

        // The response is cast to String before parsing, so a reply of any other type throws
        // ClassCastException.
        CardInfoResult payInfo = BankListParser.toBankListResponse(BankListParser
                .parseResponse((String) response));
        bankList = payInfo.getPayTypes();
        // Bank names are built from any reply that lists pay types, even one whose code turns out
        // to be a failure below.
        if (bankList != null) {
        	buildBankNames();
        }
        if(!"".equals(DallanexActivity.terminalId) ) {
        	ErrorReporter.reportEvent(context, PageNames.getPageTitle(SecureEnvInitializer.class), "10200002", "(" + payInfo.getCode() + ")" + payInfo.getMessage(), false);
        }
        if (!"0000".equals(payInfo.getCode())) {
            // For 00040008 the stored terminalId and umpuuid are overwritten with empty strings,
            // so the next constructor run sends that stored value.
            if ("00040008".equals(payInfo.getCode())) {
                store.saveConfig("terminalId", ""); /* 关键：清空原有数据 */
                store.saveConfig("umpuuid", "");
            }
            AppUtils.showAlertWithKeyListener(activity, "提示", "很抱歉，初始化失败，请重试",
                    new InitErrorClickListener(this), new InitErrorKeyListener(this));
            return;
        } 
        // payInfo is set before refreshLayout so that anything rebuilt there can read the new card
        // data, as MainHeaderLayout does.
        activity.payInfo = payInfo; // 成功初始化卡表
        ErrorReporter.init(activity);

        activity.cardMode = false;
        ErrorReporter.reportPageEnd(context, PageNames.getPageTitle(SecureEnvInitializer.class));
        ErrorReporter.reportEvent(context, PageNames.getPageTitle(SecureEnvInitializer.class), "10000010", activity.payType, false);
        activity.refreshLayout();
    }

    @Override
    public void onFailure(int code, Throwable error, Object response) {
        if (activity.isFinishing()) { /* 当前页面已经finish, 不刷新 */
            return;
        }
        // Unlike the initialization alert, this one uses listeners that cancel only on the back
        // key.
        loadingDialog.dismissDialogs();
        if(!"".equals(DallanexActivity.terminalId) ) {
        	ErrorReporter.reportEvent(context, PageNames.getPageTitle(SecureEnvInitializer.class), "10200002", "网络异常", false);
    	}
        AppUtils.showAlertWithKeyListener(activity, "提示", "网络异常，请重试",
                new NetworkErrorClickListener(this), new NetworkErrorKeyListener(this));
    }
}
