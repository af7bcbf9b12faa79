/*
 * Builds the recharge screen for one RechargeRecord and runs its order flow. The screen shows the
 * phone number, an operator logo, the location, the chosen amount and a grid of amount buttons,
 * four to a row. Picking a button updates `amount` and `selectedIndex`. Confirming validates the
 * input and sends the order request with id 1. A "0000" reply launches the payment activity, whose
 * result comes back through onActivityResult. Unclear outcomes post message 9 to `handler`, and
 * handleQueryResult handles the replies to request id 2. Every final outcome writes `config`
 * through RechargeDbHelper and then finishes the activity.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dallanex.creditcard.android.DallanexActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import com.dallanex.creditcard.android.DensityUtil;
import com.dallanex.creditcard.android.HttpPostClient;
import com.dallanex.creditcard.android.RequestParams;

/**
 * 金额选择页
 */
public class AmountPage extends BaseChargeLayout implements
		View.OnClickListener, NetworkCallback {
	/**
	 * Option strings from config. A button's tag and its position in amountButtons both equal its
	 * index in this array.
	 */
	private final String[] amounts;
	private List<View> amountButtons = new ArrayList<View>(); //金额按钮
	/**
	 * Integer.MAX_VALUE is the "nothing selected yet" marker. setIndexButtonSelected checks for it
	 * so it does not try to restyle a previous button.
	 */
	private int selectedIndex = Integer.MAX_VALUE;           //被选中的金额按钮的索引
	private View confirmButton;	//确认充值按钮
	private ImageButton backButton; //返回键
	private ImageButton moreButton; //更多按钮
	private String phoneNum = "";
	/**
	 * Written only by setIndexButtonSelected, from the selected button's text. It is sent as
	 * origAmt, passed to the payment activity and stored in config.
	 */
	private String amount = ""; //充值金额(单位精确到分)
	/**
	 * Shared record of this recharge. It receives the order date, amount and result code, and is
	 * saved to the database on every final outcome.
	 */
	private RechargeRecord config;
	private LoadingDialog loadingDialog; //加载条
	/**
	 * Bound to this page and used for message what = 9, both immediately for unknown results and
	 * with a delay for retries.
	 */
	Handler handler;
	
	/**
	 * 订单状态为"9"时,每隔3秒重新查询一次,此为已重试的次数
	 */
	private int retryCount;
	
	private TextView amountText;
	/**
	 * Holds the last parsed reply to the order request.
	 */
	Map<String, String> queryResult;
	final DallanexChargeActivity activity;
	
	
	public AmountPage(DallanexChargeActivity activity, RechargeRecord config) {
		super(activity, true);
		this.handler = new ChargeResultHandler(this);
		this.config = config;
		this.amounts = config.getOptions();
		for (String amount : amounts) {
			Logger.log("金额:"+amount);
		}
		// Shown when the order is submitted and dismissed by handlePayPrepare or onError.
		this.loadingDialog = new LoadingDialog(activity);
		this.activity = activity;
	}
	
	/**
	 * 创建充值金额按钮
	 * @param amount
	 */
	private View createAmountButton(String amount) {
		// Uses width 0 with weight 1 so the four buttons of a row share the width equally. An
		// empty text is used for invisible filler buttons.
		Button button = new Button(activity);
		button.setText(amount);
		button.setTextSize(21f);
		button.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		button.setTextColor(0xFF0071C6);
		button.setBackgroundResource(ResourceUtils.getDrawableId(activity,
				"ump_charge_amount_bg_normal"));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				0, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 1;
		params.leftMargin = DensityUtil.dipToPx(activity, 6f);
		button.setLayoutParams(params);
		return button;
	}
	
	/**
	 * 创建一个基本的item
	 * changed as the parameter which denotes imageview or textview
	 * @param imgId
	 * @param text
	 */
	private View createItemRow(String imgId, String text, boolean changed) {
		// With changed false, builds icon, text and left margin. With changed true, builds large
		// orange text, an expanding spacer and a grey reminder. In that form the text view is
		// child 0, which getContentView relies on.
		LinearLayout item = new LinearLayout(activity);
		item.setGravity(Gravity.CENTER_VERTICAL);
		
		// imgId may be null when changed is true, because no image is created then.
		if(changed == false) {
			ImageView logo = new ImageView(activity);
			logo.setImageResource(ResourceUtils.getDrawableId(activity, imgId));
			item.addView(logo, createLinearWrapParams());
		}
		
		TextView textView = new TextView(activity);
		textView.setText(text);
		if (changed)
		{
			textView.setTextSize(21f);
			textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			textView.setTextColor(Color.rgb(255, 72, 0));    //已选面额color(RGB)
		} 
		else 
		{
			textView.setTextColor(0xFF0071C6);
		}
		LinearLayout.LayoutParams textParams = createLinearWrapParams();
		if (changed==false) {
			textParams.leftMargin = DensityUtil.dipToPx(activity, 10f);
		} 
		item.addView(textView, textParams);
		
		if(changed)
		{
		  //下面为加的对已选面额的提醒和应用增加的边距
		  LinearLayout locationItem = new LinearLayout(activity);
		  // The weight-1 spacer takes the remaining width, pushing the reminder to the right edge.
		  textParams = createLinearMatchParams();
		  textParams.weight = 1;
		  item.addView(locationItem, textParams);
		  //向已选面额中插入一个提醒
		  TextView remindtextView = new TextView(activity);
		  remindtextView.setText("预计1-10分钟内充值到账");
		  remindtextView.setTextColor(Color.rgb(108, 108, 108));
		  LinearLayout.LayoutParams remindParams = createLinearWrapParams();
		  remindParams.setMargins(0, 0, DensityUtil.dipToPx(activity, 17f), 0);
		  item.addView(remindtextView, remindParams);
		}
		return item;
	}
	
	
	/**
	 * 主页面
	 */
	private View getContentView() {
		LinearLayout productArea = new LinearLayout(activity);
		productArea.setOrientation(LinearLayout.VERTICAL);
		productArea.setBackgroundResource(ResourceUtils.getDrawableId(activity,
				"ump_charge_area_bg"));
		
		//上边部分
		RelativeLayout topLayout = new RelativeLayout(activity);
		
		LinearLayout.LayoutParams linearParams = createLinearMatchParams();
		topLayout.setLayoutParams(linearParams);
		
		TextView phoneText = new TextView(activity);
		// A fixed id lets setPhoneNum find this view later and serves as the BELOW anchor for the
		// location row.
		phoneText.setId(24117272);  //手机号码tag(ID)
		phoneText.setTextSize(21);
		phoneText.setTextColor(0xFF0071C6);    //手机号码color(HEX)
		RelativeLayout.LayoutParams relativeParams;
		relativeParams = createRelativeWrapParams();
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		relativeParams.setMargins(DensityUtil.dipToPx(activity, 12f),
				DensityUtil.dipToPx(activity, 10f), 0, 0);
		phoneText.setLayoutParams(relativeParams);
		topLayout.addView(phoneText);
		
		//设置充值卡logo
		ImageView logo = new ImageView(activity);
		logo.setId(24117271);  //右上角logo的tag(ID)
		relativeParams = createRelativeWrapParams();
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativeParams.setMargins(0, DensityUtil.dipToPx(activity, 7), 
				DensityUtil.dipToPx(activity, 7f), 0);
		logo.setLayoutParams(relativeParams);
		String logoDrawableId = "";
		// Operator codes "0", "1" and "2" select their own logos. Any other value falls back to
		// the same logo as "0".
		if ("0".equals(config.getOperator())) {
			logoDrawableId = "ump_mobile_logo";
		} else if ("1".equals(config.getOperator())) {
			logoDrawableId = "ump_unicom_logo";
		} else if ("2".equals(config.getOperator())) {
			logoDrawableId = "ump_telecom_logo";
		} else {
			logoDrawableId = "ump_mobile_logo";
		
		}
		
		
		logo.setImageResource(ResourceUtils.getDrawableId(activity, logoDrawableId));
		topLayout.addView(logo);
		
		//设置地区、运营商信息
		View locationItem = createItemRow(
				"ump_charge_location_logo",
				config.getLocation()+ " " +RechargeRecord.toOperatorName(config.getOperator()), false);
		// The id is required so the selected-amount row can be placed BELOW it.
		locationItem.setId(24117273);  //运营商信息tag(ID)
		RelativeLayout.LayoutParams itemParams = createRelativeMatchWidthParams();
		itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		itemParams.addRule(RelativeLayout.BELOW, phoneText.getId());
		itemParams.setMargins(DensityUtil.dipToPx(activity, 12f),
				DensityUtil.dipToPx(activity, 3f), 0, 0);
		locationItem.setLayoutParams(itemParams);
		topLayout.addView(locationItem);
		
		//设置已选金额的view
		View selectedAmount = createItemRow(null, "¥ 0", true);
		// Must be assigned before getAmountView runs further down, because its default selection
		// writes into this view.
		this.amountText = (TextView) (((LinearLayout) selectedAmount).getChildAt(0));
		itemParams = createRelativeMatchWidthParams();
		itemParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		itemParams.addRule(RelativeLayout.BELOW, locationItem.getId());
		itemParams.setMargins(DensityUtil.dipToPx(activity, 12f),
				DensityUtil.dipToPx(activity, 3f), 0, 0);
		selectedAmount.setLayoutParams(itemParams);
		topLayout.addView(selectedAmount);
		
		productArea.addView(topLayout);
		
		//分割线
		ImageView fengeView = new ImageView(activity);
		LinearLayout.LayoutParams fengeParams = createLinearMatchParams();
		fengeParams.setMargins(0, DensityUtil.dipToPx(activity, 7f),
				0, DensityUtil.dipToPx(activity, 7f));
		fengeView.setImageResource(ResourceUtils.getDrawableId(activity,
				"ump_charge_diving"));
		fengeView.setScaleType(ImageView.ScaleType.FIT_XY);
		productArea.addView(fengeView, fengeParams);
		
		//底部金额选择部分
		productArea.addView(this.getAmountView());
		
		return productArea;
	}

	/**
	 * 检查输入是否合法
	 */
	private boolean validateInput() {
		boolean isOK = false;
		// Checked in order so only one alert appears: first the amount must be non-empty digits,
		// then the phone number must pass isPhoneNumber.
		if (TextUtils.isEmpty(amount) || !AppUtils.isDigits(amount)) {
			AppUtils.showAlert(activity, "提示 ", "请选择充值金额");
		} else if (TextUtils.isEmpty(phoneNum)
				|| !AppUtils.isPhoneNumber(phoneNum)) {
			AppUtils.showAlert(activity, "提示 ", "手机号码不正确");
		} else {
			isOK = true;
		}
		return isOK;
	}
	
	/**
	 * 发起充值请求
	 */
	void submitOrder() {
		// Stays visible until the reply reaches handlePayPrepare or onError.
		loadingDialog.show();
		String[][] params = new String[][] {
				{"pickupMobileId", this.phoneNum}, 
				{"origAmt", this.amount},
				{"channelId", "C2006002"},
				{"provCode", config.getRemark()},
				{"dealerCode", config.getMemo()}
		};
		
		// The 1 given here comes back as requestId in onSuccess and routes the reply to
		// handlePayPrepare. queryOrder uses 2.
		RequestParams requestParams = new RequestParams("304002", 1, params);
		HttpPostClient.getInstance(activity).send(activity, "https://m.charge.example:8080/wirelessbusi/commenurl", requestParams, new RequestCallback(this));
		
	}

	/**
	 * 查询订单结果
	 */
	void queryOrder(String orderId, String orderDate, String merId) {
		// Shows no loading dialog; replies go through onSuccess with request id 2.
		String[][] params = new String[][] {
				{"channelId", "C2006002"},
				{"orderId", orderId},
				{"orderDate", orderDate},
				{"merId", merId}
		};
		
		RequestParams requestParams = new RequestParams("304004", 2, params);
		HttpPostClient.getInstance(activity).send(activity, "https://m.charge.example:8080/wirelessbusi/commenurl", requestParams, new RequestCallback(this));
	}

	/**
	 * 请求结果回调监听器
	 */
	@Override
	public void onSuccess(int requestId, Object result) {
		String json = (String) result;
		Logger.log(json);
		// The reply text is parsed as XML into a flat string map. Request ids other than 1 and 2
		// are ignored.
		Map<String, String> map = (Map) ResponseParser.parseXmlToMap(json);
		if (requestId == 1) {
			handlePayPrepare(map);
		} else if (requestId == 2) {
			handleQueryResult(map);
		}	
	}
	
	@Override
	public void onError(int requestId, Throwable error, Object rawResposne) {
		// Nothing is shown once the activity is finishing, since a dialog cannot be attached to a
		// closing window.
		if(!activity.isFinishing())
		{
			loadingDialog.dismiss();
			if (!"".equals(DallanexInputPhoneActivity.terminalId)) {
				
			}
			AppUtils.showAlert(activity, "提示", "网络异常，请稍后重试", new ReconnectClickListener(
					this), new ExitClickListener(this));
		}
		
	}
   
	/**
	 * Only retCode "0000" continues. The order date and amount are copied into config first, so
	 * the record saved after payment includes them. Any other code just shows retMsg and saves
	 * nothing.
	 */
	private void handlePayPrepare(Map<String, String> map) {
		loadingDialog.dismiss();
		this.queryResult = map;
		if ("0000".equals(map.get("retCode"))) {
			config.setRecordTime(map.get("orderDate"));
			config.setAmount(amount);
			System.out.println("调用插件支付");
			startPayPlugin(map);
		} else {
			AppUtils.showAlert(activity, "提示 ", map.get("retMsg"));
		}
	}
	
	private void startPayPlugin(Map<String, String> queryResult) {
		// Each operation of the payment activity gets its own function code and parameter bundle,
		// which is why orderDate and channelId are repeated in several bundles.
		Intent intent = new Intent(activity, DallanexActivity.class);
		
		intent.putExtra("instId", queryResult.get("instId"));
		intent.putExtra("payCreditFunCode", "304009");
		intent.putExtra("payDebitFunCode", "304008");

		Bundle payParam = new Bundle();
		payParam.putString("orderDate", queryResult.get("orderDate"));
		payParam.putString("channelId", "C2006002");
		payParam.putString("busiType", "1");
		intent.putExtra("payParam", payParam);

		intent.putExtra("payType", "9");
		intent.putExtra("trace", queryResult.get("trace"));
		intent.putExtra("amount", amount);

		intent.putExtra("confirmFunCode", "304005");
		
		Bundle confirmParam = new Bundle();
		confirmParam.putString("channelId", "C2006002");
		confirmParam.putString("orderDate", queryResult.get("orderDate"));
		intent.putExtra("confirmParam", confirmParam);

		intent.putExtra("orderDate", queryResult.get("orderDate"));
		String goodsInfo = "";
		// Unknown operator codes leave goodsInfo empty.
		if ("2".equals(config.getOperator())) {
			goodsInfo = "电信充值卡";
		} else if ("0".equals(config.getOperator())) {
			goodsInfo = "移动充值卡";
		} else if ("1".equals(config.getOperator())) {
			goodsInfo = "联通充值卡";
		}
		intent.putExtra("goodsInfo", goodsInfo);
		intent.putExtra("orderId", queryResult.get("orderId"));
		intent.putExtra("merId", queryResult.get("merId"));

		// 设置发送短信的功能号
		intent.putExtra("smsRequestFunCode", "304007");
        // 设置发送短信的参数
		Bundle smsRequestParam = new Bundle();
		smsRequestParam.putString("channelId", "C2006002");
		smsRequestParam.putString("orderDate", queryResult.get("orderDate"));
		smsRequestParam.putString("busiType", "1");
		smsRequestParam.putString("merId", queryResult.get("merId"));
		intent.putExtra("smsRequestParam", smsRequestParam);
		
		// 设置界面上显示的商家名称
		intent.putExtra("merName", "示例商户");
		
		//设置查询插件结果时查询参数
		intent.putExtra("queryRequestFunCode", "304004");

		Bundle queryRequestParam = new Bundle();
		queryRequestParam.putString("orderDate", queryResult.get("orderDate"));
		queryRequestParam.putString("merId", queryResult.get("merId"));
		queryRequestParam.putString("channelId", "C2006002");
		intent.putExtra("queryRequestParam", queryRequestParam);

		// onActivityResult below checks neither this request code nor the result code; it reads
		// only umpResultCode.
		activity.startActivityForResult(intent, 1987);
	}


	/**
	 * 处理支付插件返回的结果
	 * @param requestCode
	 * @param resultCode
	 * @param result
	 */
	public void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// "0000" is success and "1001" is failure. Any other value, including a missing extra, is
		// treated as unknown and triggers a status query.
		String code = result.getStringExtra("umpResultCode");
		if ("0000".equals(code)) {
			MobclickAgent.onEvent(activity,"chargesuccess");
			onChargeSuccess();
		} else if ("1001".equals(code)) {
			MobclickAgent.onEvent(activity,"chargefailed");
			onChargeFailed();
		} else {
			onUnknownResult();
		}
		
	}
	
 
	
	/**
	 * With retCode "0000", orderState decides the outcome: 0 or 3 shows a failure alert, 9 waits
	 * and asks again, 10 is saved as result "0" and closes, 11 is saved as failed and closes, and
	 * anything else shows a failure alert. A reply without "0000" always shows a failure alert.
	 */
	private void handleQueryResult(Map<String, String> map) {
		if ("0000".equals(map.get("retCode"))) {
			String orderState = map.get("orderState");
			if ("0".equals(orderState)
					|| "3".equals(orderState)) {
				onQueryFailedResult(map);
			} else if ("9".equals(orderState)) {
				// The shown code only ever increments this counter. Trace: the first 9 makes it 1
				// and retries, the second makes it 2 and retries, the third makes it 3 and ends as
				// failed.
				retryCount++;
				if (retryCount < 3) {
					//延时3秒后重新发起查询
					Message message = Message.obtain();
					message.what = 9;
					handler.sendMessageDelayed(message, 3000);
					return;
				} else {
					//查询三次仍无结果,按失败处理,返回结果页面
					markFailedState();
					finishWithResult();
					activity.dismissDialog();
					return;
				}
			} else if ("10".equals(orderState)) {
				markPendingState();
				finishWithResult();
			} else if ("11".equals(orderState)) {
				markFailedState();
				finishWithResult();
			} else {
				onQueryFailedResult(map);
			}
			activity.dismissDialog();
		} else {
			onQueryFailedResult(map);
		}
	}

	
	/**
	 * 标记为失败并提示错误信息
	 */
	private void onQueryFailedResult(Map<String, String> map) {
		// The failure is saved before the alert, so the record stays failed even if the user then
		// taps retry.
		markFailedState();
		AppUtils.showAlert(activity, "提示", map.get("retMsg"),
				new RetryClickListener(this), new CancelClickListener(this));
	}
	
	/**
	 * 充值流程终止,但不确定结果,查询订单状态
	 */
	private void onUnknownResult() {
		// Uses the same message code as the delayed retry in handleQueryResult.
		handler.sendEmptyMessage(9);
	}

	/**
	 * 标记为充值失败
	 */
	private void onChargeFailed() {
		// Result "1" marks failure and "0" marks success.
		config.setResult("1");
		RechargeDbHelper.saveRecord(activity, config);
		finishWithResult();
	}
	
	/**
	 * 标记为充值成功
	 */
	private void onChargeSuccess() {
		//标记下该手机号用过
		ConfigStore sp = new ConfigStore(activity);
		// Stores the phone number under "lastPhoneNum" only after a successful charge.
		sp.putString("lastPhoneNum", phoneNum);
		
		config.setResult("0");
		RechargeDbHelper.saveRecord(activity, config);
		finishWithResult();
	}
	
	private void markPendingState() {
		// A pending order is stored with the same result "0" as a success.
		config.setResult("0");
		RechargeDbHelper.saveRecord(activity, config);
	}

	/**
	 * 标记为失败
	 */
	final void markFailedState() {
		config.setResult("1");
		RechargeDbHelper.saveRecord(activity, config);
	}

	/**
	 * 结束页面并返回 RESULT_OK
	 */
	final void finishWithResult() {
		// Success, failure and pending all finish with RESULT_OK; the actual outcome is recorded
		// only in config's result.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
		// Uses the same slide animations as BackClickListener.
		activity.overridePendingTransition(ResourceUtils.getAnimId(activity,
				"ump_slide_left_in"), ResourceUtils.getAnimId(activity,
				"ump_slide_right_out"));
	}
	
	
	/**
	 * 设置第index个为已选中
	 * 
	 * @param index
	 */
	private void setIndexButtonSelected(int index) {
		// index must be a valid position in amountButtons. The previous button is restyled only
		// when a real selection exists.
		View button = (View) this.amountButtons.get(index);
		if (selectedIndex == Integer.MAX_VALUE) {
			((Button) button).setTextColor(0xFFFFFFFF);
		} else {
			((Button) button).setTextColor(0xFFFFFFFF);
			((Button) this.amountButtons.get(selectedIndex)).setTextColor(0xFF0071C6);
			((Button) this.amountButtons.get(selectedIndex))
					.setBackgroundResource(ResourceUtils.getDrawableId(activity,
							"ump_charge_amount_bg_normal"));
		}
		selectedIndex = index;
		((Button) button).setBackgroundResource(ResourceUtils.getDrawableId(
				activity, "ump_charge_amount_bg_selected"));
		CharSequence amount = ((Button) button).getText();
		// Shows the yen sign followed by the button text. The same text, converted by yuanToFen,
		// becomes the submitted amount.
		this.amountText.setText("\u00A5 " + amount);
		this.amount = AppUtils.yuanToFen(amount.toString());
	}
	

	
	/**
	 * 填充页面内容
	 */
	@Override
	protected void fillContent(LinearLayout content) {
		// Lays out 10dp padding, then the main area, a weight-1 spacer and the confirm button,
		// from top to bottom.
		content.setPadding(DensityUtil.dipToPx(activity, 10f),
				DensityUtil.dipToPx(activity, 10f),
				DensityUtil.dipToPx(activity, 10f),
				DensityUtil.dipToPx(activity, 10f));
		content.addView(getContentView());
		
		//后退按钮
		backButton = (ImageButton) this.findViewById(4);
		backButton.setOnClickListener(new BackClickListener(this));
		//更多按钮
		moreButton = (ImageButton) this.findViewById(5);
		moreButton.setOnClickListener(new MoreClickListener(this));
		
		//设置承接层
		LinearLayout middle = new LinearLayout(activity);
		LinearLayout.LayoutParams params = createLinearWrapWidthParams();
		params.weight = 1;
		middle.setLayoutParams(params);
		content.addView(middle);
		
		//底部放置确认按钮
		confirmButton = createButton(275775489, "确认充值", 0);
		LinearLayout.LayoutParams confirmParams = (LinearLayout.LayoutParams) confirmButton.getLayoutParams();
		confirmParams.setMargins(0, 0, 0, DensityUtil.dipToPx(activity, 17f));
		confirmButton.setOnClickListener(this);
		content.addView(confirmButton);
	}

	/** 
	 * 底部布局 包含金额按钮和相应的显示
	 */
	public View getAmountView() {
		LinearLayout amountLayout = new LinearLayout(activity);
		amountLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams amountsParams = createLinearMatchParams();
		amountsParams.bottomMargin = DensityUtil.dipToPx(activity, 7);
		amountLayout.setLayoutParams(amountsParams);
		amountLayout.setPadding(DensityUtil.dipToPx(activity, 4),
				0, DensityUtil.dipToPx(activity, 4), 0);
		
		// Rounds up to whole rows of four. For example, 6 amounts give 6 / 4 = 1 plus 1 for the
		// remainder, so 2 rows; 8 give exactly 2.
		int rowCount = (amounts.length % 4 == 0) ? (amounts.length / 4)
				: (amounts.length / 4 + 1);
		for (int row = 0; row < rowCount; row++) {
			LinearLayout btnRow = new LinearLayout(activity);
			LinearLayout.LayoutParams rowParams = createLinearMatchParams();
			rowParams.bottomMargin = DensityUtil.dipToPx(activity, 7);
			rowParams.rightMargin = DensityUtil.dipToPx(activity, 6);
			btnRow.setLayoutParams(rowParams);
			for (int i = 0; i < 4; i++) {
				View constantsView;
				int index = row * 4 + i;
				// Fillers keep the last row's columns aligned: invisible views still take space.
				// They have no tag or listener and are not added to amountButtons, so positions
				// there match indices in amounts.
				if (index >= amounts.length) {
					constantsView = createAmountButton("");
					constantsView.setVisibility(View.INVISIBLE);
				} else {
					// Removes ".00" so whole amounts display without decimals. The parseInt calls
					// below need these texts to be plain integers.
					String amounw = AppUtils.formatAmount(amounts[index]).replace(
							".00", "");
					constantsView = createAmountButton(amounw);
					constantsView.setTag(index + "");
					constantsView.setOnClickListener(this);
					this.amountButtons.add(constantsView);
				}
				btnRow.addView(constantsView);
			}
			
			//选中最后一个比前一个按钮金额小的按钮,没有则选第一个
			View minView = amountButtons.get(0);
			int minIndex = 0;
			for (int i = 0; i < amountButtons.size(); i++) {
				View tempView = amountButtons.get(i);
				int minAmount = Integer.parseInt(((Button) minView).getText().toString());
				int tempAmount = Integer.parseInt(((Button) tempView).getText().toString());
				if (tempAmount < minAmount) {
					minIndex = i;
				}
				minView = tempView;
			}
			//设置选中按钮的背景
			setIndexButtonSelected(minIndex);
			((Button) amountButtons.get(minIndex)).setTextColor(0xFFFFFFFF);
			amountLayout.addView(btnRow);
		}
		return amountLayout;

	}

	
	@Override
	public void onClick(View view) { 
		// Only the confirm button is handled by identity; every other click comes from an amount
		// button carrying its index as a tag.
		if (view == confirmButton) {
			MobclickAgent.onEvent(activity, "confirmchargeclick");
			// selectedIndex is always a real index here, because the layout already made a default
			// selection.
			MobclickAgent.onEvent(activity, "choosechargeamountclick", ((Button) amountButtons.get(selectedIndex)).getText().toString());
			if (validateInput()) {
				//防止重复点击
				AppUtils.disableClickTemporarily(confirmButton);
				submitOrder();
			}
		} else {
			
			// Parses the string tag set when the button was created. Re-clicking the current
			// choice does nothing.
			int index = Integer.valueOf(view.getTag().toString());
			if (index != selectedIndex) {
				setIndexButtonSelected(index);
			}
		}
	}

	
	/**
	 * Always stores the number. The view is updated only if the layout with id 24117272 already
	 * exists, so this can be called before or after the content is built.
	 */
	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
		TextView phoneText = (TextView) findViewById(24117272);
		if (phoneText != null) {
			phoneText.setText(phoneNum);
		}
	}
}
