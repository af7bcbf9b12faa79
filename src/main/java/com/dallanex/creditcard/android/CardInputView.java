/*
 * Builds the card-payment input page for either a saved card (first constructor) or a newly
 * entered card (second constructor). fillContent lays out a bank header, then one input row for
 * each field code in a comma-separated list, then a confirm button. A field whose row was never
 * built stays null, and allFieldsFilled, validateAll, buildRequest and hasAnyInput all skip null
 * fields, so the field list alone decides what is required and sent. Network replies come back
 * through onResponse and onFailure, keyed by request id: id 7 starts the SMS countdown, and id 5
 * with code "0000" builds PaymentParams from the fields and sends the follow-up request.
 */
package com.dallanex.creditcard.android;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as its own ResponseCallback, but the follow-up request sent from onResponse reports back
 * through the separate listener field.
 */
public class CardInputView extends BasePageView implements ResponseCallback {
	private String tag = "UmpPayElementsInputView";
	private CardItem cardInfo; // 信用卡信息
	private BankDetail bankInfo; // 银行卡信息
	/**
	 * Set only by the second constructor. "0" selects the debit function code and the debit header
	 * label, while "1" or "2" selects credit. A saved card reads the same codes from
	 * cardInfo.getRemark() instead.
	 */
	private String cardType; // 信用卡类型0/1/2
	/**
	 * Full card number from the second constructor. buildCardInfoView shows its last four
	 * characters, so it needs at least four of them or substring throws, and buildRequest sends it
	 * RSA-encrypted.
	 */
	private String cardNumber; // 信用卡号
	private String productId; // 产品号
	/**
	 * True only through the first constructor. It switches the ID check to four characters, makes
	 * the phone row masked and read-only, and makes buildRequest send the saved-card values.
	 */
	boolean fromSavedCard = false; // 是否通过历史信息进入

	EditText idCardInput; // 身份证输入
	EditText holderNameInput; // 持卡人姓名输入
	EditText cvv2Input;// cvv2输入
	EditText smsCodeInput; // 短信验证码输入
	EditText phoneInput;// 手机号码输入
	EditText passwordInput;// 密码输入
	Button getCodeButton; // 获取验证码的button
	Button confirmButton;// 支付确认button
	PasswordKeyboard inputHelper;
	PopupWindow tipPopup;
	int popupWidth;
	TextView popupTextView;

	String expiryMonth;// 支付有效期-月
	String expiryYear;// 支付有效期-年

	Button yearButton;// 有效期input
	Button monthButton;// 有效期input
	EditText focusHolder;
	/**
	 * buildRequest sends only the last element of this list as the password, or an empty string
	 * when the list is empty. The text in passwordInput is never sent directly.
	 */
	List<String> passwordHistory;// 密码输入的缓存
	/**
	 * As with passwordHistory, only the last element is sent as the CVN, not the current text of
	 * cvv2Input.
	 */
	List<String> cvv2History;// cvv2输入的缓存
	DialogHelper loadingDialog;

	int passwordId = 7 + 0x30000;
	private int confirmButtonId = 9 + 0x30000;
	int cvv2Id = 17 + 0x30000;
	private int holderNameId = 3 + 0x30000;
	private int idCardId = 4 + 0x30000;
	/**
	 * bankIconId and getCodeButtonId are also used in RelativeLayout RIGHT_OF and LEFT_OF rules,
	 * so siblings can be placed beside the views that carry these ids.
	 */
	public int phoneInputId = 1 + 0x20000;
	public int getCodeButtonId = 2 + 0x20000;
	public int bankIconId = 3 + 0x20000;
	/**
	 * Filled only on the saved-card path, from cardInfo.getLogoUrl(). For a new card it stays "",
	 * and the SMS-sent message then names no number.
	 */
	String maskedPhone = "";// 历史信用卡手机号
	/**
	 * Stays "" when the card type is none of "0", "1" or "2".
	 */
	String payFunCode = "";// 支付功能码
	/**
	 * -1 means no item is pre-checked when the year dialog opens. The same holds for monthIndex.
	 */
	int yearIndex = -1;
	int monthIndex = -1;
	/**
	 * Boxed Booleans that allFieldsFilled, isExpiryValid and hasAnyInput unbox. An expiry counts
	 * as complete only when both the month flag and the year flag are true.
	 */
	Boolean monthSelected = false;
	Boolean yearSelected = false;
	/**
	 * Sets the CVV2 watcher cap and the tip text. isCvv2Valid checks for length 3 on its own, so
	 * changing this value does not change validation.
	 */
	private final int cvv2Length = 3;
	/**
	 * Set by buildFieldsView when code "03" appears. Without that code, expiry is never required
	 * or sent.
	 */
	private boolean hasExpiryField = false;
	private boolean hasPhoneField = false;
	boolean pendingFlag = false;
	/**
	 * Milliseconds that scheduleDelayed waits before RetryQueryTask runs.
	 */
	private final int delayMillis = 3000;
	private final String debitType = "0";
	private final String cardTypeThree = "3";
	private final String cardTypeNine = "9";
	private final String cardTypeTen = "10";
	private final String cardTypeEleven = "11";
	private final String cardTypeTwelve = "12";
	private final String cardTypeThirteen = "13";
	private TextView bankLabel;
	/**
	 * isPaymentSuccess treats an order state as a success only when it exactly equals one of these
	 * strings.
	 */
	private String[] successStates = { "9", "10", "12", "13" };
	/**
	 * One shared instance serves both the CVV2 and the password inputs.
	 */
	private View.OnTouchListener touchListener = new KeyboardTouchListener(
			this);
	int state = 0;
	/**
	 * Wrapped in a ResponseHandler for the request that onResponse sends after a successful id-5
	 * reply.
	 */
	ResponseCallback listener = new PaymentResponseHandler(this);
	ImageView holderNameClearIcon;
	ImageView idCardClearIcon;
	ImageView phoneClearIcon;
	ImageView holderNameTip;
	ImageView idCardTip;
	ImageView cvv2Tip;
	ImageView passwordTip;
	ImageView phoneTip;
	ImageView smsCodeTip;
	ImageView smsCodeClearIcon;
	
