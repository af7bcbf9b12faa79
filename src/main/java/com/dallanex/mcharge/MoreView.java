/*
 * Builds a "more" screen as an accordion of four tappable rows, each a RelativeLayout with icon,
 * label and arrow, most followed by a hidden info panel. fillContent builds the whole tree inside
 * a ScrollView and then attaches one listener per row. Those listeners use the package-private
 * fields here to reset arrows through resetItemIcons and to show or hide panels. onSuccess and
 * onError, the NetworkCallback methods, close the loading dialog opened by the check-update
 * listener and choose an alert: forced or optional update, already latest, failed check or network
 * error.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.Map;
import com.dallanex.creditcard.android.DensityUtil;

public class MoreView extends BaseChargeLayout implements NetworkCallback {

	/**
	 * Row views created in fillContent; they are null until then, yet the click listeners and
	 * resetItemIcons dereference them.
	 */
	RelativeLayout checkUpdateItem;
	RelativeLayout questionsItem;
	RelativeLayout cooperationItem;
	RelativeLayout aboutItem;

	
	/**
	 * Collapsible panels paired with the rows; each starts GONE and only the row listeners change
	 * its visibility.
	 */
	LinearLayout updateInfoLayout;
	LinearLayout cooperationInfoLayout;
	LinearLayout questionsInfoLayout;
	LinearLayout aboutInfoLayout;

	
	/**
	 * Decoded once in the constructor and shared by every arrow, so a toggle only swaps which of
	 * the two bitmaps an arrow shows.
	 */
	Bitmap arrowDownBitmap;
	Bitmap arrowUpBitmap;
	/**
	 * Shown by the check-update listener and dismissed at the start of onSuccess and onError.
	 */
	LoadingDialog progressDialog;

    /**
     * Decodes both arrow bitmaps from named drawables and creates the loading dialog used by the
     * version check.
     */
    public MoreView(Activity activity) {
        super(activity, true);
        this.arrowDownBitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceUtils.getDrawableId(activity, "ump_more_arrow_down"));
        this.arrowUpBitmap = BitmapFactory.decodeResource(activity.getResources(), ResourceUtils.getDrawableId(activity, "ump_more_arrow_up"));
        this.progressDialog = new LoadingDialog(activity);
    }

    /**
     * Builds one row with three parts, all vertically centered. The icon sits 10dp from the left
     * and the label at 50dp so it clears the icon. The arrow is pinned right with a 15dp margin.
     * iconResId serves twice, as the icon image and as the arrow's view id.
     */
    private RelativeLayout createMenuItem(int iconResId, String text)
    {
        RelativeLayout item = new RelativeLayout(this.activity);
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(LayoutParamsConstants.MATCH_WIDTH_WRAP_PARAMS);
        item.setLayoutParams(ps);

        // getItemBackground builds a new StateListDrawable on each call, so rows never share one
        // background instance.
        item.setBackgroundDrawable(getItemBackground());
        item.setGravity(7);

        ImageView icon = new ImageView(this.activity);
        RelativeLayout.LayoutParams pICON = new RelativeLayout.LayoutParams(LayoutParamsConstants.WRAP_PARAMS);
        // Rule 15 is CENTER_VERTICAL for RelativeLayout children.
        pICON.addRule(15);
        pICON.setMargins(DensityUtil.dipToPx(this.activity, 10.0F), 0, 0, 0);
        icon.setLayoutParams(pICON);
        // Each row decodes its own icon bitmap from iconResId, unlike the arrows, which share the
        // two decoded bitmaps.
        icon.setImageBitmap(BitmapFactory.decodeResource(this.activity.getResources(), iconResId));
        item.addView(icon);

        TextView label = new TextView(this.activity);
        RelativeLayout.LayoutParams pLABEL = new RelativeLayout.LayoutParams(LayoutParamsConstants.WRAP_PARAMS);
        pLABEL.addRule(15);
        pLABEL.setMargins(DensityUtil.dipToPx(this.activity, 50.0F), 0, 0, 0);
        label.setLayoutParams(pLABEL);
        label.setTextSize(TextSizes.textSizeLarge);
        label.setTextColor(ColorConstants.colorBlack);
        label.setText(text);
        item.addView(label);

        // The arrow carries the icon's resource id so the click handlers can find it again
        ImageView show = new ImageView(this.activity);
        RelativeLayout.LayoutParams pSHOW = new RelativeLayout.LayoutParams(LayoutParamsConstants.WRAP_PARAMS);
        // Rule 11 aligns the arrow with the parent's right edge, and 15 centers it vertically.
        pSHOW.addRule(11);
        pSHOW.addRule(15);
        pSHOW.setMargins(0, 0, DensityUtil.dipToPx(this.activity, 15.0F), 0);
        show.setLayoutParams(pSHOW);
        // Every arrow starts down, matching its panel, which fillContent creates as GONE.
        show.setImageBitmap(this.arrowDownBitmap);
        // The icon itself gets no id, so a lookup with this id inside the row returns the arrow,
        // not the icon.
        show.setId(iconResId);
        item.addView(show);

        return item;
    }
    
    /**
     * Joins question and answer with a newline and styles only the question part. The first
     * questionLength characters become amber and bold, and the rest keeps the view's stone color.
     * For example, question "Q?" (2 chars) with answer "\nA" gives "Q?\n\nA", with spans over [0,
     * 2), so the blank line and "A" stay plain.
     */
    private TextView createFaqText(String question, String answer) {
        int questionLength = question.length();
        String str = "\n" + answer;
        String content = question + str;
        TextView tv = new TextView(this.activity);
        tv.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), 
                DensityUtil.dipToPx(this.activity, 8.0F), 
                DensityUtil.dipToPx(this.activity, 5.0F), 
                DensityUtil.dipToPx(this.activity, 5.0F));
        SpannableString spanned = new SpannableString(content);
        ForegroundColorSpan color = new ForegroundColorSpan(ColorConstants.colorAmber);
        spanned.setSpan(color, 0, questionLength, 17);
        // StyleSpan(1) makes the question bold, marking it apart from the answer together with the
        // amber span.
        StyleSpan style = new StyleSpan(1);
        spanned.setSpan(style, 0, questionLength, 17);
        // The view-wide color applies wherever no ForegroundColorSpan covers the text, which is
        // the answer part.
        tv.setTextColor(ColorConstants.colorStone);
        tv.setText(spanned);
        return tv;
    }
    
    /**
     * Must run after fillContent has created all four rows. Each listener receives this view so it
     * can reach the shared fields.
     */
    private void setItemClickListeners()
    {
        this.checkUpdateItem.setOnClickListener(new CheckUpdateClickListener(this));
        this.questionsItem.setOnClickListener(new QuestionsClickListener(this));
        this.cooperationItem.setOnClickListener(new CooperationClickListener(this));
        this.aboutItem.setOnClickListener(new AboutClickListener(this));
    }

    /**
     * Points every row's arrow down before a listener flips one up, so at most one arrow is up at
     * a time. Lookups rely on the drawable ids that createMenuItem set on the arrows; a name that
     * matches no arrow returns null and fails at setImageBitmap.
     */
    final void resetItemIcons()
    {
        ImageView checkUpdateShow = (ImageView)this.checkUpdateItem.findViewById(ResourceUtils.getDrawableId(this.activity, "ump_more_checkupdate"));
        ImageView questionsShow = (ImageView)this.questionsItem.findViewById(ResourceUtils.getDrawableId(this.activity, "ump_more_questions"));
        ImageView cooperationShow = (ImageView)this.cooperationItem.findViewById(ResourceUtils.getDrawableId(this.activity, "ump_more_cooporation"));
        ImageView aboutShow = (ImageView)this.aboutItem.findViewById(ResourceUtils.getDrawableId(this.activity, "ump_more_about"));
        checkUpdateShow.setImageBitmap(this.arrowDownBitmap);
        questionsShow.setImageBitmap(this.arrowDownBitmap);
        cooperationShow.setImageBitmap(this.arrowDownBitmap);
        aboutShow.setImageBitmap(this.arrowDownBitmap);
    }
    
    /**
     * Handles the version-check reply. The response is cast to String and parsed by ResponseParser
     * into a map of named fields, read here as strings.
     */
    @Override
    public void onSuccess(int action, Object response)
    {
        // Dismissed first, so the loading dialog never remains over any of the alerts below.
        this.progressDialog.dismiss();
        String xml = (String)response;
        Map<String, Object> result = ResponseParser.parseXmlToMap(xml);
        String newestVersion = (String)result.get("newestClientVersion");
        String isForceUpdate = (String)result.get("updateFlag");
        String updateUrl = (String)result.get("downloadUrl");
        String retCode = (String)result.get("retCode");

        // retCode "0000" means the check succeeded. Any other value, and a missing one since
        // equals is called on the literal, takes the failure alert.
        if ("0000".equals(retCode))
        {
            // Compares integer version codes. Newest 12 against installed 11 prompts an update,
            // while 11 against 11 shows the up-to-date dialog. A missing or non-numeric
            // newestClientVersion makes parseInt throw NumberFormatException.
            int newestVer = Integer.parseInt(newestVersion);
            int appVer = AppUtils.getVersionCode(this.activity);
            if (newestVer > appVer)
            {

                // updateFlag "1" gets a single-button alert whose action downloads from updateUrl.
                // Any other value, null included, gets a dialog that also offers cancel.
                if ("1".equals(isForceUpdate))
                  AppUtils.showAlertWithButton(this.activity, "更新提示", "发现新版本，是否立即更新？", "立即更新", new UpdateNowClickListener(this, updateUrl)  );
                else
                     AppUtils.showUpdateDialog(this.activity, "更新提示", "发现新版本，是否立即更新？", new OptionalUpdateNowClickListener(this, updateUrl), new CancelDialogListener(this) );
            }
            else
            {

            	// Up-to-date case: a plain AlertDialog whose only button dismisses it and leaves
            	// the screen open.
            	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("更新提示");
                builder.setMessage("当前版本是最新版本");

                // 设置确定按钮的事件监听
                DialogInterface.OnClickListener listener = new DismissDialogListener(this);
                builder.setPositiveButton("我知道了", listener);

                // 生成对话框的对象
                builder.create();

                // 显示对话框
                builder.show();

            }

        }
        else {
        	// The button of this alert finishes the activity through UpdateFailedDialogListener.
        	AppUtils.showAlert(this.activity, "提示", "检测更新失败",  new UpdateFailedDialogListener(this));
        }
    }

    /**
     * Every network failure ends the same way, whatever action or err holds: the loading dialog
     * closes and an alert appears whose button finishes the activity.
     */
    @Override
    public void onError(int action, Throwable err, Object result)
    {
        this.progressDialog.dismiss();
        AppUtils.showAlert(this.activity, "提示", "网络异常，请稍后重试",  new NetworkErrorDialogListener(this));
    }
    
    /**
     * Builds the tree as parent, then a vertical container, then a ScrollView filling it, then
     * layoutALL. layoutALL stacks rows and panels in the order FAQ, cooperation, check update,
     * about.
     */
    @Override
    protected void fillContent(LinearLayout parent)
    {
        // The view with id 5 is hidden with INVISIBLE (4), which keeps its space in the layout.
        ImageButton btnSetting = (ImageButton)findViewById(5);
        btnSetting.setVisibility(4);
        parent.setBackgroundColor(this.getResources().getColor(android.R.color.white));
        parent.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParamsConstants.MATCH_WIDTH_WRAP_PARAMS));

        // The parent is horizontal and holds a single child, the vertical container.
        parent.setOrientation(0);

        LinearLayout container = new LinearLayout(this.activity);
        container.setLayoutParams(new android.widget.LinearLayout.LayoutParams(LayoutParamsConstants.MATCH_WIDTH_WRAP_PARAMS));
        container.setOrientation(1);

        LinearLayout layoutALL = new LinearLayout(this.activity);
        layoutALL.setOrientation(1);

        ScrollView scrollContent = new ScrollView(this.activity);
        // setFillViewport stretches layoutALL to at least the visible height even when every panel
        // is collapsed.
        scrollContent.setFillViewport(true);

        // This drawable name becomes the arrow id, so it must match the name used by
        // QuestionsClickListener and resetItemIcons.
        this.questionsItem = createMenuItem(ResourceUtils.getDrawableId(this.activity, "ump_more_questions"), "常见问题");
        this.questionsInfoLayout = new LinearLayout(this.activity);
        LinearLayout.LayoutParams pQMF = new LinearLayout.LayoutParams(LayoutParamsConstants.MATCH_WIDTH_WRAP_PARAMS);
        this.questionsInfoLayout.setLayoutParams(pQMF);
        this.questionsInfoLayout.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F));
        this.questionsInfoLayout.setOrientation(1);
        // Every panel starts GONE, so the screen opens with all rows collapsed and all arrows
        // down.
        this.questionsInfoLayout.setVisibility(8);
        
        // Each answer starts with "\n" and createFaqText adds another, which leaves a blank line
        // between question and answer.
        TextView faq1 = createFaqText("支持哪些省份的充值？", "\n支持全国各省市（除港澳台地区）的移动、联通、电信手机充值。");
        this.questionsInfoLayout.addView(faq1);
        
        TextView faq2 = createFaqText("充值能参加当地运营商活动吗？", "\n不能。");
        this.questionsInfoLayout.addView(faq2);
        
        TextView faq3 = createFaqText("充值金额多长时间到账？", "\n一般1-10分钟就到账。");
        this.questionsInfoLayout.addView(faq3);
        
        TextView faq4 = createFaqText("扣款成功，但显示充值失败怎么办？能自动重新充值吗？", "\n充值在规定时间未完成时，将会对您的交易进行退款。无法重新自动进行充值。");
        this.questionsInfoLayout.addView(faq4);
        
        TextView faq5 = createFaqText("手机充值未到账，但银行卡已扣款，交易是否成功？", "\n手机充值到账时间一般是10分钟内，有时会由于网络延迟原因会超过10分钟，请您稍后再查。");
        this.questionsInfoLayout.addView(faq5);
        
        TextView faq6 = createFaqText("银行卡扣款成功了，却显示充值失败？", "\n若充值记录显示充值失败，表明您的这笔手机充值已经失败，系统会为您进行退款操作，一般会在第二个工作日内到账。");
        this.questionsInfoLayout.addView(faq6);
        
        // Each row is added directly before its panel, so an opened panel appears right under its
        // row.
        layoutALL.addView(this.questionsItem);
        layoutALL.addView(this.questionsInfoLayout);

        // Like the FAQ row, its drawable name must match CooperationClickListener and
        // resetItemIcons.
        this.cooperationItem = createMenuItem(ResourceUtils.getDrawableId(this.activity, "ump_more_cooporation"), "我想合作");
        this.cooperationInfoLayout = new LinearLayout(this.activity);
        LinearLayout.LayoutParams pCOPF = new LinearLayout.LayoutParams(LayoutParamsConstants.MATCH_WIDTH_WRAP_PARAMS);
        this.cooperationInfoLayout.setLayoutParams(pCOPF);
        this.cooperationInfoLayout.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F));
        this.cooperationInfoLayout.setOrientation(1);
        this.cooperationInfoLayout.setVisibility(8);

        // Each contact block is a vertical pair: an amber caption above a stone-colored value.
        LinearLayout cPayWay = new LinearLayout(this.activity);
        LinearLayout.LayoutParams pCPA = new LinearLayout.LayoutParams(LayoutParamsConstants.WRAP_PARAMS);
        cPayWay.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), 0, DensityUtil.dipToPx(this.activity, 10.0F), 0);
        cPayWay.setLayoutParams(pCPA);
        cPayWay.setOrientation(1);

        TextView tv31 = new TextView(this.activity);
        tv31.setTextColor(ColorConstants.colorAmber);
        tv31.setText("支付手机门户：");
        cPayWay.addView(tv31);

        TextView tv32 = new TextView(this.activity);
        tv32.setTextColor(ColorConstants.colorStone);
        tv32.setPadding(DensityUtil.dipToPx(this.activity, 0.0F), 0, 0, 0);
        // Auto-link mask 1 makes web addresses in the text tappable.
        tv32.setAutoLinkMask(1);
        tv32.setText("m.mobilepay.example");

        cPayWay.addView(tv32);
        this.cooperationInfoLayout.addView(cPayWay);

        LinearLayout cPayWay1 = new LinearLayout(this.activity);
        LinearLayout.LayoutParams pCPA1 = new LinearLayout.LayoutParams(LayoutParamsConstants.WRAP_PARAMS);
        cPayWay1.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), 0);
        cPayWay1.setLayoutParams(pCPA1);
        cPayWay1.setOrientation(1);
        this.cooperationInfoLayout.addView(cPayWay1);

        LinearLayout cPayWay2 = new LinearLayout(this.activity);
        LinearLayout.LayoutParams pCPA2 = new LinearLayout.LayoutParams(LayoutParamsConstants.WRAP_PARAMS);
        cPayWay2.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), 0);
        cPayWay2.setLayoutParams(pCPA2);
        cPayWay2.setOrientation(1);

        TextView tv41 = new TextView(this.activity);
        tv41.setTextColor(ColorConstants.colorAmber);
        tv41.setText("业务联系邮箱：");
        cPayWay2.addView(tv41);

        TextView tv42 = new TextView(this.activity);
        tv42.setTextColor(ColorConstants.colorStone);
        tv42.setPadding(DensityUtil.dipToPx(this.activity, 0.0F), 0, 0, 0);
        // Mask 2 turns email addresses in the text into tappable links.
        tv42.setAutoLinkMask(2);
        tv42.setText("user@mobilepay.example");
        cPayWay2.addView(tv42);

        this.cooperationInfoLayout.addView(cPayWay2);

        layoutALL.addView(this.cooperationItem);
        layoutALL.addView(this.cooperationInfoLayout);

        // The listener on this row also starts the version request besides toggling.
        this.checkUpdateItem = createMenuItem(ResourceUtils.getDrawableId(this.activity, "ump_more_checkupdate"), "检查更新");
        this.updateInfoLayout = new LinearLayout(this.activity);
        this.updateInfoLayout.setId(0);
        LinearLayout.LayoutParams pUppdateF = new LinearLayout.LayoutParams(LayoutParamsConstants.MATCH_WIDTH_WRAP_PARAMS);
        this.updateInfoLayout.setLayoutParams(pUppdateF);
        this.updateInfoLayout.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F));
        this.updateInfoLayout.setOrientation(1);
        this.updateInfoLayout.setVisibility(8);
        layoutALL.addView(this.checkUpdateItem);

        this.aboutItem = createMenuItem(ResourceUtils.getDrawableId(this.activity, "ump_more_about"), "关        于");
        this.aboutInfoLayout = new LinearLayout(this.activity);
        LinearLayout.LayoutParams pAboutF = new LinearLayout.LayoutParams(LayoutParamsConstants.MATCH_WIDTH_WRAP_PARAMS);
        this.aboutInfoLayout.setLayoutParams(pAboutF);
        this.aboutInfoLayout.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F), DensityUtil.dipToPx(this.activity, 10.0F));
        this.aboutInfoLayout.setOrientation(1);
        this.aboutInfoLayout.setVisibility(8);
        TextView tv5 = new TextView(this.activity);
        // Three lines: product name, version label and supported system.
        SpannableString ss5 = new SpannableString("话费充值"+"\n" + "版本号： V2.0" + "\n" + "适用于Android2.1及以上操作系统");
        tv5.setTextColor(ColorConstants.colorStone);
        tv5.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), 
                DensityUtil.dipToPx(this.activity, 5.0F), 
                DensityUtil.dipToPx(this.activity, 5.0F), 0);
        tv5.setText(ss5);
        this.aboutInfoLayout.addView(tv5);

        ImageView img5 = new ImageView(this.activity);
        // Each divider is an ImageView with the divider drawable as background and 10dp of space
        // above and below.
        LinearLayout.LayoutParams pImg5 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)createLinearMatchWidthParams());
        pImg5.setMargins(0, DensityUtil.dipToPx(this.activity, 10.0F), 0, DensityUtil.dipToPx(this.activity, 10.0F));

        img5.setLayoutParams(pImg5);
        img5.setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "ump_orderdetail_divideline"));
        this.aboutInfoLayout.addView(img5);

        LinearLayout layout16 = new LinearLayout(this.activity);
        LinearLayout.LayoutParams pLayout16 = new LinearLayout.LayoutParams(LayoutParamsConstants.WRAP_PARAMS);
        layout16.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), 0, DensityUtil.dipToPx(this.activity, 10.0F), 0);
        layout16.setLayoutParams(pLayout16);
        // Horizontal, so the caption and the number share one line.
        layout16.setOrientation(0);

        TextView tv26 = new TextView(this.activity);
        tv26.setTextColor(ColorConstants.colorStone);
        tv26.setText("客服电话：");
        layout16.addView(tv26);

        TextView tv27 = new TextView(this.activity);
        tv27.setTextColor(ColorConstants.colorStone);
        tv27.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), 0, 0, 0);
        // Mask 4 makes phone numbers in the text tappable for dialing.
        tv27.setAutoLinkMask(4);
        tv27.setText("4000 000000");
        layout16.addView(tv27);

        this.aboutInfoLayout.addView(layout16);

        ImageView img6 = new ImageView(this.activity);
        LinearLayout.LayoutParams pImg6 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)createLinearMatchWidthParams());
        pImg6.setMargins(0, DensityUtil.dipToPx(this.activity, 10.0F), 0, DensityUtil.dipToPx(this.activity, 10.0F));

        img6.setLayoutParams(pImg6);
        img6.setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "ump_orderdetail_divideline"));
        this.aboutInfoLayout.addView(img6);

        TextView tv7 = new TextView(this.activity);
        tv7.setTextColor(ColorConstants.colorStone);
        tv7.setPadding(DensityUtil.dipToPx(this.activity, 10.0F), 0, DensityUtil.dipToPx(this.activity, 5.0F), 0);
        tv7.setText("示例支付 版权所有 \nCopyright© 2003-2013");
        this.aboutInfoLayout.addView(tv7);

        ImageView img7 = new ImageView(this.activity);
        LinearLayout.LayoutParams pImg7 = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams)createLinearMatchWidthParams());
        pImg7.setMargins(0, DensityUtil.dipToPx(this.activity, 10.0F), 0, DensityUtil.dipToPx(this.activity, 10.0F));
        img7.setLayoutParams(pImg7);
        img7.setBackgroundResource(ResourceUtils.getDrawableId(this.activity, "ump_orderdetail_divideline"));
        
        this.aboutInfoLayout.addView(img7);

        layoutALL.addView(this.aboutItem);
        layoutALL.addView(this.aboutInfoLayout);

        // -1 is MATCH_PARENT for both width and height inside the ScrollView.
        scrollContent.addView(layoutALL, new FrameLayout.LayoutParams(-1, -1));

        container.addView(scrollContent, createLinearMatchParams());

        parent.addView(container);

        // Attached last, once every row field is set; an earlier call would hit null rows.
        setItemClickListeners();
    }
    
    /**
     * Returns a StateListDrawable that picks between the touch and normal backgrounds by view
     * state. Entries are checked in the order added, and the first whose states all hold wins. So
     * the three-state set must precede its two-state subsets, and the empty set, added last,
     * catches every other state.
     */
    public Drawable getItemBackground()
    {
        StateListDrawable drawable = new StateListDrawable();

        Drawable drawableTouch = this.activity.getResources().getDrawable(ResourceUtils.getDrawableId(this.activity, "ump_more_bg_touch"));
        Drawable drawableNormal = this.activity.getResources().getDrawable(ResourceUtils.getDrawableId(this.activity, "ump_more_bg_normal"));

        drawable.addState(new int[] { 16842910, 16842908, 16842919 }, drawableTouch);
        drawable.addState(new int[] { 16842910, 16842919 }, drawableTouch);
        drawable.addState(new int[] { 16842910, 16842908 }, drawableNormal);
        drawable.addState(new int[] { 16842910 }, drawableNormal);
        drawable.addState(new int[0], drawableNormal);

        return drawable;
    }
}
