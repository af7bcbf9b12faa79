/*
 * Bank-card entry page of the payment flow: the user picks a saved card from a dropdown or types a
 * card number, accepts the service agreement, and taps next. fillContent builds the layout and
 * must run before setCards, because setCards with a non-empty list works directly on
 * cardNumberEdit and cardNumberHelper. The small listener classes share this page's
 * package-visible fields (hasCards, hasSavedCard, selectedCard, the popup, the field and the
 * buttons) as common state. A typed number is sent encrypted to the server, and onResponse matches
 * the returned bank and card type against the payment types before opening CardInputView; a saved
 * card opens CardInputView directly.
 */
package com.dallanex.creditcard.android;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardPage extends BasePageView implements ResponseCallback
{
    /**
     * Input-area container. Its background switches to the wrong-card style for an unsupported
     * card and back to the normal style once a card is accepted or picked.
     */
    LinearLayout areaLayout;
    /**
     * Dropdown of saved cards, created only by setCards when the list is non-empty, so it is used
     * only while hasCards is true.
     */
    PopupWindow cardPopup;
    EditText cardNumberEdit;
    CheckBox agreementCheckBox;
    Button nextButton;
    Button wrongCardButton;
    /**
     * Saved card currently chosen. It is preset to the first card of the list and replaced by
     * CardHistoryClickListener.
     */
    CardItem selectedCard;
    /**
     * True once setCards receives at least one card; it enables the left-edge dropdown and the
     * clickable bank icon.
     */
    boolean hasCards;
    /**
     * True while the field shows a saved card rather than a typed number. It decides whether
     * goToCardInput queries the server and whether NextButtonListener skips the length check.
     */
    boolean hasSavedCard;
    /**
     * Created with the page, before createCardInputArea attaches it to the field.
     */
    View.OnTouchListener touchListener = new CardNumberTouchListener(this);
    private DialogHelper progressDialog;
    /**
     * Space-free number captured by goToCardInput and reused in onResponse to open CardInputView.
     */
    private String cardNumber;
    private CardNumberFormatter cardNumberHelper;
    private List<CardItem> cardList;
    /**
     * The one watcher currently attached to the field. Every switch removes it before adding a
     * replacement, so two watchers never run on the same edit.
     */
    private TextWatcher textWatcher;

    public BankCardPage(DallanexActivity activity)
    {
        super(activity, true);
        progressDialog = new DialogHelper(activity);
    }

    /**
     * 创建卡项目视图
     * 
     * @param card
     *            卡
     * @return 视图
     */
    private View createCardItem(CardItem card)
    {
        // Remark "1" or "2" gets the credit label and "0" the debit label; any other remark gets
        // no label, so the text is just "****" plus getValidThru(). CardHistoryClickListener reads
        // the TextView as child 0 and the CardItem from the tag, so both must stay.
        LinearLayout itemLayout = new LinearLayout(activity);
        TextView tv = new TextView(activity);
        String cardInfo = "";
        if ("1".equals(card.getRemark()) || "2".equals(card.getRemark()))
        {
            cardInfo = "信用卡 ";
        }
        else if ("0".equals(card.getRemark()))
        {
            cardInfo = "借记卡 ";
        }
        cardInfo += "****";
        cardInfo += card.getValidThru();
        tv.setText(cardInfo);
        tv.setTextColor(Color.parseColor("#232323"));
        tv.setTextSize(TextSizes.textSizeHeading);
        LinearLayout.LayoutParams contentParams = linearMatchWidthParams();
        contentParams.setMargins(DensityUtil.dipToPx(activity, 7.0f),
                DensityUtil.dipToPx(activity, 2.0f), 0, DensityUtil.dipToPx(activity,
                        2.0f));
        tv.setLayoutParams(contentParams);
        itemLayout.addView(tv);
        itemLayout.setTag(card);
        return itemLayout;
    }

    /**
     * 根据卡表和类型查询银行
     * @param bankInfoList 卡表
     * @param cardType 卡类型
     * @param bankId 银行ID||BIN
     * @return 含productId和bankBean的Map，未找到时为null
     */
    
    @SuppressWarnings("rawtypes")
    public static Map findProductBank(ArrayList<BankListInfo> bankInfoList, String cardType, String bankId) {
        // Scans the card-type groups in list order and returns the first bank whose id equals
        // bankId inside a group whose card type equals cardType. A null list, a missing bank list
        // or no match gives null, and callers cast productId back to String and bankBean to
        // BankDetail.
        if (bankInfoList != null) {
            for (BankListInfo info : bankInfoList) {
                if (info.getCardType().equals(cardType)) {
                    ArrayList<BankDetail> array = info.getBankList();
                    if (array != null) {
                        for (BankDetail bankDetail : array) {
                            if (bankDetail.getBankId().equals(bankId)) {
                                Map map = new HashMap();
                                map.put("productId", info.getProductId());
                                map.put("bankBean", bankDetail);
                                return map;
                            }
                        }
                    }
                }
            }
        }
        
        return null;
    }

    /**
     * Does nothing until fillContent has created nextButton. Disabling sets the unable background;
     * enabling rebuilds the forward drawable.
     */
    void setNextButtonEnabled(boolean enabled)
    {
        if (nextButton != null)
        {
            if (!enabled)
            {
                nextButton.setEnabled(false);
                nextButton.setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_edit_bg_unable"));
            }
            else
            {
                nextButton.setEnabled(true);
                ButtonDrawables buttonDrawables = new ButtonDrawables(activity);
                nextButton.setBackgroundDrawable(buttonDrawables
                        .getForwardButtonDrawable());
            }
        }
    }

    // true: 已选历史卡，输入框不可编辑；false: 手动输入卡号
    void setCardInputMode(boolean cardInput)
    {
        // Both branches swap the watcher in the same way; only the watcher flag, the input type
        // and the focus settings differ.
        if (cardInput)
        {
            cardNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            cardNumberEdit.setFocusable(false);
            cardNumberEdit.removeTextChangedListener(textWatcher);
            textWatcher = cardNumberHelper.createWatcher(false);
            cardNumberEdit.addTextChangedListener(textWatcher);
        }
        else
        {
            cardNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            cardNumberEdit.setFocusableInTouchMode(true);
            cardNumberEdit.setFocusable(true);
            // Requesting focus puts the cursor straight into the field after a saved card has been
            // cleared.
            cardNumberEdit.requestFocus();
            cardNumberEdit.removeTextChangedListener(textWatcher);
            textWatcher = cardNumberHelper.createWatcher(true);
            cardNumberEdit.addTextChangedListener(textWatcher);
        }
    }

    final void goToCardInput()
    {
        // For a typed number, spaces are stripped, the number is RSA-encrypted with the app's
        // public key and posted as request 100009, type 3, with the single field secretCardId. For
        // example, "6222 0200 1234 5678" is sent as the encryption of "6222020012345678". The page
        // itself is handed to ResponseHandler, and both onResponse and onFailure dismiss the
        // progress shown here.
        if (!hasSavedCard)
        {
            progressDialog.showProgress("正在验证卡号...");
            cardNumber = cardNumberEdit.getText().toString()
                    .replaceAll(" ", "");
            ErrorReporter.reportEvent(activity, PageNames.getPageTitle(BankCardPage.class),
                    "10200007", "(" + "100009" + ")", false);
            String cardNumberEncrypted = RsaUtil.encrypt(cardNumber,
                    AppUtils.getPublicKey(activity));
            HttpPostClient.getInstance(activity).send(
                    activity,
                    "https://m.pay-gateway.example:8080/wirelessbusi/commenurl",
                    new RequestParams("100009",
                            3,
                            new String[][] { { "secretCardId", cardNumberEncrypted } }),
                    new ResponseHandler(this));
        }
        else
        {
            // No request is made for a saved card; CardInputView is built from selectedCard.
            BasePageView cardInputView = new CardInputView(
                    activity, selectedCard).build();
            try
            {
                activity.getViewStack().showView(cardInputView,
                        new SavedCardInputListener(this));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Spaces are removed before counting, so "6222 0200 1234 5678" counts 16 characters and
     * passes. Lengths 15 to 25 inclusive are accepted; anything else shows an alert and returns
     * false.
     */
    final boolean isCardNumberValid()
    {
        String cardNumber = cardNumberEdit.getText().toString().replaceAll(" ",
                "");
        int len = cardNumber.length();
        if (len >= 15 && len <= 25)
        {
            return true;
        }
        else
        {
            AppUtils.showAlert(activity, "错误", "请输入正确的银行卡号");
            return false;
        }
    }

    /**
     * Builds the framed input area: a header row with an icon on the left and the hidden
     * wrong-card button on the right, then the card-number field. A saved card is preselected here
     * only if hasCards and cardList were already set; on a fresh page hasCards is false, so the
     * field starts in typing mode.
     */
    private LinearLayout createCardInputArea()
    {
        LinearLayout inputArea = new LinearLayout(activity);
        LinearLayout.LayoutParams areaParams = linearMatchWidthParams();
        areaParams.setMargins(0, DensityUtil.dipToPx(activity, 17.0f), 0, 0);
        inputArea.setLayoutParams(areaParams);
        inputArea.setOrientation(LinearLayout.VERTICAL);
        inputArea.setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_area_bg"));

        // 标题行
        RelativeLayout headerRow = new RelativeLayout(activity);
        LinearLayout.LayoutParams headerParams = linearMatchWidthParams();
        headerRow.setLayoutParams(headerParams);

        ImageView headerIcon = new ImageView(activity);
        headerIcon.setImageResource(ResourceUtils.getDrawableId(activity, "ump_unionpay_bg"));
        RelativeLayout.LayoutParams iconParams = relativeWrapParams();
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        iconParams.setMargins(0, DensityUtil.dipToPx(activity, 4.0f), 0, 0);
        headerIcon.setLayoutParams(iconParams);
        headerRow.addView(headerIcon);

        wrongCardButton = new Button(activity);
        // Stays hidden until UnsupportedCardDialogListener shows it; tapping it runs
        // ChangeCardClickListener.
        wrongCardButton.setVisibility(View.GONE);
        StateDrawableImpl wrongCardDrawable = new StateDrawableImpl(activity,
                "ump_card_wrong_normal", "ump_card_wrong_on");
        wrongCardButton.setBackgroundDrawable(wrongCardDrawable.getDrawable());
        // The 48 by 48 size is given in raw pixels, unlike the dip-converted margins.
        RelativeLayout.LayoutParams wrongCardParams = new RelativeLayout.LayoutParams(
                48, 48);
        wrongCardParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        wrongCardParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        wrongCardParams.setMargins(DensityUtil.dipToPx(activity, 7.0f), 0,
                DensityUtil.dipToPx(activity, 2.0f),
                DensityUtil.dipToPx(activity, 4.0f));
        wrongCardButton.setLayoutParams(wrongCardParams);
        wrongCardButton.setOnClickListener(new ChangeCardClickListener(this));
        headerRow.addView(wrongCardButton);
        inputArea.addView(headerRow);

        // 输入框
        cardNumberEdit = new EditText(activity);
        cardNumberEdit.setHint("请输入银行卡号");
        cardNumberEdit.setHintTextColor(ColorPalette.colorSilver);
        cardNumberEdit.setSingleLine(true);
        cardNumberEdit.setTextSize(TextSizes.textSizeCaption);
        cardNumberEdit.setTextColor(ColorPalette.colorNearBlack);
        // Caps the text at 23 characters, formatting spaces included.
        cardNumberEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
                23) });
        LinearLayout.LayoutParams editParams = linearMatchWidthParams();
        editParams.setMargins(0, DensityUtil.dipToPx(activity, 30.0f),
                DensityUtil.dipToPx(activity, 7.0f), 0);
        cardNumberEdit.setLayoutParams(editParams);
        cardNumberEdit.setPadding(DensityUtil.dipToPx(activity, 10.0f), 0, 0, 0);
        cardNumberEdit.setBackgroundResource(ResourceUtils.getDrawableId(
                activity, "ump_edit_bg_normal"));
        // The touch listener gives the field's two edges their clear and dropdown actions; the
        // focus listener updates the next button when focus leaves the field.
        cardNumberEdit.setOnTouchListener(touchListener);
        cardNumberEdit.setOnFocusChangeListener(new CardNumberFocusListener(this));
        Drawable leftDrawable = null;
        if (hasCards)
        {
            leftDrawable = activity.getResources().getDrawable(
                    ResourceUtils.getDrawableId(activity, "ump_bank_icon_clickable"));
        }
        else
        {
            leftDrawable = activity.getResources().getDrawable(
                    ResourceUtils.getDrawableId(activity, "ump_bank_icon_unclickable"));
        }
        cardNumberEdit.setCompoundDrawablesWithIntrinsicBounds(leftDrawable,
                null, null, null);
        // The formatter receives the same left drawable, so setCards can later swap the icon
        // through setDrawable.
        cardNumberHelper = new CardNumberFormatter(activity, cardNumberEdit,
                leftDrawable, new CardNumberEmptyListener(this));
        // Mirrors the second half of setCards: the field shows " ****" plus getValidThru() of the
        // first card, the same text CardHistoryClickListener writes.
        if (hasCards)
        {
            textWatcher = cardNumberHelper.createWatcher(false);
            cardNumberEdit.addTextChangedListener(textWatcher);
            cardNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            cardNumberEdit.setFocusable(false);
            hasSavedCard = true;
            CardItem tempCard = cardList.get(0);
            if ("1".equals(tempCard.getRemark())
                    || "2".equals(tempCard.getRemark()))
            {
                cardNumberEdit.setText(" ****" + tempCard.getValidThru());
            }
            else if ("0".equals(tempCard.getRemark()))
            {
                cardNumberEdit.setText(" ****" + tempCard.getValidThru());
            }
            selectedCard = tempCard;
        }
        else
        {
            textWatcher = cardNumberHelper.createWatcher(true);
            cardNumberEdit.addTextChangedListener(textWatcher);
            cardNumberEdit.setInputType(InputType.TYPE_CLASS_PHONE);
            cardNumberEdit.setFocusable(true);
        }
        inputArea.addView(cardNumberEdit);
        return inputArea;
    }

    private ImageView createDividerView()
    {
        ImageView divider = new ImageView(activity);
        divider.setImageResource(ResourceUtils.getDrawableId(activity, "ump_history_card_dividingline"));
        divider.setScaleType(ImageView.ScaleType.FIT_XY);
        return divider;
    }

    private View createAgreementRow()
    {
        LinearLayout agreementRow = new LinearLayout(activity);
        LinearLayout.LayoutParams rowParams = linearMatchWidthParams();
        rowParams.setMargins(DensityUtil.dipToPx(activity, 5.0f),
                DensityUtil.dipToPx(activity, 10.0f), 0,
                DensityUtil.dipToPx(activity, 8.0f));
        rowParams.gravity = Gravity.TOP;
        agreementRow.setLayoutParams(rowParams);
        agreementRow.setOrientation(LinearLayout.HORIZONTAL);
        agreementCheckBox = new CheckBox(activity);
        LinearLayout.LayoutParams checkParams = linearWrapParams();
        // Starts checked, matching the focus drawable set below, so a user who never touches the
        // box passes NextButtonListener without the prompt.
        agreementCheckBox.setChecked(true);
        agreementCheckBox.setButtonDrawable(ResourceUtils.getDrawableId(activity, "ump_checkbox_focus"));
        agreementCheckBox.setText(null);
        agreementCheckBox
                .setOnCheckedChangeListener(new AgreementCheckListener(this));
        agreementRow.addView(agreementCheckBox, checkParams);
        LinearLayout.LayoutParams textParams = linearWrapParams();
        textParams.gravity = Gravity.CENTER_VERTICAL;
        agreementRow.addView(createAgreementText(), textParams);
        return agreementRow;
    }

    private View createAgreementText()
    {
        LinearLayout agreementText = new LinearLayout(activity);
        LinearLayout.LayoutParams params = linearMatchWidthParams();
        agreementText.setLayoutParams(params);
        agreementText.setClickable(false);
        String text = "我同意《E宝收银台服务协议》";
        int questionTextSize = TextSizes.textSizeNote;
        // The link starts at index 3, just past the three-character prefix, and ends at 3 plus the
        // bracketed title's length. The title has 11 characters, so the span is 3 to 14, which is
        // the end of the whole string.
        agreementText.addView(createLinkText(text, questionTextSize, 3, 3
                + "《E宝收银台服务协议》".length(), new AgreementLinkListener(this)));
        return agreementText;
    }

    @Override
    public void onResponse(int requestType, Object object)
    {
        // Replies that arrive after the activity has started finishing are dropped, including the
        // dismissal of the progress dialog.
        if (!activity.isFinishing())
        {
            Logger.logInfo("requestInfo", object.toString());
            progressDialog.dismissDialogs();
            String response = (String) object;
            Map<String, Object> responseMap = BankListParser
                    .parseResponse(response);
            String retCode = (String) responseMap
                    .get("retCode");
            String retMsg = (String) responseMap
                    .get("retMsg");
            // "0000" is the only success code; any other code only shows retMsg in an alert.
            if ("0000".equals(retCode))
            {
                String bankId = (String) responseMap
                        .get("binBankId");
                String cardType = (String) responseMap
                        .get("cardType");
                String bankName = (String) responseMap
                        .get("bankName");
                String cardTypeName = AppUtils.getCardTypeName(cardType);
                if (TextUtils.isEmpty(bankName))
                {
                    bankName = "";
                }
                // Analytics value, for example "(0000)" followed by the bank name and the type
                // name; the bank name is empty when the reply has none.
                String values = "(" + retCode + ")" + bankName + cardTypeName;
                ErrorReporter
                        .reportEvent(activity, PageNames
                                .getPageTitle(BankCardPage.class),
                                "10200008", values,
                                false);
                // Type "2" is looked up and passed on as "1", the same folding setCards applies to
                // saved cards.
                if (!TextUtils.isEmpty(cardType)
                        && "2".equals(cardType))
                {
                    cardType = "1";
                }
                // Matches the reply's binBankId against the payment types in activity.payInfo. A
                // match clears any wrong-card styling and then pushes CardInputView with the
                // stored cardNumber, the product id and the BankDetail.
                Map map = findProductBank(activity.payInfo.getPayTypes(), cardType, bankId);
                if (map != null) {
                    areaLayout.setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_area_bg"));
                    wrongCardButton.setVisibility(View.GONE);
                    BasePageView cardInputView = new CardInputView(activity, cardType, cardNumber, (String)map.get("productId"),
                            (BankDetail) map.get("bankBean")).build();
                    try {
                        activity.getViewStack().showView(cardInputView, new CardQueryResultListener(this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // With no match, the reply code and message are reported, and the alert's
                    // listener then marks the area as wrong and reveals the change-card button.
                    ErrorReporter.reportEvent(activity, PageNames.getPageTitle(BankCardPage.class),
                            "10200008",
                            "(" + retCode + ")" + retMsg, false);
                    AppUtils.showAlertWithListener(activity, "错误", "该卡暂不支持，请使用其他卡进行支付",
                            new UnsupportedCardDialogListener(this));
                }
            }
            else
            {
                AppUtils.showAlert(activity, "错误", retMsg);
            }
        }
    }

    @Override
    public void onFailure(int requestType, Throwable error, Object response)
    {
        // Uses the same finishing guard as onResponse. The alert text depends on whether AppUtils
        // sees any network connection.
        if (!activity.isFinishing())
        {
            progressDialog.dismissDialogs();
            ErrorReporter.reportEvent(activity, PageNames.getPageTitle(BankCardPage.class),
                    "10200008", "网络异常",
                    false);
            if (!AppUtils.isNetworkAvailable(activity))
            {
                AppUtils.showAlert(activity, "注意", "网络未连接，请设置网络！");
            }
            else
            {
                AppUtils.showAlert(activity, "注意", "网络异常,请稍后重试！");
            }
        }
    }

    @Override
    protected void fillContent(LinearLayout overlay)
    {
        // Order matters: createCardInputArea assigns areaLayout, cardNumberEdit and
        // cardNumberHelper before the agreement row and the next button are added. nextButton
        // exists only from here on, which is why setNextButtonEnabled checks it for null.
        LinearLayout body = new LinearLayout(this.activity);
        body.setLayoutParams(linearMatchParams());
        body.setPadding(DensityUtil.dipToPx(activity, 10.0f), 0, DensityUtil.dipToPx(activity, 10.0f), 0);
        body.setOrientation(LinearLayout.VERTICAL);
        View titleBar = buildPopupLayout(PageNames.getPageTitle(BankCardPage.class));
        body.addView(titleBar);
        areaLayout = createCardInputArea();
        body.addView(areaLayout);
        View agreementRow = createAgreementRow();
        body.addView(agreementRow);
        nextButton = (Button) createButton(1048583, "下一步", 0);
        // With no saved card the field starts empty, so next starts disabled until the focus
        // listener or a card pick enables it.
        if (!hasCards)
        {
            nextButton.setEnabled(false);
            nextButton.setBackgroundResource(ResourceUtils.getDrawableId(activity,
                            "ump_edit_bg_unable"));
        }
        nextButton.setOnClickListener(new NextButtonListener(this));
        body.addView(nextButton);
        overlay.addView(body);
    }

    public void setCards(List<CardItem> cards)
    {
        // A null or empty list only sets hasCards to false and leaves the page as built. A
        // non-empty list calls cardNumberHelper and cardNumberEdit directly, so it needs
        // fillContent to have run.
        cardList = cards;
        if (cards != null) {
            for (CardItem cardItem : cards) {
                // A credit card of type "2" is looked up as "1", as for a typed card number; a
                // card whose bank is not listed keeps what the reply gave it.
                String cardType = "2".equals(cardItem.getRemark()) ? "1" : cardItem.getRemark();
                // Each card's getCardNumber() is used as the bank id. A match overwrites
                // holderName with the bank detail's card types and bankName with its bank name.
                Map map = findProductBank(activity.payInfo.getPayTypes(), cardType, cardItem.getCardNumber());
                if (map != null) {
                    BankDetail bankDetail = (BankDetail) map.get("bankBean");
                    cardItem.setHolderName(bankDetail.getCardTypes());
                    cardItem.setBankName(bankDetail.getBankName());
                }
            }
        }
        if (cardList != null && cardList.size() > 0) {
            hasCards = true;
            LinearLayout cardsArea = new LinearLayout(activity);
            cardsArea.setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_history_card_bg"));
            cardsArea.setLayoutParams(linearMatchParams());
            cardsArea.setOrientation(LinearLayout.VERTICAL);
            // Dividers go only between rows: three cards give row, divider, row, divider, row.
            for (int i = 0; i < cardList.size(); ++i) {
                View view = createCardItem(cardList.get(i));
                view.setBackgroundColor(ColorPalette.colorWhite);
                view.setOnClickListener(new CardHistoryClickListener(this, view));
                cardsArea.addView(view);
                if (i != cardList.size() - 1) {
                    cardsArea.addView(createDividerView(), linearMatchWidthParams());
                }
            }
            // Setting outside-touchable together with a background drawable lets a touch outside
            // the popup close it.
            cardPopup = new PopupWindow(cardsArea, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            cardPopup.setOutsideTouchable(true);
            cardPopup.setBackgroundDrawable(new BitmapDrawable());
        } else {
            hasCards = false;
        }
        Drawable leftDrawable = null;
        if (hasCards) {
            leftDrawable = activity.getResources().getDrawable(ResourceUtils.getDrawableId(activity, "ump_bank_icon_clickable"));
            cardNumberHelper.setDrawable(leftDrawable);
        }

        // Switches the field into saved-card mode and preselects the first card, the same steps
        // createCardInputArea takes when hasCards is already true.
        if (hasCards) {
            cardNumberEdit.removeTextChangedListener(textWatcher);
            textWatcher = cardNumberHelper.createWatcher(false);
            cardNumberEdit.addTextChangedListener(textWatcher);
            cardNumberEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            cardNumberEdit.setFocusable(false);
            hasSavedCard = true;
            CardItem tempCard = cardList.get(0);
            if ("1".equals(tempCard.getRemark()) || "2".equals(tempCard.getRemark())) {
                cardNumberEdit.setText(" ****" + tempCard.getValidThru());
            } else if ("0".equals(tempCard.getRemark())) {
                cardNumberEdit.setText(" ****" + tempCard.getValidThru());
            }

            selectedCard = tempCard;
        }
    }
}
