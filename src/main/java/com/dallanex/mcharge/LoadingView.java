/*
 * Builds the loading screen of the phone payment activity and drives its startup requests. The
 * constructor lays out an animated dial with spinning logos and a footer, then posts a version
 * check with request id 1575. onSuccess either offers an update or calls sendUpdateRequest (id
 * 1574), whose answer stores the terminal id and key versions in ConfigStore and hands control to
 * showGuideOrInput. Failure paths show alerts whose listeners call back into cancelPayment or
 * finish the activity. The listeners reach shared state through phoneActivity, and later runs
 * reach it through ConfigStore keys.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Map;
import com.dallanex.creditcard.android.DensityUtil;
import com.dallanex.creditcard.android.HttpPostClient;
import com.dallanex.creditcard.android.RequestParams;

public class LoadingView extends LinearLayout implements NetworkCallback {
	// id of the rotating background image inside each logo view
	private final int viewId = 1507350;
	/**
	 * The same object as activity, cast once; the constructor throws ClassCastException for any
	 * other activity type.
	 */
	DallanexInputPhoneActivity phoneActivity;
	/**
	 * Shared by buildLayout, which attaches it to the main view, and updateLayoutForScreen, which
	 * later sets its top margin; buildLayout must run first.
	 */
	private LinearLayout.LayoutParams layoutParams;
	private Activity activity;
	
	public LoadingView(Activity activity) {
		super(activity);
		// Assigned before buildLayout because getMainView and dpToPx read this field.
		this.activity = activity;
		phoneActivity = (DallanexInputPhoneActivity) activity;
		buildLayout(activity, 100, 150);
		updateLayoutForScreen(activity);
		setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_mcharge_loading_bg"));
		setOrientation(LinearLayout.VERTICAL);
		// The id 1575 selects the version-check branch of onSuccess when the response returns.
		HttpPostClient.getInstance(phoneActivity).send(phoneActivity, "https://m.payservice.example:8080/wirelessbusi/commenurl", 
				new RequestParams("401015", 1575, new String[][]{{"appId", "YOUR_APP_ID"}, 
				{"clientType", "1"}, {"clientVersion", String.valueOf(AppUtils.getVersionCode(phoneActivity))}}),
				new RequestCallback(this));
	}
	
	private void buildLayout(Context context, int paramInt1, int paramInt2) {
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		View mainView = getMainView();
		mainView.setLayoutParams(this.layoutParams);
		addView(mainView);
		LinearLayout spacer = new LinearLayout(context);
		LinearLayout.LayoutParams params = 
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The weighted empty spacer takes all leftover height, which pushes the footer to the
		// bottom of the screen.
		params.weight = 1;
		addView(spacer, params);
		LinearLayout footer = new LinearLayout(context);
		LinearLayout.LayoutParams footerParams = 
			new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 
				LinearLayout.LayoutParams.WRAP_CONTENT);
		footerParams.setMargins(0, 0, 0, DensityUtil.dipToPx(context, 20.0F));
		footerParams.gravity = Gravity.CENTER_HORIZONTAL;
		footer.setLayoutParams(footerParams);
		footer.setOrientation(1);
		footer.setGravity(Gravity.CENTER_HORIZONTAL);
		TextView ownerText = new TextView(context);
		ownerText.setText("样例软件 版权所有");
		ownerText.setTextSize(12.0F);
		ownerText.setGravity(17);
		// -1 is 0xFFFFFFFF as an ARGB colour, so the text is opaque white.
		ownerText.setTextColor(-1);
		footer.addView(ownerText);
		TextView copyrightText = new TextView(context);
		copyrightText.setText("Copyright©2003-2013 EXAMPLESOFT. All Rights Reserved.");
		copyrightText.setSingleLine(true);
		copyrightText.setTextSize(12.0F);
		copyrightText.setTextColor(-1);
		footer.addView(copyrightText);
		addView(footer);
	}
	
	/**
	 * Shared by all the cancel and back-key listeners: it closes the dialog first, then reports
	 * result code "1001" to the activity.
	 */
	void cancelPayment(DialogInterface dialog) {
		dialog.dismiss();
		phoneActivity.returnResult("1001", "用户取消支付");
	}
	
	private int dpToPx(int dp) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Scales relative to density 1.5 rather than 1.0, and the cast truncates: 47 gives
		// 47*3.0/1.5 = 94 px on a density-3.0 screen and 47 px on a density-1.5 screen.
		return (int) (dp*dm.density/1.5f);
	}
	
	/**
	 * Reads the terminal id and key versions that the 1574 branch of onSuccess stored earlier; if
	 * no version has been stored yet, it sends "1".
	 */
	private ClientInfo buildRequestParams() {
		ClientInfo clientInfo = new ClientInfo();
		ConfigStore configStore = new ConfigStore(phoneActivity);
		String terminalId = configStore.getString("terminalId");
		String uuid = AppUtils.getUuid(phoneActivity, terminalId);
		String imsi = DeviceIdProvider.getImsi(phoneActivity);
		String phoneModel = DeviceIdProvider.getPhoneModel();
		String systemVersion = DeviceIdProvider.getSystemVersion();
		String umpVersion = configStore.getString("newestUmpVer");
		String upopVersion = configStore.getString("newestUpopVer");
		if (TextUtils.isEmpty(umpVersion)) {
			umpVersion = "1";
		}
		if (TextUtils.isEmpty(upopVersion)) {
			upopVersion = "1";
		}
		clientInfo.setAppId("YOUR_APP_ID");
		clientInfo.setChannelId("YOUR_CHANNEL_ID");
		clientInfo.setClientType("1");
		clientInfo.setClientVersion("3");
		clientInfo.setImei(uuid);
		clientInfo.setImsi(imsi);
		clientInfo.setResolution(DeviceIdProvider.getResolution(activity));
		clientInfo.setMobileId("");
		clientInfo.setPayType(String.valueOf(phoneActivity.payType));
		clientInfo.setMobileType(phoneModel);
		clientInfo.setSystemVersion(systemVersion);
		clientInfo.setTerminalId(terminalId);
		clientInfo.setUmpKeyVersion(umpVersion);
		clientInfo.setUpopKeyVersion(upopVersion);
		return clientInfo;
	}
	
	/**
	 * Answered by the 1574 branch of onSuccess. Called after the version check and from
	 * UpdateLaterClickListener.
	 */
	final void sendUpdateRequest() {
		ClientInfo clientInfo = buildRequestParams();
		HttpPostClient.getInstance(activity).send(activity, "https://m.payservice.example:8080/wirelessbusi/commenurl", 
				new RequestParams("301002", 1574, clientInfo), 
				new RequestCallback(this));
	}
	
	// true when no update hint was postponed within the last seven days
	private boolean isUpdateHintExpired() {
		ConfigStore configStore = new ConfigStore(phoneActivity);
		Calendar calendar = Calendar.getInstance();
		String hintTime = configStore.getString("KEY_UPDATEHINTTIME");
		if (!TextUtils.isEmpty(hintTime)) {
			// 604800000 ms is seven days. Math.abs also treats a stored time in the future as
			// elapsed. For example, a hint stored three days ago gives 259200000 - 604800000 < 0,
			// so the result is false; a gap of exactly seven days gives true. A non-numeric stored
			// value makes parseLong throw NumberFormatException.
			if (Math.abs(calendar.getTimeInMillis() - Long.parseLong(hintTime)) 
					- 604800000l >= 0l) {
				return true;
			} else {
				return false;
			}
		}
		return true;
	}

	public View createLogoView(String bkDrawablePath, String itemDrawablePath) {
		FrameLayout logoLayout = new FrameLayout(activity);
		ImageView backgroundImage = new ImageView(activity);
		// Every logo view gives its background the same id, so findViewById must be called on each
		// logo view separately to reach its own rotating image.
		backgroundImage.setId(viewId);
		backgroundImage.setImageResource(ResourceUtils.getDrawableId(activity, bkDrawablePath));
		logoLayout.addView(backgroundImage);
		ImageView itemImage = new ImageView(activity);
		itemImage.setImageResource(ResourceUtils.getDrawableId(activity, itemDrawablePath));
		FrameLayout.LayoutParams params = createFrameLayoutParams();
		params.gravity = 17;
		itemImage.setLayoutParams(params);
		logoLayout.addView(itemImage);
		return logoLayout;
	}
	
	/**
	 * The shown callers pass only 1, 2 or 3. Types 1 and 2 turn 7200° (20 turns) each 20 s, which
	 * is 360° per second, in opposite directions, and repeat without end. Type 3 swings once from
	 * -152° to 62° over 6 s, speeding up, and fillAfter keeps it at the end angle. The pivot
	 * arguments 1, 0.5F mean the centre of the view itself.
	 */
	public Animation createRotateAnimation(int type) {
		RotateAnimation animation = null;
		if (type == 1) {
			animation = new RotateAnimation(0.0F, 7200.0F, 1, 0.5F, 1, 0.5F);
		} else if (type == 2) {
			animation = new RotateAnimation(7200.0F, 0.0F, 1, 0.5F, 1, 0.5F);
		} else if (type == 3) {
			animation = new RotateAnimation(-152.0F, 62.0F, 1, 0.5F, 1, 0.5F);
			animation.setFillAfter(true);
		}
		animation.setStartOffset(0L);
		long durationTime = 20000;
		if (type == 3) {
			durationTime = 6000;
		}
		animation.setDuration(durationTime);
		if (type == 3) {
			animation.setInterpolator(new AccelerateInterpolator());
		} else {
			animation.setRepeatCount(-1);
			animation.setInterpolator(new LinearInterpolator());
		}
		// 1 is Animation.RESTART; it matters only for types 1 and 2, where the repeat count -1
		// (INFINITE) applies.
		animation.setRepeatMode(1);
		return animation;
	}
	
	public FrameLayout.LayoutParams createFrameLayoutParams() {
		return new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT);
	}
	
	@Override
	public void onSuccess(int requestId, Object response) {
		// Skips any response that arrives after the activity has begun finishing, so no dialog is
		// shown on a closing window.
		if (phoneActivity.isFinishing()) {
			return;
		}
		String xml = (String) response;
		Logger.log("UmpLoadingView", xml);
		switch (requestId) {
		default:
			break;
		case 1575:
			Map<String, Object> result = ResponseParser.parseXmlToMap(xml);
			String newestClientVersion = (String) result.get("newestClientVersion");
			String updateFlag = (String) result.get("updateFlag");
			String apkUrl = (String) result.get("downloadUrl");
			String retCode = (String) result.get("retCode");
			// Only retCode "0000" continues. Any other code shows an alert whose button finishes
			// the activity through ExitClickListener.
			if ("0000".equals(retCode)) {
				// A missing or non-numeric newestClientVersion makes parseInt throw
				// NumberFormatException.
				if (Integer.parseInt(newestClientVersion) > 
					AppUtils.getVersionCode(activity)) {
					// If updateFlag is "1", a single-button dialog offers the download and leaves
					// no way to go on. Otherwise, a postponement made within seven days skips the
					// hint, and after that window the optional dialog is shown again.
					if ("1".equals(updateFlag)) {
						AppUtils.showAlertWithButton(phoneActivity, "更新提示", 
								"发现新版本，是否立即更新？", 
								"立即更新", new UpdateDownloadClickListener(this, apkUrl));
					} else if (!isUpdateHintExpired()) {
						sendUpdateRequest();
					} else {
						AppUtils.showUpdateDialog(phoneActivity, "更新提示", 
								"发现新版本，是否立即更新？", 
								new OptionalUpdateDownloadClickListener(this, apkUrl), 
								new UpdateLaterClickListener(this));
					}
				} else {
					sendUpdateRequest();
				}
			} else {
				AppUtils.showAlert(phoneActivity, "提示", "网络异常，请稍后重试", 
						new ExitClickListener(this));
			}
			break;
		case 1574:
			// The result code is read from getUserId and the message from getToken. The terminal
			// id, sequences and versions are read from the other getters in the order below, so a
			// change must keep these mappings.
			OrderRequest tradeInfo = ResponseParser.toResponse(ResponseParser.parseXmlToMap(xml));
			ConfigStore configStore = new ConfigStore(phoneActivity);
			if ("0000".equals(tradeInfo.getUserId())) {
				phoneActivity.tradeInfo = tradeInfo;
				String terminalId = tradeInfo.getOrderNo();
				if (!TextUtils.isEmpty(terminalId)) {
					configStore.putString("terminalId", terminalId);
				}
				if (!TextUtils.isEmpty(tradeInfo.getAmount())) {
					// Each version is stored only when its matching sequence is non-empty, so a
					// version never replaces the last one without its sequence.
					configStore.putString("newestUmpSeq", 
							tradeInfo.getAmount());
					if (!TextUtils.isEmpty(tradeInfo.getMerchantNo())) {
						configStore.putString("newestUmpVer", 
								tradeInfo.getMerchantNo());
					}
				}
				if (!TextUtils.isEmpty(tradeInfo.getPhoneNumber())) {
					configStore.putString("newestUpopSeq", 
							tradeInfo.getPhoneNumber());
					if (!TextUtils.isEmpty(tradeInfo.getBankId())) {
						configStore.putString("newestUpopVer", 
								tradeInfo.getBankId());
					}
				}
				// Recorded before showGuideOrInput hands control from the loading screen to the
				// next step.
				new ConfigStore(activity).putBoolean("isLoadingDone", true);
				phoneActivity.showGuideOrInput();
			} else {
				String code = tradeInfo.getUserId();
				// This code also clears the stored terminal id and umpuuid, so the next
				// buildRequestParams runs without a stored terminal id.
				if ("00040008".equals(code)) {
					configStore.putString("terminalId", "");
					configStore.putString("umpuuid", "");
				}
				AppUtils.showAlertWithKeyListener(phoneActivity, "提示", 
						tradeInfo.getToken(), 
						new PromptCancelClickListener(this), 
						new BackKeyConsumeListener(this));
			}
			break;
		}
	}
	
	@Override
	public void onError(int requestId, Throwable error, Object response) {
		if (phoneActivity.isFinishing()) {
			return;
		}
		// Any failed request, whatever its id, ends at this alert; both the button and a back-key
		// release cancel the payment.
		AppUtils.showAlertWithKeyListener(phoneActivity, "提示", "网络异常，请稍后重试", 
				new CancelDialogClickListener(this), new BackKeyListener(this));
	}

	public void updateLayoutForScreen(Activity activity) {
		this.activity = activity;
		int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		// 178/960 of the screen height: a 1920 px tall screen gives 1920*178/960 = 356 px above
		// the dial.
		this.layoutParams.topMargin = ((int) (screenHeight * 178 * 1.0 / 960));
	}

	public RelativeLayout.LayoutParams createRelativeLayoutParams() {
		return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	}

	public View getMainView() {
		FrameLayout contentLayout = new FrameLayout(activity);
		ImageView backgroundImg = new ImageView(activity);
		backgroundImg.setImageResource(ResourceUtils.getDrawableId(activity, 
				"ump_loading_dial"));
		contentLayout.addView(backgroundImg);
		// Together with the 47 top margin below, this pads the dial so the logo row fits inside
		// its frame.
		contentLayout.setPadding(0, 0, 0, dpToPx(47));
		ImageView highlightImg = new ImageView(activity);
		highlightImg.setImageResource(ResourceUtils.getDrawableId(activity, 
				"ump_loading_needle"));
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.WRAP_CONTENT, 
						FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = dpToPx(35);
		layoutParams.gravity = Gravity.CENTER;
		highlightImg.setLayoutParams(layoutParams);
		contentLayout.addView(highlightImg);	
		Animation rotateAnimation = createRotateAnimation(3);
		// The needle uses type 3, a single accelerating swing that stays at its end angle.
		highlightImg.setAnimation(rotateAnimation);
		rotateAnimation.startNow();
		RelativeLayout relativeLayout = new RelativeLayout(activity);
		FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams
				(FrameLayout.LayoutParams.WRAP_CONTENT, 
				FrameLayout.LayoutParams.WRAP_CONTENT);
		relativeParams.topMargin = dpToPx(47);
		relativeParams.gravity = Gravity.CENTER;
		relativeLayout.setLayoutParams(relativeParams);
		View logoLayout1 = createLogoView("ump_loading_unicom_bg", 
				"ump_loading_unicom_logo");
		View logoLayoutImg1 = logoLayout1.findViewById(viewId);
		rotateAnimation = createRotateAnimation(1);
		logoLayoutImg1.setAnimation(rotateAnimation);
		rotateAnimation.startNow();
		// logoLayout1 needs an id so the other two logos can be placed with RIGHT_OF relative to
		// it.
		logoLayout1.setId(1507329);
		relativeLayout.addView(logoLayout1);
		View logoLayout2 = createLogoView("ump_loading_telecom_bg", 
				"ump_loading_telecom_logo");
		View logoLayoutImg2 = logoLayout2.findViewById(viewId);
		rotateAnimation = createRotateAnimation(2);
		logoLayoutImg2.setAnimation(rotateAnimation);
		rotateAnimation.startNow();
		RelativeLayout.LayoutParams relativeParams2 = createRelativeLayoutParams();
		relativeParams2.addRule(RelativeLayout.RIGHT_OF, logoLayout1.getId());
		logoLayout2.setLayoutParams(relativeParams2);
		relativeLayout.addView(logoLayout2);
		View logoLayout3 = createLogoView("ump_loading_mobile_bg", 
				"ump_loading_mobile_logo");
		View logoLayoutImg3 = logoLayout3.findViewById(viewId);
		rotateAnimation = createRotateAnimation(1);
		logoLayoutImg3.setAnimation(rotateAnimation);
		rotateAnimation.startNow();
		RelativeLayout.LayoutParams relativeParams3 = createRelativeLayoutParams();
		// This logo is also right of logoLayout1, not logoLayout2; the 47 and 60 margins move it
		// lower, below the row.
		relativeParams3.addRule(RelativeLayout.RIGHT_OF, logoLayout1.getId());
		relativeParams3.setMargins(dpToPx(47), dpToPx(60), 0, 0);
		logoLayout3.setLayoutParams(relativeParams3);
		relativeLayout.addView(logoLayout3);
		ImageView logoImg = new ImageView(activity);
		logoImg.setImageResource(ResourceUtils.getDrawableId(activity, 
				"ump_loading_upay_logo"));
		RelativeLayout.LayoutParams relativeParams4 = createRelativeLayoutParams();
		// Rule 9 is RelativeLayout.ALIGN_PARENT_LEFT, so this logo sits at the left edge, offset
		// by the margins below.
		relativeParams4.addRule(9);
		relativeParams4.setMargins(dpToPx(27), dpToPx(60), 0, 0);
		logoImg.setLayoutParams(relativeParams4);
		relativeLayout.addView(logoImg);
		contentLayout.addView(relativeLayout);
		return contentLayout;
	}
}