	/**
	 * Only requires non-empty text. The 20-character cap comes from the LengthFilter in
	 * buildHolderNameRow.
	 */
	final boolean isHolderNameValid() {
		if (TextUtils.isEmpty(holderNameInput.getText().toString()))
			return false;
		return true;
	}

	final boolean isPhoneValid() {		
		if(!AppUtils.isValidPhone(phoneInput.getText().toString()))
			return false;
		return true;
	}
	
	/**
	 * Requires exactly four characters, which matches the four-character watcher cap and the
	 * numeric input type set in buildSmsRow.
	 */
	final boolean isSmsCodeValid() {
		String smsInput = smsCodeInput.getText().toString();
		if(smsInput==null||smsInput.length()!=4)
			return false;
		return true;
	}
	
	/**
	 * The text is upper-cased first, so a lowercase x passes. Saved cards need four characters:
	 * either four digits, or three digits followed by a digit, comma, x or X, because [0-9,x,X]
	 * also admits a comma. "123X" passes. New cards need 18 characters: 17 digits and then that
	 * same final class, so "12345678901234567x" passes after upper-casing. The patterns are
	 * compiled again on every call.
	 */
	final boolean isIdCardValid() {
		String idCardInputText = idCardInput.getText().toString();
		idCardInputText = idCardInputText.toUpperCase();
		if (fromSavedCard) {
			Pattern p = Pattern.compile("[0-9]{4}");
			Pattern p2 = Pattern.compile("[0-9]{3}[0-9,x,X]");
			Matcher m = p.matcher(idCardInputText);
			Matcher m2 = p2.matcher(idCardInputText);
			if (m.matches() || m2.matches())
				return true;
			return false;
		}
		Pattern p = Pattern.compile("[0-9]{17}[0-9,x,X]");
		Matcher m = p.matcher(idCardInputText);
		if(m.matches())
			return true;
		return false;
	}
	/**
	 * Requires exactly six characters, which matches the six-character watcher cap in
	 * buildPasswordRow.
	 */
	final boolean isPasswordValid(){
		String passwordInputText = passwordInput.getText().toString();
		if(!TextUtils.isEmpty(passwordInputText)&&passwordInputText.length()==6)
			return true;
		return false;
	}
	final void scheduleDelayed() {
		// Each call posts another RetryQueryTask to this view's message queue, and nothing here
		// removes earlier posts.
		this.postDelayed(new RetryQueryTask(this), delayMillis);
	}

	/**
	 * Used for a saved card. The card type comes from cardInfo.getRemark(): "0" gives the debit
	 * function code, "1" or "2" gives the credit code, and anything else leaves payFunCode empty.
	 * initPopup runs here, before any row exists, so the tooltip popup is ready before a tip icon
	 * can be tapped.
	 */
	public CardInputView(DallanexActivity activity, CardItem cardInfo) {
		super(activity, true);
		this.cardInfo = cardInfo;
		this.loadingDialog = new DialogHelper(activity);
		this.fromSavedCard = true;
		this.passwordHistory = new ArrayList<String>();
		this.cvv2History = new ArrayList<String>();
		String cardType = cardInfo.getRemark();
		if (debitType.equals(cardType)) {
			payFunCode = activity.payDebitFunCode;
		} else if ("1".equals(cardType) || "2".equals(cardType)) {
			payFunCode = activity.payCreditFunCode;
		}
		initPopup();
	}

	/**
	 * Used for a newly entered card. cardBin is kept as cardNumber, and the same type codes as in
	 * the saved-card constructor select payFunCode.
	 */
	public CardInputView(DallanexActivity activity, String cardType,
			String cardBin, String productId, BankDetail bankInfo) {
		super(activity, true);
		this.fromSavedCard = false;
		this.bankInfo = bankInfo;
		this.cardType = cardType;
		this.cardNumber = cardBin;
		this.productId = productId;
		this.loadingDialog = new DialogHelper(activity);
		this.passwordHistory = new ArrayList<String>();
		this.cvv2History = new ArrayList<String>();
		if (debitType.equals(cardType)) {
			payFunCode = activity.payDebitFunCode;
		} else if ("1".equals(cardType) || "2".equals(cardType)) {
			payFunCode = activity.payCreditFunCode;
		}
		initPopup();
	}

	
	/**
	 * The input and its tip icon share a weighted RelativeLayout, so the fixed CVV2 hint image
	 * keeps its own width to the right. Assigning cvv2Input here is what makes CVV2 required and
	 * sent.
	 */
	private View createCvv2Row(String label, String hint, int id, int width) {
		LinearLayout ll = new LinearLayout(activity);
		LinearLayout.LayoutParams parms = linearMatchWidthParams();
		parms.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
		ll.setLayoutParams(parms);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		RelativeLayout rl = new RelativeLayout(activity);
		LinearLayout.LayoutParams lp = linearMatchWidthParams();
		lp.weight = 1;
		lp.setMargins(0, 0, DensityUtil.dipToPx(activity, 21), 0);
		rl.setLayoutParams(lp);

		cvv2Input = createEditTextWithWidth(hint, id, width);
		cvv2Input.setOnTouchListener(touchListener);
		cvv2Input.setPadding(DensityUtil.dipToPx(activity, 8), 0, 0, 0);
		cvv2Input.setOnFocusChangeListener(new Cvv2FocusListener(this));
		cvv2Input
				.addTextChangedListener(new MaxLengthWatcher(this, cvv2Input,
						cvv2Length));
		rl.addView(cvv2Input, relativeMatchWidthParams());

		cvv2Tip = this.createTipIcon("CVN2应为" + cvv2Length + "位数字");
		rl.addView(cvv2Tip);
		ll.addView(rl);

		ImageView bankIcon = new ImageView(activity);
		bankIcon.setImageResource(ResourceUtils.getDrawableId(activity,
				"ump_cvv2_tip"));
		ll.addView(bankIcon, linearWrapParams());
		return ll;
	}

