/*
 * Hosts the card payment flow. onCreate tiles the background, loads the terminal id and checks
 * that fourteen required string extras are present, ending at once through finishWithResult if any
 * is missing. Otherwise it copies the extras and bundles into fields, starts the reporter, builds
 * the sliding-panel layout, reports the first page and creates SecureEnvInitializer. viewStack is
 * not built here; it arrives through setViewStack and must be set before popView or
 * onConfigurationChanged use it. finishWithResult is the shared exit that returns code, message
 * and order id.
 */
package com.dallanex.creditcard.android;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * U付无线支付主界面
 * 
 */
public class DallanexActivity extends Activity {
	final static String TAG = "DallanexActivity";
	/**
	 * When true, finishWithResult takes the SecureEnvInitializer title instead of reading the
	 * current page from viewStack.
	 */
	public boolean cardMode = false;
	public boolean savedCardPayment = false;
	// U付无线支付的调用入参
	public String trace; // 商户端交易流水号
	public String instId; // 业务代码
	public String payType; // 支付类型
	public String payCreditFunCode; // 获取信用卡商品编码
	public String payDebitFunCode; // 获取借记卡商品编码
	public String smsRequestFunCode; // 发送短信商品编码
	public String queryRequestFunCode; // 获取验证码商品编码
	public String confirmFunCode; // 获取确认支付商品编码
	public String orderId; // 商户订单号
	public String orderDate; // 商户订单时间
	public String goodsInfo; // 订单详情
	public String merId; // 商户号
	public String merName; // 商户名称
	public String amount; // 订单金额
	/**
	 * Static, so every instance shares it; loaded from ConfigStore in onCreate. The session pause,
	 * the session resume and the early upload are skipped only when it is exactly the empty
	 * string.
	 */
	public static String terminalId = null; //终端号
	
	/**
	 * The four bundles are not part of the required-extra check and are null when the caller omits
	 * them.
	 */
	public Bundle payParam; // 支付参数列表
	public Bundle confirmParam; // 确认支付参数列表
	public Bundle smsRequestParam; // 请求短信参数列表
	public Bundle queryRequestParam; // 请求验证码参数列表
	
	// 保存获取的卡列表信息
	public CardInfoResult payInfo;

	// 页面栈状态管理
	ViewStack viewStack;
	// 滑动面板及父容器
	private SlidingBankPanel layout;

	/**
	 * Created in initLayout; refreshLayout relies on it and on layout, so refreshLayout must not
	 * run before initLayout.
	 */
	private MainHeaderLayout headerLayout;

	public ViewStack getViewStack() {
		return viewStack;
	}

	public void setViewStack(ViewStack viewStack) {
		this.viewStack = viewStack;
	}

	/**
	 * Every exit with a result goes through here. The message, code and order id go into the
	 * result with result code 88888, the countdown is reset, the outcome is reported and the
	 * activity finishes. With cardMode false, viewStack and its current view must be non-null,
	 * since the page title is read from them.
	 */
	public void finishWithResult(String resultCode, String resultMessage) {
		Intent result = new Intent();
		result.putExtra("umpResultMessage", resultMessage);
		result.putExtra("umpResultCode", resultCode);
		// A null or empty orderId becomes the empty string, both in the field and in the result
		// extra.
		if (TextUtils.isEmpty(orderId)) {
			orderId = "";
		}
		result.putExtra("orderId", orderId);
		setResult(88888, result);
		//结束计时器
		CountdownManager.getInstance().reset();
		ErrorReporter.reportEvent(
				DallanexActivity.this,cardMode?PageNames.getPageTitle(SecureEnvInitializer.class):PageNames
						.getPageTitle(viewStack.getCurrentView().getClass()),
				"10000011" , resultMessage,false);
		this.finish();
	}

	/**
	 * 弹出当前view，回到最近的一个view
	 */
	public void popView() {
		View currentView = viewStack.getCurrentView();
		if (currentView != null){
			// 统计页面点击，统一在外面统计，不如每个page统计
			ErrorReporter.reportEvent(
					DallanexActivity.this, PageNames.getPageTitle(currentView.getClass()),
					"10000003" , 
					PageNames.getPageTitle(currentView.getClass()),false);
		}
		// ActivityViewCallback finishes the activity with the cancel result when the history is
		// empty.
		viewStack.goBack(new ActivityViewCallback(this));
	}

	/**
	 * 初始化交互相关的布局
	 */
	public void initLayout() {
		layout = new SlidingBankPanel(this);

		setContentView(layout.createView());

		layout.getBankList().addView(new MorePanel(this).build());

		// 底部布局
		headerLayout = new MainHeaderLayout(this);
		layout.getPanelView().addView(headerLayout);

		layout.bindListeners();
	}

	/**
	 * 刷新支持的银行列表
	 */
	public void refreshLayout() {
		// Clearing first keeps a single MorePanel in the bank list after each refresh.
		layout.getBankList().removeAllViews();
		layout.getBankList().addView(new MorePanel(this).build());
		// 刷新底部常用列表
		headerLayout.refreshList();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 平铺背景图
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				ResourceUtils.getDrawableId(this, "ump_page_bg"));
		BitmapDrawable bd = new BitmapDrawable(bm);
		bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		this.getWindow().setBackgroundDrawable(bd);
		ConfigStore configStore = new ConfigStore(this);
		// Read before startReporter, which passes it to ErrorReporter.init.
		terminalId = configStore.getConfig("terminalId");
		Logger.logInfo(TAG, "testURL---->https://m.payment.example:8080/wirelessbusi/commenurl");

