/*
 * Builds the phone top-up screen: a two-tab strip switches one content container between a
 * phone-entry form and a recharge-record list. The form combines a number field, a clear button,
 * voice and contact-picker buttons, and a next button. Next validates the number and posts a
 * 304001 query, with RequestCallback given this view. onSuccess parses the XML reply into a
 * RechargeRecord and opens DallanexChargeActivity; onError shows a retry alert.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;
import com.dallanex.creditcard.android.DensityUtil;
import com.dallanex.creditcard.android.HttpPostClient;
import com.dallanex.creditcard.android.RequestParams;

public class PhoneChargeView extends BaseChargeLayout implements View.OnClickListener,
		NetworkCallback {
	private Button chargeTabButton;
	private Button recordTabButton;
	private LinearLayout contentContainer;
	private View chargeContentView;
	private View recordContentView;
	/**
	 * phoneInput, clearButton and nextStepButton are package-private so the listener classes in
	 * this package can read and change them.
	 */
	EditText phoneInput;
	ImageView clearButton;
	/**
	 * Holds the number of the query in flight; onSuccess copies it into the record, so it must be
	 * set before the request is sent.
	 */
	private String phoneNumber;
	private LoadingDialog loadingDialog;
	private int selectedTextColor;
	private int unselectedTextColor;
	private String tabSelectedBackground = "";
	private String tabUnselectedBackground = "";
	View nextStepButton;
	/**
	 * Never null, because the constructor maps null to empty; setPhoneNum calls length on it.
	 */
	private final String initialPhone;

	public PhoneChargeView(Activity activity, String phoneNumberHint) {
		super(activity, false);
		this.initialPhone = phoneNumberHint == null ? "" : phoneNumberHint;
		loadingDialog = new LoadingDialog(activity);
		this.selectedTextColor = 0xff3f8fce;
		this.unselectedTextColor = Color.rgb(0x87, 0x87, 0x87);
		tabSelectedBackground = "ump_phone_input_tab_selected";
		tabUnselectedBackground = "ump_phone_input_tab_unselected";
	}

	/**
	 * Both tabs get weight 1 so they split the strip's width evenly. isSelected only sets the
	 * starting look; later switches are redone in onClick and showRecordTab.
	 */
	private Button createTabButton(String label, boolean isSelected) {
		Button button = new Button(activity);
		button.setText(label);
		button.setTextSize(18.0f);
		LinearLayout.LayoutParams params = createLinearMatchWidthParams();
		params.height = DensityUtil.dipToPx(activity, 42f);
		params.weight = 1.0f;
		button.setLayoutParams(params);
		button.setOnClickListener(this);
		if (isSelected) {
			button.setTextColor(selectedTextColor);
			button.setBackgroundResource(ResourceUtils.getDrawableId(activity,
					tabSelectedBackground));
		} else {
			button.setTextColor(unselectedTextColor);
			button.setBackgroundResource(ResourceUtils.getDrawableId(activity,
					tabUnselectedBackground));
		}
		return button;
	}

	/**
	 * anchorId must be the id of the view the clear button sits left of; here that is the contact
	 * button, which is given id 0x354. The button starts hidden until PhoneNumTextWatcher sees
	 * text.
	 */
	private ImageView createClearButton(EditText input, int anchorId) {
		ImageView clearButton = new ImageView(activity);
		clearButton.setImageResource(ResourceUtils.getDrawableId(activity,
				"ump_mcharge_iocn_delete"));
		RelativeLayout.LayoutParams params = createRelativeWrapParams();
		params.addRule(RelativeLayout.LEFT_OF, anchorId);
		params.addRule(RelativeLayout.CENTER_VERTICAL);
		params.setMargins(0, 0, DensityUtil.dipToPx(activity, 6.0f), 0);
		clearButton.setLayoutParams(params);
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new ClearTextClickListener(this, input));
		return clearButton;
	}

	private View getTabView() {
		LinearLayout tabLayout = new LinearLayout(activity);
		tabLayout.setLayoutParams(createLinearMatchWidthParams());
		chargeTabButton = createTabButton("手机充值", true);
		recordTabButton = createTabButton("充值记录", false);
		tabLayout.addView(chargeTabButton);
		tabLayout.addView(recordTabButton);
		return tabLayout;
	}

	private View getChargeContentView() {
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(createLinearMatchParams());

		RelativeLayout phoneLayout = new RelativeLayout(activity);
		LinearLayout.LayoutParams phoneParams = createLinearMatchWidthParams();
		phoneParams.setMargins(DensityUtil.dipToPx(activity, 10.0f), DensityUtil.dipToPx(activity, 17.0f), DensityUtil.dipToPx(activity, 10.0f), 0);
		phoneLayout.setLayoutParams(phoneParams);

		phoneInput = new EditText(activity);
		phoneInput.setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_phone_input_edit_bg"));
		phoneInput.setHint("请输入手机号");
		phoneInput.setId(0x3241);
		// The voice button is laid over this field's left edge, and the left padding starts typed
		// text to the right of that area.
		phoneInput.setPadding(DensityUtil.dipToPx(activity, 47.0f), 0, 0, 0);
		phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		phoneInput.setLayoutParams(createRelativeMatchWidthParams());
		// The field is filled before the watcher is attached, so the initial text does not run
		// PhoneNumTextWatcher.
		setPhoneNum(initialPhone);
		phoneInput.addTextChangedListener(new PhoneNumTextWatcher(this));
		phoneLayout.addView(phoneInput);

		clearButton = createClearButton(phoneInput, 0x354);
		phoneLayout.addView(clearButton);

		Button voiceButton = new Button(activity);
		RelativeLayout.LayoutParams voiceParams = createRelativeWrapParams();
		voiceParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		voiceButton.setLayoutParams(voiceParams);
		voiceButton.setId(0x352);
		voiceButton.setBackgroundDrawable(new StateDrawable(activity, "ump_phone_input_voice_bg_normal", "ump_phone_input_voice_bg_on").getStateDrawable());
		voiceButton.setOnClickListener(new VoiceInputClickListener(this));
		phoneLayout.addView(voiceButton);

		Button contactButton = new Button(activity);
		RelativeLayout.LayoutParams contactParams = createRelativeWrapParams();
		contactParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		contactButton.setLayoutParams(contactParams);
		contactButton.setBackgroundDrawable(new StateDrawable(activity, "ump_phone_input_contact_bg_normal", "ump_phone_input_contact_bg_on").getStateDrawable());
		contactButton.setOnClickListener(new ContactPickClickListener(this));
		contactButton.setId(0x354);
		phoneLayout.addView(contactButton);

		container.addView(phoneLayout);

		LinearLayout divider = new LinearLayout(activity);
		LinearLayout.LayoutParams dividerParams = createLinearWrapWidthParams();
		// The weight-1 spacer takes all spare height, pushing the next button to the bottom of the
		// form.
		dividerParams.weight = 1.0f;
		divider.setLayoutParams(dividerParams);
		container.addView(divider);

		nextStepButton = createButton(0x10700001, "下一步", 0);
		((LinearLayout.LayoutParams) nextStepButton.getLayoutParams()).setMargins(0, 0, 0, DensityUtil.dipToPx(activity, 17.0f));
		nextStepButton.setOnClickListener(this);
		// With no initial number the button starts disabled; PhoneNumTextWatcher enables it once
		// text appears.
		if (TextUtils.isEmpty(phoneInput.getText().toString())) {
			nextStepButton.setEnabled(false);
		}
		container.addView(nextStepButton);
		return container;
	}

	private View getRecordContentView() {
		LinearLayout container = new LinearLayout(activity);
		container.setOrientation(LinearLayout.VERTICAL);
		container.setLayoutParams(createLinearMatchParams());
		TextView tipText = new TextView(activity);
		tipText.setText("仅显示10笔充值记录");
		LinearLayout.LayoutParams tipParams = createLinearWrapParams();
		tipParams.leftMargin = DensityUtil.dipToPx(activity, 10.0f);
		tipText.setLayoutParams(tipParams);
		tipText.setTextColor(0xff737373);
		container.addView(tipText);
		View recordView = new ChargeRecordView(activity).getChargeRecordView();
		// ChargeRecordView gives null when there are no records, and the tip line is then reused
		// as the empty message.
		if (recordView == null) {
			tipText.setText("没有充值记录！");
		} else {
			container.addView(recordView);
		}
		return container;
	}

	private boolean isPhoneNumValid() {
		String text = phoneInput.getText().toString();
		return AppUtils.isPhoneNumber(text);
	}

	/**
	 * Saves the number for onSuccess and shows the loading dialog that onSuccess or onError
	 * dismisses. It then posts request code 304001 with the number and channel id.
	 */
	public void queryChargeInfo(String phone) {
		phoneNumber = phone;
		loadingDialog.show();
		String[][] params = { { "pickupMobileId", phone},
				{ "channelId", "YOUR_CHANNEL_ID" } };
		RequestParams requestParams = new RequestParams("304001", params);
		HttpPostClient.getInstance(activity).send(activity,
				"https://payment.example:8080/wirelessbusi/commenurl",
				requestParams, new RequestCallback(this));
	}

	@Override
	public void onSuccess(int statusCode, Object response) {
		// Skips all UI work once the activity is finishing, so no dialog is touched on a closing
		// window.
		if (!activity.isFinishing()) {
			loadingDialog.dismiss();
			// The reply is treated as XML text; a null parse result is reported as a failed query.
			String xml = (String) response;
			Logger.log(xml);
			Map<String, String> dataMap = (Map) ResponseParser.parseXmlToMap(xml);
			if (dataMap == null) {
				AppUtils.showToast(activity, "查询失败");
			} else if ("0000".equals(dataMap.get("retCode"))) {
                RechargeRecord record = new RechargeRecord();
                record.setLocation(dataMap.get("provName"));
                record.setRemark(dataMap.get("provCode"));
                // The number comes from the saved field, not from the reply.
                record.setPhoneNumber(phoneNumber);
                record.setMemo(dataMap.get("dealerCode"));
                record.setOperator(dataMap.get("dealerCode"));
				String feeRule = dataMap.get("feeRule");
				if (TextUtils.isEmpty(feeRule)
						|| !AppUtils.isDigits(feeRule)) {
					showBusyError(record);
				} else {
					// The bar is escaped because split takes a regex; each piece becomes one
					// charge option, in reply order.
					String[] options = feeRule.split("\\|");
					if (options.length > 0) {
						record.setOptions(options);
						openChargeActivity(phoneNumber, record);
					} else {
						showBusyError(record);
					}
				}
			} else {
				AppUtils.showAlert(activity, "提示", (String) dataMap
						.get("retMsg"));
			}
		}
	}

	/**
	 * RechargeRecord travels as an intent extra, so it must be Serializable or Parcelable; the
	 * result returns under request code 456.
	 */
	private void openChargeActivity(String phone, RechargeRecord record) {
        Intent intent = new Intent(activity, DallanexChargeActivity.class);
        intent.putExtra("phoneNum", phone);
        intent.putExtra("record", record);
        activity.startActivityForResult(intent, 456);
    }

	private void showBusyError(RechargeRecord record) {
        record.setOptions(new String[0]);
		AppUtils.showAlert(activity, "提示", "系统忙，请稍后再试");
	}

	@Override
	public void onError(int statusCode, Throwable error, Object response) {
		if (!activity.isFinishing()) {
			loadingDialog.dismiss();
			// The no-op click listener and a key listener that returns false leave dismissal to
			// the dialog's defaults.
			AppUtils.showAlertWithKeyListener(activity, "提示", "网络异常，请稍后重试",
					new EmptyDialogClickListener(this),
					new DialogKeyListener(this));
		}
	}

	@Override
	protected void fillContent(LinearLayout body) {
		// The tab strip goes above the content container. The charge form is built once and kept,
		// so switching back re-adds the same view with its typed text.
		body.addView(getTabView());
		ImageButton backButton = (ImageButton) findViewById(4);
		backButton.setVisibility(View.GONE);
		contentContainer = new LinearLayout(activity);
		contentContainer.setOrientation(LinearLayout.VERTICAL);
		LinearLayout.LayoutParams contentParams = createLinearMatchParams();
		contentParams.setMargins(DensityUtil.dipToPx(activity, 10.0f), DensityUtil.dipToPx(activity, 10.0f), DensityUtil.dipToPx(activity, 10.0f), DensityUtil.dipToPx(activity, 10.0f));
		contentContainer.setLayoutParams(contentParams);
		chargeContentView = getChargeContentView();
		contentContainer.addView(chargeContentView);
		body.addView(contentContainer);
	}

	public void showRecordTab(boolean refresh) {
		recordTabButton.setTextColor(selectedTextColor);
		recordTabButton.setBackgroundResource(ResourceUtils.getDrawableId(activity, tabSelectedBackground));
		chargeTabButton.setTextColor(unselectedTextColor);
		chargeTabButton.setBackgroundResource(ResourceUtils.getDrawableId(activity, tabUnselectedBackground));
		contentContainer.removeAllViews();
		// The record list is built on first show or when refresh is true; otherwise the earlier
		// list is reused, so new records appear only after a refresh.
		if (recordContentView == null || refresh) {
			recordContentView = getRecordContentView();
		}
		contentContainer.addView(recordContentView);
		// Clearing and then requesting focus moves focus into the newly shown content.
		recordContentView.clearFocus();
		recordContentView.requestFocus();
	}

	@Override
	public void onClick(View v) {
		// Clicks are told apart by identity against the stored tab and next views.
		if (v == chargeTabButton) {
			AppUtils.hideKeyboard(activity);
			chargeTabButton.setTextColor(selectedTextColor);
			chargeTabButton.setBackgroundResource(ResourceUtils.getDrawableId(activity, tabSelectedBackground));
			recordTabButton.setTextColor(unselectedTextColor);
			recordTabButton.setBackgroundResource(ResourceUtils.getDrawableId(activity, tabUnselectedBackground));
			contentContainer.removeAllViews();
			contentContainer.addView(chargeContentView);
			chargeContentView.clearFocus();
			chargeContentView.requestFocus();
		} else if (v == recordTabButton) {
			AppUtils.hideKeyboard(activity);
			showRecordTab(false);
		} else if (v == nextStepButton) {
			MobclickAgent.onEvent(activity, "nextstepclick");
			if (isPhoneNumValid()) {
				phoneNumber = phoneInput.getText().toString();
				queryChargeInfo(phoneNumber);
				// The next button is throttled only after a valid number is sent; an invalid
				// number just shows an alert.
				AppUtils.disableClickTemporarily(nextStepButton);
			} else {
				AppUtils.showAlert(activity, "提示", "请输入正确的手机号码");
			}
		}
	}

	/**
	 * Does nothing until getChargeContentView has created the field. phoneNum must not be null,
	 * because its length places the cursor at the end. Text longer than 11 characters is cut by
	 * PhoneNumTextWatcher once it is attached.
	 */
	public void setPhoneNum(String phoneNum) {
		if (phoneInput != null) {
			phoneInput.setText(phoneNum);
			phoneInput.setSelection(phoneNum.length());
		}
	}
}