	/**
	 * The icon starts GONE, and updateIconVisibility decides when it shows. A tap hands the bound
	 * EditText to ClearTextListener.
	 */
	private ImageView createClearIcon(EditText editText) {
		ImageView icon = new ImageView(activity);
		icon.setImageResource(ResourceUtils.getDrawableId(activity, "ump_iocn_delete"));
		RelativeLayout.LayoutParams param = relativeWrapParams();
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.setMargins(0, 0, DensityUtil.dipToPx(activity, 6), 0);
		icon.setLayoutParams(param);
		icon.setVisibility(View.GONE);
		icon.setOnClickListener(new ClearTextListener(this, editText));
		return icon;
	}

	Map<String, String> buildParams(Map<String, String> payParam,
			Bundle bundle) {
		if (payParam == null) {
			payParam = new HashMap<String, String>();
		}
		if (bundle == null || bundle.size() == 0) {
			return payParam;
		}
		Set<String> bundleSet = bundle.keySet();

		for (String key : bundleSet) {
			payParam.put(key, bundle.getString(key));
		}

		return payParam;
	}



	/**
	 * Typing the first character (wasEmpty true, isEmpty false) shows the clear icon and hides the
	 * tip. Deleting the last character hides both icons. Editing non-empty text that did not
	 * overflow while the tip is visible swaps the tip for the clear icon. Every other case,
	 * including an overflow, leaves both icons as they are.
	 */
	void updateIconVisibility(boolean wasEmpty, boolean isEmpty,
			ImageView tipIcon, ImageView clearIcon, boolean overflowed) {
		if (wasEmpty && !isEmpty) {
			clearIcon.setVisibility(View.VISIBLE);
			tipIcon.setVisibility(View.GONE);
		} else if (!wasEmpty && isEmpty) {
			clearIcon.setVisibility(View.GONE);
			tipIcon.setVisibility(View.GONE);
		} else if (!(wasEmpty || isEmpty || overflowed) && tipIcon.getVisibility() == View.VISIBLE) {
			tipIcon.setVisibility(View.GONE);
			clearIcon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * The 40dp right padding keeps the text clear of the tip and clear icons, which overlay the
	 * right edge of the input.
	 */
	private View buildHolderNameRow(String label, String hint, int id, int width) {
		RelativeLayout row = new RelativeLayout(activity);
		LinearLayout.LayoutParams lp = linearMatchWidthParams();
		lp.setMargins(0, DensityUtil.dipToPx(activity, 15), 0, 0);
		row.setLayoutParams(lp);

		// EditText
		holderNameInput = createEditTextWithWidth(hint, id, width);
		holderNameInput.addTextChangedListener(new MaxLengthWatcher(this,
				holderNameInput, Integer.MAX_VALUE));
		holderNameInput.setPadding(DensityUtil.dipToPx(activity, 8), 0,
				DensityUtil.dipToPx(activity, 40), 0);
		holderNameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		holderNameInput.setOnFocusChangeListener(new HolderNameFocusListener(this));
		row.addView(holderNameInput, relativeMatchWidthParams());
		holderNameTip = this.createTipIcon("请输入持卡人姓名");
		row.addView(holderNameTip);
		holderNameClearIcon = this.createClearIcon(holderNameInput);
		row.addView(holderNameClearIcon);

		return row;
	}

	
	/**
	 * Any non-empty text counts, including whitespace only.
	 */
	boolean hasText(EditText element) {
		String txt = element.getText().toString();
		if (TextUtils.isEmpty(txt)) {
			return false;
		}
		return true;
	}

	/**
	 * The watcher cap here, 4 for a saved card and 18 otherwise, matches the two lengths that
	 * isIdCardValid accepts.
	 */
	private View buildIdCardRow(String label, String hint, int id, int width) {
		RelativeLayout row = new RelativeLayout(activity);
		LinearLayout.LayoutParams lp = linearMatchWidthParams();
		lp.setMargins(0, DensityUtil.dipToPx(activity, 15), 0, 0);
		row.setLayoutParams(lp);

		// EditText
		idCardInput = createEditTextWithWidth(hint, id, width);
		idCardInput.setKeyListener(new IdCardKeyListener(this));
		idCardInput.setPadding(DensityUtil.dipToPx(activity, 8), 0,
				DensityUtil.dipToPx(activity, 40), 0);
		idCardInput.setOnFocusChangeListener(new IdCardFocusListener(this));
		idCardInput.setCursorVisible(true);
		if (fromSavedCard) {
			idCardInput.addTextChangedListener(new MaxLengthWatcher(this,
					idCardInput, 4));
		} else {
			idCardInput.addTextChangedListener(new MaxLengthWatcher(this,
					idCardInput, 18));
		}
		idCardInput.setClickable(true);
		idCardInput.setFocusable(true);
		row.addView(idCardInput, relativeMatchWidthParams());
		idCardTip = this.createTipIcon("请正确输入身份证号码");
		row.addView(idCardTip);
		idCardClearIcon = this.createClearIcon(idCardInput);
		row.addView(idCardClearIcon);

		return row;
	}

	
	
	/**
	 * Unlike the name and ID rows, this row has a tip icon but no clear icon.
	 */
	private View buildPasswordRow(String label, String hint, int id, int width) {
		RelativeLayout row = new RelativeLayout(activity);
		LinearLayout.LayoutParams lp = linearMatchWidthParams();
		lp.setMargins(0, DensityUtil.dipToPx(activity, 15), 0, 0);
		row.setLayoutParams(lp);

		// EditText
		passwordInput = createEditTextWithWidth(hint, id, width);
		passwordInput.setPadding(DensityUtil.dipToPx(activity, 8), 0, 0, 0);
		passwordInput.setOnTouchListener(touchListener);
		passwordInput
				.setOnFocusChangeListener(new PasswordFocusListener(this));
		passwordInput.addTextChangedListener(new MaxLengthWatcher(this,
				passwordInput, 6));
		row.addView(passwordInput, relativeMatchWidthParams());
		passwordTip = this.createTipIcon("密码填写错误");
		row.addView(passwordTip);

		return row;
	}

	/**
	 * The icon starts hidden and is pinned to the right edge. A tap passes the hint text and the
	 * icon itself to DropdownClickListener.
	 */
	private ImageView createTipIcon(String hint) {
		ImageView icon = new ImageView(activity);
		icon.setImageResource(
				ResourceUtils.getDrawableId(activity, "ump_allpage_tip_icon"));
		RelativeLayout.LayoutParams param = relativeWrapParams();
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.setMargins(0, 0, DensityUtil.dipToPx(activity, 6), 0);
		icon.setLayoutParams(param);
		icon.setVisibility(View.GONE);
		icon.setOnClickListener(new DropdownClickListener(this, hint, icon));
		return icon;
	}

	/**
	 * For example, "10" returns true, while "11" or null returns false, because equals is called
	 * on the array entries.
	 */
	boolean isPaymentSuccess(String orderState) {
		boolean isOnList = false;
		for (int i = 0; i < successStates.length; i++) {
			if (successStates[i].equals(orderState)) {
				isOnList = true;
				break;
			}
		}
		return isOnList;
	}

	/**
	 * Type 1 builds the year button and type 2 the month button, each followed by its unit label.
	 * Any other type returns an empty layout.
	 */
	private LinearLayout buildDatePickerRow(int type) {
		LinearLayout ll = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutParm = linearWrapHeightParams();
		layoutParm.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
		ll.setLayoutParams(layoutParm);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		if (type == 1) {

			yearButton = new Button(activity);
			yearButton.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams buttonlayout = linearHeightParams(DensityUtil.dipToPx(activity, 30));
			buttonlayout.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
			yearButton.setLayoutParams(buttonlayout);
			yearButton.setBackgroundDrawable(new StateDrawableImpl(activity,
					"ump_selectdate_btn_normal", "ump_selectdate_btn_down")
					.getDrawable());
			yearButton.setOnClickListener(new ShowYearPickerListener(this));
			ll.addView(yearButton);

			TextView btnText = new TextView(activity);
			btnText.setTextSize(TextSizes.textSizeCaption);
			btnText.setTextColor(Color.rgb(76, 89, 110));
			btnText.setText("年");
			ll.addView(btnText);

		} else if (type == 2) {
			monthButton = new Button(activity);
			monthButton.setGravity(Gravity.LEFT);
			LinearLayout.LayoutParams buttonlayout = linearHeightParams(DensityUtil.dipToPx(activity, 30));
			buttonlayout.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
			monthButton.setLayoutParams(buttonlayout);
			monthButton.setBackgroundDrawable(new StateDrawableImpl(activity,
					"ump_selectdate_btn_normal", "ump_selectdate_btn_down")
					.getDrawable());
			monthButton.setOnClickListener(new ShowMonthPickerListener(this));
			ll.addView(monthButton);

			TextView btnText = new TextView(activity);
			btnText.setTextSize(TextSizes.textSizeCaption);
			btnText.setTextColor(Color.rgb(76, 89, 110));
			btnText.setText("月");
			ll.addView(btnText);
		}

		return ll;
	}

	/**
	 * 初始化popupView
	 */
	private void initPopup() {
		// The single popup and its text view are reused for every tip, at a fixed width of 160dp.
		// Setting a background drawable together with outside-touchable lets a touch outside the
		// popup dismiss it.
		popupWidth = DensityUtil.dipToPx(activity, 160);
		LinearLayout popupLayout = new LinearLayout(activity);
		popupLayout.setLayoutParams(linearWrapParams());
		popupLayout.setBackgroundResource(
				ResourceUtils.getDrawableId(activity, "ump_allpage_prompt_bg"));
		popupTextView = new TextView(activity);
		popupTextView.setTextColor(ColorPalette.colorAmber);
		popupLayout.addView(popupTextView);
		tipPopup = new PopupWindow(popupLayout, popupWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		tipPopup.setTouchable(true);
		tipPopup.setFocusable(true);
		tipPopup.setOutsideTouchable(true);
		tipPopup.setBackgroundDrawable(new BitmapDrawable());

	}

	/**
	 * The logo resource name is "ump_" plus the lower-cased bank code, which comes from
	 * cardInfo.getCardNumber() for a saved card and bankInfo.getBankCode() for a new one. A code
	 * of "ABC" looks up "ump_abc", and a lookup that returns 0 falls back to "ump_union".
	 */
	private LinearLayout buildCardInfoView() {

		LinearLayout cardinfo = new LinearLayout(activity);
		LinearLayout.LayoutParams paramslayout = linearMatchWidthParams();
		paramslayout.setMargins(0, DensityUtil.dipToPx(activity, 17), 0,
				DensityUtil.dipToPx(activity, 8));
		cardinfo.setLayoutParams(paramslayout);
		cardinfo.setOrientation(LinearLayout.VERTICAL);
		cardinfo.setBackgroundResource(
				ResourceUtils.getDrawableId(activity, "ump_area_bg"));

		RelativeLayout cardinfoTit = new RelativeLayout(activity);
		cardinfoTit.setLayoutParams(linearMatchWidthParams());

		ImageView logoIcon = new ImageView(activity);
		logoIcon.setId(bankIconId);
		String logoUrl = "";
		if (fromSavedCard) {
			logoUrl = cardInfo.getCardNumber();
		} else {
			logoUrl = bankInfo.getBankCode();
		}
		if (ResourceUtils.getDrawableId(activity,
				"ump_" + logoUrl.toLowerCase()) != 0)
			logoIcon.setImageResource(ResourceUtils.getDrawableId(activity,
					"ump_" + logoUrl.toLowerCase()));
		else
			logoIcon.setImageResource(
					ResourceUtils.getDrawableId(activity, "ump_union"));

		RelativeLayout.LayoutParams iconParm = relativeWrapParams();
		iconParm.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		iconParm.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		logoIcon.setLayoutParams(iconParm);
		cardinfoTit.addView(logoIcon);

		bankLabel = new TextView(activity);
		bankLabel.setTextColor(Color.parseColor("#919194"));
		bankLabel.setTextSize(TextSizes.textSizeHeading);
		RelativeLayout.LayoutParams labelParams = relativeWrapParams();
		labelParams.addRule(RelativeLayout.RIGHT_OF, bankIconId);
		labelParams.addRule(RelativeLayout.CENTER_VERTICAL);
		labelParams.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
		bankLabel.setLayoutParams(labelParams);

		// A saved card takes its type from getRemark() and its last four from getValidThru(). A
		// new card takes the last four characters of cardNumber. Types other than "0", "1" and "2"
		// leave the label empty.
		String cardType = "0";
		String lastFour = "0000";
		if (fromSavedCard) {
			cardType = cardInfo.getRemark();
			lastFour = cardInfo.getValidThru();
		} else {
			cardType = CardInputView.this.cardType;
			lastFour = CardInputView.this.cardNumber;
			lastFour = lastFour.substring(lastFour.length() - 4, lastFour.length());
		}
		if ("1".equals(cardType) || "2".equals(cardType)) {
			bankLabel.setText("信用卡 ****" + lastFour);
		} else if("0".equals(cardType)){
			bankLabel.setText("借记卡 ****" + lastFour);
		}
		cardinfoTit.addView(bankLabel);
		cardinfo.addView(cardinfoTit);
		cardinfo.addView(buildFieldsView());

		return cardinfo;
	}

	/**
	 * Assigns each input field only when its code appears, so the code list decides which
	 * validations and request fields apply later.
	 */
	private View buildFieldsView() {
		LinearLayout ll = new LinearLayout(activity);
		LinearLayout.LayoutParams paramslayout = linearMatchWidthParams();
		paramslayout.setMargins(DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10),
				DensityUtil.dipToPx(activity, 10));
		ll.setLayoutParams(paramslayout);
		ll.setOrientation(LinearLayout.VERTICAL);

		// 不可见的输入框，用于初始时占据焦点
		focusHolder = createEditTextWithWidth("just for Focus", -1, 0);
		focusHolder.setClickable(true);
		focusHolder.setFocusable(true);
		focusHolder.requestFocus();

		focusHolder.setInputType(InputType.TYPE_CLASS_PHONE);
		LinearLayout.LayoutParams focusLayout = new LinearLayout.LayoutParams(
				0, 0);
		focusLayout.setMargins(0, DensityUtil.dipToPx(activity, 5), 0, 0);
		focusHolder.setLayoutParams(focusLayout);
		ll.addView(focusHolder);

		// The field list is split on commas, and rows are built in list order. For example,
		// "02,04,[a],08" builds the CVV2 row, the name row, then the phone and SMS rows. Entries
		// starting with "[", the code "05" and unknown codes add nothing. A repeated code builds
		// another row, and the field then points at the newest input.
		String fields = fromSavedCard ? cardInfo.getHolderName() : bankInfo.getCardTypes();
		for (String field : fields.split(",")) {
			if (field.startsWith("["))
				continue;
			if (field.equals("02")) {
				ll.addView(createCvv2Row("卡背面签名栏末尾3位数字", "安全码", cvv2Id, -1));
			} else if (field.equals("03")) {
				hasExpiryField = true;
				ll.addView(buildExpiryRow());
			} else if (field.equals("04")) {
				ll.addView(buildHolderNameRow("", "姓名", holderNameId, -1));
			} else if (field.equals("05")) {
				continue;
			} else if (field.equals("06")) {
				String idTip = "身份证号";
				if (fromSavedCard) {
					idTip = "请输入您身份证号的后四位";
				}
				ll.addView(buildIdCardRow("", idTip, idCardId, 0));
			} else if (field.equals("07")) {
				ll.addView(buildPasswordRow("", "密码", passwordId, -1));
			} else if (field.equals("08")) {
				hasPhoneField = true;
				ll.addView(buildPhoneRow());
			}
		}
		return ll;
	}

	/**
	 * The month picker is added before the year picker, so the row reads "有效期", month, then year.
	 */
	private View buildExpiryRow() {
		LinearLayout ll = new LinearLayout(activity);
		LinearLayout.LayoutParams layoutparam = linearMatchWidthParams();
		layoutparam.setMargins(0, DensityUtil.dipToPx(activity, 15), 0, 0);
		ll.setBackgroundResource(
				ResourceUtils.getDrawableId(activity, "ump_edit_bg_normal"));
		ll.setLayoutParams(layoutparam);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		TextView expiryDateTitle = new TextView(activity);
		expiryDateTitle.setText("有效期");
		expiryDateTitle.setTextSize(TextSizes.textSizeCaption);
		expiryDateTitle.setTextColor(Color.rgb(111, 111, 111));
		LinearLayout.LayoutParams expiryDateTitleParms = linearWrapParams();
		expiryDateTitleParms.setMargins(DensityUtil.dipToPx(activity, 4), 0, 0, 0);
		ll.addView(expiryDateTitle, expiryDateTitleParms);

		ll.addView(buildDatePickerRow(2));
		ll.addView(buildDatePickerRow(1));

		return ll;
	}

	/**
	 * Offers ten choices, the current year Y and Y+1 through Y+9. yearIndex pre-checks the last
	 * pick.
	 */
	final void showYearPicker() {
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		String[] yearStr = { "" + year, "" + (year + 1), "" + (year + 2),
				"" + (year + 3), "" + (year + 4), "" + (year + 5),
				"" + (year + 6), "" + (year + 7), "" + (year + 8),
				"" + (year + 9) };
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle("有效期-年");
		alertDialog.setSingleChoiceItems(yearStr, yearIndex,
				new YearPickerListener(this, yearStr));
		alertDialog.create().show();
	}

	/**
	 * Months are zero-padded, so isExpiryValid receives strings such as "03/" followed by the
	 * year, and buildRequest sends the year followed by "03".
	 */
	final void showMonthPicker() {
		String[] monthStr = { "01", "02", "03", "04", "05", "06", "07", "08",
				"09", "10", "11", "12" };
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
		alertDialog.setTitle("有效期-月");
		alertDialog.setSingleChoiceItems(monthStr, monthIndex,
				new MonthPickerListener(this, monthStr));
		alertDialog.create().show();
	}

	/**
	 * Both branches end with the SMS row, so field code "08" always brings the SMS code input with
	 * it.
	 */
	private View buildPhoneRow() {
		LinearLayout ll = new LinearLayout(activity);
		LinearLayout.LayoutParams paramslayout = linearMatchWidthParams();
		paramslayout.setMargins(0, DensityUtil.dipToPx(activity, 15), 0, 0);
		ll.setLayoutParams(paramslayout);
		ll.setOrientation(LinearLayout.VERTICAL);

		if (!fromSavedCard) {


			RelativeLayout phoneRow = new RelativeLayout(activity);
			LinearLayout.LayoutParams phoneRowParams = linearMatchWidthParams();
			phoneRowParams.bottomMargin = DensityUtil.dipToPx(activity, 15);
			phoneRow.setLayoutParams(phoneRowParams);

			phoneInput = createEditText("手机号码", phoneInputId);
			phoneInput.setPadding(DensityUtil.dipToPx(activity, 8), 0, 0, 0);
			phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
			phoneInput.setOnFocusChangeListener(new PhoneFocusListener(this));
			phoneInput
					.addTextChangedListener(new MaxLengthWatcher(this,
							phoneInput, 11));
			phoneRow.addView(phoneInput, relativeMatchWidthParams());
			phoneTip = this.createTipIcon("请正确输入银行预留手机号码");
			phoneRow.addView(phoneTip);
			phoneClearIcon = this.createClearIcon(phoneInput);
			phoneRow.addView(phoneClearIcon);
			ll.addView(phoneRow);
		} else {
			// For a saved card the phone comes from getLogoUrl() and is shown masked:
			// "13812345678" becomes "138****5678". A value shorter than four characters makes
			// substring throw. The input is disabled, so its masked text is never edited.
			String logoUrl = cardInfo.getLogoUrl();
			maskedPhone = logoUrl;

			phoneInput = createEditText("手机号码", phoneInputId);
			phoneInput.setPadding(DensityUtil.dipToPx(activity, 8), 0, 0, 0);
			String maskedNumber = logoUrl.substring(0, 3)
					+ "****"
					+ logoUrl.substring(logoUrl.length() - 4, logoUrl.length());
			phoneInput.setText(maskedNumber);
			phoneInput.setFocusable(false);
			phoneInput.setEnabled(false);
			// The cast assumes createEditText gave the input LinearLayout.LayoutParams, which are
			// then changed in place.
			LinearLayout.LayoutParams elementslayout = (LinearLayout.LayoutParams) phoneInput
					.getLayoutParams();
			elementslayout.bottomMargin = DensityUtil.dipToPx(activity, 15);

			ll.addView(phoneInput);
		}
		ll.addView(buildSmsRow());
		return ll;
	}

	/**
	 * The tip and clear icons use LEFT_OF rules against getCodeButtonId, so they sit just left of
	 * the button instead of under it.
	 */
	private View buildSmsRow() {
		RelativeLayout ll = new RelativeLayout(activity);
		ll.setLayoutParams(linearMatchWidthParams());

		smsCodeInput = createInputField(0);
		smsCodeInput.setHint("短信验证码");
		smsCodeInput.setPadding(DensityUtil.dipToPx(activity, 8), 0, 0, 0);
		smsCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		smsCodeInput.setOnFocusChangeListener(new SmsCodeFocusListener(this));
		smsCodeInput
				.addTextChangedListener(new MaxLengthWatcher(this,
						smsCodeInput, 4));
		ll.addView(smsCodeInput);
		RelativeLayout.LayoutParams elementslayout = new RelativeLayout.LayoutParams(
				DensityUtil.dipToPx(activity, 70), ViewGroup.LayoutParams.WRAP_CONTENT);
		elementslayout.setMargins(0, 0, DensityUtil.dipToPx(activity, 1), 0);
		elementslayout.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		elementslayout.addRule(RelativeLayout.CENTER_VERTICAL);

		getCodeButton = (Button) createTextButton(getCodeButtonId, "获 " + " 取", 0);
		// Registering with the shared CountdownManager lets onResponse start the countdown on this
		// button after a successful id-7 reply.
		CountdownManager.getInstance().registerButton(getCodeButton);
		getCodeButton.setLayoutParams(elementslayout);
		getCodeButton.setOnClickListener(new SendSmsClickListener(this));
		ll.addView(getCodeButton);
		// Posted rather than run directly, so HeightAdjustTask runs after the button has been laid
		// out.
		getCodeButton.post(new HeightAdjustTask(this));

		smsCodeTip = this.createTipIcon("短信验证码错误");
		RelativeLayout.LayoutParams smsTip = relativeWrapParams();
		smsTip.addRule(RelativeLayout.LEFT_OF, getCodeButtonId);
		smsTip.addRule(RelativeLayout.CENTER_VERTICAL);
		smsTip.setMargins(0, 0, DensityUtil.dipToPx(activity, 3), 0);
		smsCodeTip.setLayoutParams(smsTip);
		ll.addView(smsCodeTip);
		smsCodeClearIcon = createClearIcon(smsCodeInput);
		RelativeLayout.LayoutParams smsClear = relativeWrapParams();
		smsClear.addRule(RelativeLayout.LEFT_OF, getCodeButtonId);
		smsClear.addRule(RelativeLayout.CENTER_VERTICAL);
		smsClear.setMargins(0, 0, DensityUtil.dipToPx(activity, 5), 0);
		smsCodeClearIcon.setLayoutParams(smsClear);
		ll.addView(smsCodeClearIcon);




		return ll;
	}

	/**
	 * Does nothing until fillContent has created confirmButton. An incomplete form gets the
	 * disabled style, and a complete one gets the forward-button drawable.
	 */
	final void refreshConfirmButton() {
		boolean buttonState = allFieldsFilled();
		if (confirmButton != null) {
			if (!buttonState) {
				confirmButton.setEnabled(false);
				confirmButton.setBackgroundResource(ResourceUtils.getDrawableId(
						activity, "ump_edit_bg_unable"));
				return;
			}
			confirmButton.setEnabled(true);
			confirmButton
					.setBackgroundDrawable(new ButtonDrawables(activity)
							.getForwardButtonDrawable());
		}
	}

	/**
	 * A row that was never built counts as filled. Expiry needs both a month and a year selected.
	 * For a saved card the phone is skipped because it is prefilled and disabled.
	 */
	private boolean allFieldsFilled() {
		return ((holderNameInput == null || hasText(holderNameInput)))
				&& ((idCardInput == null || hasText(idCardInput)))
				&& ((!hasExpiryField || (yearSelected && monthSelected)))
				&& ((cvv2Input == null || hasText(cvv2Input)))
				&& ((passwordInput == null || hasText(passwordInput)))
				&& ((fromSavedCard || phoneInput == null || hasText(phoneInput)))
				&& ((smsCodeInput == null || hasText(smsCodeInput)));
	}

	/**
	 * 校验支付输入框
	 */
	final boolean validateAll() {
		// Checks the fields in row order and stops at the first failure, showing one generic
		// alert. An invalid expiry returns false without showing any alert.
		if (holderNameInput != null && !isHolderNameValid()) {
			AppUtils.showAlert(activity, "错误", "输入错误，请重新输入");
			return false;
		}
		if (idCardInput != null && !isIdCardValid()) {
			AppUtils.showAlert(activity, "错误", "输入错误，请重新输入");
			return false;
		}
		if (hasExpiryField && !isExpiryValid()) {
			return false;
		}
		if (cvv2Input != null && !isCvv2Valid()) {
			AppUtils.showAlert(activity, "错误", "输入错误，请重新输入");
			return false;
		}
		if (passwordInput != null && !isPasswordValid()) {
			AppUtils.showAlert(activity, "错误", "输入错误，请重新输入");
			return false;
		}
		if (!fromSavedCard && phoneInput != null && !isPhoneValid()) {
			AppUtils.showAlert(activity, "错误", "输入错误，请重新输入");
			return false;
		}
		if (smsCodeInput != null && !isSmsCodeValid()) {
			AppUtils.showAlert(activity, "错误", "输入错误，请重新输入");
			return false;
		}
		return true;
	}

	// ===================== validators ====================
	private boolean isExpiryValid() {
		// Joins the choices as month "/" year and leaves the actual date check to
		// AppUtils.isValidExpiry.
		if(!yearSelected||!monthSelected)
			return false;
		String date = expiryMonth+"/"+expiryYear;
		if (!AppUtils.isValidExpiry(activity, date))
			return false;
		return true;
	}

	/**
	 * Reads through getEditableText and requires exactly three characters.
	 */
	final boolean isCvv2Valid() {
		String cvv2InputText = cvv2Input.getEditableText().toString();
		if (TextUtils.isEmpty(cvv2InputText) || cvv2InputText.length() != 3) {
			return false;
		}
		return true;
	}
	/**
	 * Returns early when the activity is finishing. Otherwise the reply must be a String, because
	 * the cast throws for any other type.
	 */
	@Override
	public void onResponse(int requestId, Object data) {
		if(activity.isFinishing())
			return;
		Logger.logInfo("requestInfo", data.toString());

		String reply = (String) data;

		Logger.logInfo(tag, "request.requestId:" + data + "----"
				+ reply.replaceAll("\n", "   "));
		
		switch (requestId) {
		case 5:
			// A reply to request 5 is parsed for retCode, retMsg and trace, and the code and
			// message are reported before anything else happens.
			Map<String, Object> confirmResult = BankListParser.parseResponse(reply);
			String retCode = (String) confirmResult.get("retCode");
			String retMsg = (String) confirmResult.get("retMsg");
			ErrorReporter.reportEvent(activity, PageNames.getPageTitle(CardInputView.class), "10200012",
                    "(" + retCode + ")" + retMsg, false);
			String trace = (String) confirmResult.get("trace");
			
			// Only "0000" continues. The trace from this reply is copied into the payment request,
			// so the two requests are linked through it.
			if ("0000".equals(retCode)) {
				PaymentParams payParams = buildRequest(trace);
				
				RequestParams reqParams = new RequestParams(payFunCode,
						4, payParams);
				// The activity's payParam bundle is merged into a new map and added on top of the
				// built payment parameters.
				Map<String, String> params = buildParams(null, activity.payParam);
				reqParams.addParams(params);

				ErrorReporter.reportEvent(activity, PageNames.getPageTitle(CardInputView.class), "10200009",
                        "(" + payFunCode + ")", false);
				HttpPostClient.getInstance(activity).send(activity,
						"https://m.pay.example:8080/wirelessbusi/commenurl", reqParams,
						new ResponseHandler(listener));
			} else {
				// On any other code, the loading dialog is closed and the confirm button becomes
				// clickable again, so the user can retry.
				loadingDialog.dismissDialogs();
				confirmButton.setClickable(true);
				AppUtils.showAlert(activity, "提示", retMsg);
			}
			break;
		case 7:
			// The loading dialog is closed before parsing, whether or not the SMS request
			// succeeded.
			loadingDialog.dismissDialogs();
			Map<String, Object> responseMap = BankListParser.parseResponse(reply);
			String smsRetCode = (String) responseMap.get("retCode");
			String smsRetMsg = (String) responseMap.get("retMsg");

			ErrorReporter.reportEvent(activity, PageNames.getPageTitle(CardInputView.class), "10200004",
                    "(" + smsRetCode + ")" + smsRetMsg, false);
			if ("0000".equals(smsRetCode)) {
				// On success the countdown starts on the button registered in buildSmsRow, and
				// maskedPhone is shown in the message.
				CountdownManager.getInstance().start();
				String msg = "短信验证码已下发至" + this.maskedPhone + "，请注意查收";
				AppUtils.showAlert(activity, "提示", msg);
			} else {
				AppUtils.showAlert(activity, "提示", smsRetMsg);
			}
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onFailure(int requestId, Throwable error, Object content) {
		if(activity.isFinishing())
			return;
		loadingDialog.dismissDialogs();
		switch (requestId) {
		case 5:
			confirmButton.setClickable(true);
			ErrorReporter.reportEvent(activity, PageNames.getPageTitle(CardInputView.class), "10200012",
                    "网络异常", false);
			break;
		case 7:
			ErrorReporter.reportEvent(activity, PageNames.getPageTitle(CardInputView.class), "10200004",
                    "网络异常", false);
			break;
		default:
			break;
		}
		
		if (!AppUtils.isNetworkAvailable(activity)) {
			AppUtils.showAlert(activity, "注意", "网络未连接，请设置网络！");
		} else {
			AppUtils.showAlert(activity, "注意", "网络异常,请稍后重试！");
		}
	}

	@Override
	protected void fillContent(LinearLayout content) {
		LinearLayout ll = new LinearLayout(activity);
		LinearLayout.LayoutParams mainbox = linearMatchParams();
		ll.setLayoutParams(mainbox);
		ll.setPadding(DensityUtil.dipToPx(activity, 10), 0, DensityUtil.dipToPx(activity, 10), 0);
		ll.setOrientation(LinearLayout.VERTICAL);

		ll.addView(buildPopupLayout(PageNames.getPageTitle(CardInputView.class)));
		ll.addView(buildCardInfoView());
		confirmButton = (Button) createButton(confirmButtonId, "确认支付", 0);
		confirmButton.setEnabled(false);

		confirmButton.setBackgroundResource(
				ResourceUtils.getDrawableId(activity, "ump_edit_bg_unable"));
		confirmButton.setOnClickListener(new PayClickListener(this));

		ll.addView(confirmButton);
		content.addView(ll);
	}

	/**
	 * For a saved card, remark "2" is looked up as "1" when finding the product, and the returned
	 * map must contain "productId". For a new card the card number is RSA-encrypted with the
	 * activity's public key. The expiry is sent as the year followed by the month, for example Y +
	 * "03".
	 */
	protected PaymentParams buildRequest(String trace) {

		PaymentParams payParams = new PaymentParams();
		payParams.setTerminalId(new ConfigStore(activity).getConfig("terminalId"));
		payParams.setOrderId(activity.orderId);
		payParams.setMerId(activity.merId);
		payParams.setTrace(trace);
		payParams.setInstId(activity.instId);
		if (fromSavedCard) {
			payParams.setBinBankId(cardInfo.getCardNumber());
			Map<String, String> product = BankCardPage.findProductBank(
					activity.payInfo.getPayTypes(), "2".equals(cardInfo.getRemark()) ? "1" : cardInfo.getRemark(),
					cardInfo.getCardNumber());
			payParams.setProductId(product.get("productId"));
			payParams.setIsHistory("0");
		} else {
			payParams.setBinBankId(bankInfo.getBankCode());
			payParams.setBankAccount(RsaUtil.encrypt(cardNumber,
					AppUtils.getPublicKey(activity)));
			payParams.setProductId(productId);
			payParams.setIsHistory("1");
		}
		if (hasExpiryField) {
			payParams.setExpireDate(expiryYear + expiryMonth);
		}
		if (cvv2Input != null) {
			// The CVN and the password come from the history lists, never from the visible inputs.
			payParams.setCvn(cvv2History.size() > 0 ? cvv2History
					.get(cvv2History.size() - 1) : "");
		}

		// A new card sends the typed phone. A saved card sends the unmasked getLogoUrl() value,
		// not the masked text shown on screen.
		if (!fromSavedCard && phoneInput != null) {
			payParams.setMobileId(phoneInput.getText().toString());
		} else if (fromSavedCard) {
			payParams.setMobileId(cardInfo.getLogoUrl());
		}
		if (smsCodeInput != null) {
			payParams.setVerifyCode(smsCodeInput.getText().toString());
		}
		if (holderNameInput != null) {
			payParams.setAccName(holderNameInput.getText().toString());
		}
		if (idCardInput != null) {
			// The ID is upper-cased here too, so it matches the text that isIdCardValid checked.
			payParams.setIdentityCode(idCardInput.getText().toString().toUpperCase());
		}
		if (passwordInput != null) {
			payParams.setAccPasswd(passwordHistory.size() > 0 ? passwordHistory
					.get(passwordHistory.size() - 1) : "");
		}
		return payParams;
	}

	public PasswordKeyboard getKeyboard() {
		return inputHelper;
	}

	/**
	 * True when any built field has content. A single month or year choice counts, and a saved
	 * card's prefilled phone is ignored.
	 */
	public boolean hasAnyInput() {
		return ((holderNameInput != null && hasText(holderNameInput)) || (idCardInput != null && hasText(idCardInput))
				|| (hasExpiryField && (yearSelected || monthSelected))
				|| (cvv2Input != null && hasText(cvv2Input))
				|| (passwordInput != null && hasText(passwordInput))
				|| (!fromSavedCard && phoneInput != null && hasText(phoneInput)) || (smsCodeInput != null && hasText(smsCodeInput)));
	}

}