		// 检查前置activity穿过来的参数是否全
		Intent intent = this.getIntent();
		if (!intent.hasExtra("trace") || !intent.hasExtra("instId") || !intent.hasExtra("payType")
				|| !intent.hasExtra("payCreditFunCode") || !intent.hasExtra("payDebitFunCode")
				|| !intent.hasExtra("confirmFunCode") || !intent.hasExtra("orderId")
				|| !intent.hasExtra("orderDate") || !intent.hasExtra("merId") || !intent.hasExtra("merName")
				|| !intent.hasExtra("goodsInfo") || !intent.hasExtra("amount")
				|| !intent.hasExtra("smsRequestFunCode") || !intent.hasExtra("queryRequestFunCode")) {
			Logger.logError(TAG, "调用参数不全");
			// viewStack is still null here, and cardMode keeps finishWithResult from dereferencing
			// it.
			cardMode = true; // no page is shown yet
			finishWithResult("1002",
					"用户取消");
			// Returning skips the layout, so the activity finishes without content.
			return;
		}

		// 保存activity穿过来的参数
		trace = getIntent().getStringExtra("trace");
		instId = getIntent().getStringExtra("instId");
		payType = getIntent().getStringExtra("payType");
		payCreditFunCode = getIntent().getStringExtra("payCreditFunCode");
		payDebitFunCode = getIntent().getStringExtra("payDebitFunCode");
		smsRequestFunCode = getIntent().getStringExtra("smsRequestFunCode");
		queryRequestFunCode = getIntent().getStringExtra("queryRequestFunCode");
		confirmFunCode = getIntent().getStringExtra("confirmFunCode");
		orderId = getIntent().getStringExtra("orderId");
		orderDate = getIntent().getStringExtra("orderDate");
		goodsInfo = getIntent().getStringExtra("goodsInfo");
		merId = getIntent().getStringExtra("merId");
		merName = getIntent().getStringExtra("merName");
		amount = getIntent().getStringExtra("amount");
		payParam = getIntent().getBundleExtra("payParam");
		confirmParam = getIntent().getBundleExtra("confirmParam");
		smsRequestParam = getIntent().getBundleExtra("smsRequestParam");
		queryRequestParam = getIntent().getBundleExtra("queryRequestParam");
		// Runs after orderId and merId are copied, because startReporter hands them to the
		// reporter.
		startReporter(this);

		if(!"".equals(terminalId)){
			ErrorReporter.uploadData(this);
		}
		// Window features must be requested before content is added, so this stays ahead of
		// initLayout, which calls setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		initLayout();

		ErrorReporter.reportPageStart(this,
				PageNames.getPageTitle(SecureEnvInitializer.class));
		// 底层初始化
		new SecureEnvInitializer(this);

	}

	private void startReporter(Context context) {
		// 需要在每个页面的入口打上此打点。
		ErrorReporter.init(this, "100005_1_3",terminalId).start();
		ErrorReporter.setOrderId(this.orderId);
		ErrorReporter.setMerId(this.merId);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of back is handled, and the method returns true in every case, so
		// the system's own back handling never runs. Leaving happens only through popView or
		// finishWithResult.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (layout.isPanelClosed()) {
				layout.togglePanel();
			} else if (viewStack != null) {
				// The current view is dereferenced without a null check, so a set viewStack must
				// also have a current view.
				View v = viewStack.getCurrentView();
				// An open keypad is dismissed first. Unsaved input asks for
				// confirmation before leaving.
				if (v.getClass() == CardInputView.class) {
					final CardInputView inputView = (CardInputView) v;
					if (inputView.getKeyboard() != null
							&& inputView.getKeyboard().isKeyboardShowing()) {
						inputView.getKeyboard().dismiss();
						return true;
					}
					if (inputView.hasAnyInput()) {
						AppUtils.showConfirmAlert(this, "提示",
								"页面有数据未保存，离开数据会丢失，是否确认离开?",
								new LeaveConfirmListener(this), true);
						return true;
					}
				}else if(v.getClass() == BankCardPage.class){
					AppUtils.showConfirmAlert(this, "提示",
							"是否取消订单支付？",
							new CancelPayListener(this), true);
					return true;
				}
				// Reached by any other page, and by CardInputView when its keypad is closed and it
				// has no input.
				this.popView();
			} else {
				this.finishWithResult("1002",
						"用户取消");
			}

		}

		return true;
	}

	public SlidingBankPanel getLayout() {
		return layout;
	}

	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// viewStack must be set here or this line throws; the new orientation goes to the current
		// page.
		if (viewStack.getCurrentView() != null) {
			((BasePageView) viewStack.getCurrentView())
					.onStatusChanged(newConfig.orientation);
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		if(!"".equals(terminalId)){
			//关闭统计
			ErrorReporter.pauseSession(this , "U付无线支付SDK");
		}
		//将数据发送后台
		ErrorReporter.uploadData(this);
	}
	
	@Override
	protected void onResume() {
		if(this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
		if(!"".equals(terminalId)){
			//启用统计
			ErrorReporter.resumeSession(this);
		}
	}
}
