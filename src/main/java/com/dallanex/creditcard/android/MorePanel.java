/*
 * Builds the "更多" page as an accordion: a title bar sits above a scrolling column of four tappable
 * rows, and each row is directly followed by a content panel that starts hidden. fillContent
 * creates the rows with createMenuRow, fills each panel, adds them in row-then-panel order and
 * binds the click listeners last. The row fields, panel fields and arrow bitmaps are
 * package-visible so the listeners can toggle panels and call resetArrowIcons. Each row's arrow is
 * found by the view id createMenuRow gives it, which is the row's icon drawable id.
 */
package com.dallanex.creditcard.android;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 更多
 */
public class MorePanel extends BasePageView {

    /**
     * Assigned only in fillContent and read by the listeners and resetArrowIcons, so those must
     * not run before fillContent.
     */
    RelativeLayout supportBanksRow;  //支持银行选项标签
    RelativeLayout questionsRow;  //常见问题选项标签
    RelativeLayout cooperationRow;  //我想合作选项标签
    RelativeLayout aboutRow;  //关于选项标签

    /**
     * Each panel is added right after its row and starts GONE; the listeners switch it between
     * VISIBLE and GONE.
     */
    LinearLayout supportBanksContent;  //支持银行选项内容
    LinearLayout questionsContent;  //常见问题选项内容
    LinearLayout cooperationContent;  //我想合作选项内容
    LinearLayout aboutContent;  //关于选项内容

    /**
     * Every row arrow starts with arrowDownBitmap, and a listener swaps in arrowUpBitmap for the
     * panel it opens.
     */
    Bitmap arrowUpBitmap;  //向上箭头
    Bitmap arrowDownBitmap;  //向下箭头

    /**
     * 创建更多页面，并加载上下箭头图片
     *
     * @param activity 所属Activity
     */
    public MorePanel(DallanexActivity activity) {
        super(activity, false);
        // Decoded once here and shared by all four arrow views rather than decoded per row.
        arrowDownBitmap = BitmapFactory.decodeResource(activity.getResources(),
                ResourceUtils.getDrawableId(activity, "ump_more_arrow_down"));
        arrowUpBitmap = BitmapFactory.decodeResource(activity.getResources(),
                ResourceUtils.getDrawableId(activity, "ump_more_arrow_up"));
    }

    /**
     * 创建选项标签
     * @param drawableId 图标资源id，同时作为箭头图片的id
     * @param title 标题
     * @return  RelativeLayout
     */
    private RelativeLayout createMenuRow(int drawableId,String title){
    	// Lays out the icon 10dip from the left, the title 50dip from the left and the arrow
    	// pinned to the right edge with a 15dip margin, all vertically centred.
    	RelativeLayout menuRow = new RelativeLayout(activity);
    	menuRow.setLayoutParams(new RelativeLayout.LayoutParams(
        		LayoutParamsHolder.fillWidthParams));
    	 // The state-list background shows the touch drawable while the row is pressed.
    	 menuRow.setBackgroundDrawable(createRowBackground());
        
    	menuRow.setGravity(Gravity.FILL_HORIZONTAL);
        
    	// The icon gets no view id, which leaves the arrow as the only view in the row whose id
    	// equals drawableId.
    	ImageView iconImage = new ImageView(activity);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParamsHolder.wrapParams);
    	params.addRule(RelativeLayout.CENTER_VERTICAL);
    	params.setMargins(DensityUtil.dipToPx(activity, 10),0, 0, 0);
    	iconImage.setLayoutParams(params);
    	iconImage.setImageBitmap(BitmapFactory.decodeResource(activity.getResources(),
    			drawableId));
    	menuRow.addView(iconImage);
    	
    	TextView menuTxt = new TextView(activity);
    	RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(LayoutParamsHolder.wrapParams);
    	txtParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	// Both the icon and the title are positioned from the row's left edge rather than relative
    	// to each other, so this 50dip margin is what keeps the title clear of the icon.
    	txtParams.setMargins(DensityUtil.dipToPx(activity, 50), 0, 0, 0);
    	menuTxt.setLayoutParams(txtParams);
    	menuTxt.setTextSize(TextSizes.textSizeBody);
    	menuTxt.setTextColor(ColorPalette.colorBlack);
    	menuTxt.setText(title);
    	menuRow.addView(menuTxt);
    	
    	ImageView menuImage = new ImageView(activity);
    	RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(LayoutParamsHolder.wrapParams);
    	imageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    	imageParams.addRule(RelativeLayout.CENTER_VERTICAL);
    	imageParams.setMargins(0, 0,DensityUtil.dipToPx(activity, 15), 0);
    	menuImage.setLayoutParams(imageParams);
    	menuImage.setImageBitmap(arrowDownBitmap);
    	// Reusing the icon's drawable id as the arrow's view id lets resetArrowIcons and the
    	// listeners find the arrow by looking up the same resource name; renaming one side only
    	// makes findViewById return null.
    	menuImage.setId(drawableId);
    	menuRow.addView(menuImage);
    	
    	return menuRow;
    }

    
    /**
     * 生成常见问题内容标签
     * @param contentStr  标题文本
     * @param highlightEnd 标题文本颜色长度
     * @return  TextView
     */
    private TextView createHighlightedText(String contentStr,int highlightEnd){
    	// highlightEnd is the end index of the dim-gray span: the number of leading
    	// characters drawn darker. For "3.银行预留手机号码错误？\n…" the value is 13, covering the question
    	// line. It must not exceed contentStr.length(), or setSpan throws.
    	TextView headTxt = new TextView(activity);
		// Padding is 10dip on the left and 5dip on the other sides; the span below colours the
		// question dim gray while the rest keeps the medium gray set as the text colour.
		headTxt.setPadding(DensityUtil.dipToPx(activity, 10), 
				DensityUtil.dipToPx(activity, 5), 
				DensityUtil.dipToPx(activity, 5), 
				DensityUtil.dipToPx(activity,5));
		SpannableString headSpan = new SpannableString(contentStr);
		// The text is never edited afterwards, so the inclusive/exclusive flag has no effect; only
		// the range 0 to highlightEnd matters.
		headSpan.setSpan(new ForegroundColorSpan(
    			ColorPalette.colorDimGray), 0, highlightEnd, 
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		headTxt.setTextColor(ColorPalette.colorMediumGray);
		headTxt.setText(headSpan);
		return headTxt;
    }

    /**
     * 绑定各选项标签点击事件
     */
    private void bindClickListeners() {
    	// Each listener keeps a reference to this panel and reads the row and panel fields at
    	// click time, so all four rows must already exist.
    	supportBanksRow.setOnClickListener(new SupportBanksClickListener(this));
    	questionsRow.setOnClickListener(new QuestionsClickListener(this));
    	cooperationRow.setOnClickListener(new CooperationClickListener(this));
    	aboutRow.setOnClickListener(new AboutClickListener(this));
    }

    /**
	 * 重置所有的箭头显示
	 */
	final void resetArrowIcons() {
		// Looks up each arrow by its drawable-id view id and sets all four to the down arrow; the
		// shown listeners call this first and then set only their own arrow up when opening.
		ImageView supportBanksArrowImage = (ImageView) supportBanksRow.findViewById(
				ResourceUtils.getDrawableId(activity, "ump_more_support_banks"));
		ImageView questionsArrowImage = (ImageView) questionsRow.findViewById(
				ResourceUtils.getDrawableId(activity, "ump_more_questions"));
		ImageView cooperationArrowImage = (ImageView) cooperationRow.findViewById(
				ResourceUtils.getDrawableId(activity, "ump_more_cooporation"));
		ImageView aboutArrowImage = (ImageView) aboutRow.findViewById(
				ResourceUtils.getDrawableId(activity, "ump_more_about"));
		supportBanksArrowImage.setImageBitmap(arrowDownBitmap);
		questionsArrowImage.setImageBitmap(arrowDownBitmap);
		cooperationArrowImage.setImageBitmap(arrowDownBitmap);
		aboutArrowImage.setImageBitmap(arrowDownBitmap);
	}

    @Override
    protected void fillContent(LinearLayout container) {
        // Everything on the page is built into container, which is horizontal: a shadow strip
        // first, then the outer column.
        container.setBackgroundColor(getResources().getColor(android.R.color.white));
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParamsHolder.fillWidthParams));
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The left padding is 12% of screenWidth, truncated to an int: on a 480 px screen it is 57
        // px, leaving that strip of the container empty to the left of the shadow.
        container.setPadding((int) (screenWidth * 0.12), 0, 0, 0);
        //阴影
        LinearLayout shadow = new LinearLayout(activity);
        shadow.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParamsHolder.fillHeightParams));
        Bitmap bm = BitmapFactory.decodeResource(activity.getResources(),
                ResourceUtils.getDrawableId(activity, "ump_more_shade"));
        BitmapDrawable bitmapDrawable = new BitmapDrawable(bm);
        // The bitmap repeats vertically so the shadow fills the strip's full height instead of
        // stretching.
        bitmapDrawable.setTileModeY(Shader.TileMode.REPEAT);
        shadow.setBackgroundDrawable(bitmapDrawable);
        container.addView(shadow);
        // outer stacks the title bar above the scrolling menu and sits beside the shadow.
        LinearLayout outer = new LinearLayout(activity);
        outer.setLayoutParams(new LinearLayout.LayoutParams(
                LayoutParamsHolder.fillWidthParams));
        outer.setOrientation(LinearLayout.VERTICAL);

        //添加标题
        LinearLayout titleRow = new LinearLayout(activity);
        titleRow.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams));
        titleRow.setBackgroundResource(ResourceUtils.getDrawableId(activity, "ump_more_title_bg"));
        TextView titleText = new TextView(activity);
        LinearLayout.LayoutParams titleTextParams = new LinearLayout.LayoutParams(LayoutParamsHolder.wrapParams);
        titleTextParams.gravity = Gravity.CENTER_VERTICAL;
        titleTextParams.setMargins(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
        titleText.setLayoutParams(titleTextParams);
        titleText.setTextSize(TextSizes.textSizeTitle);
        titleText.setTextColor(ColorPalette.colorBlack);
        titleText.setText("更多");
        titleRow.addView(titleText);
        outer.addView(titleRow);

        //菜单选项
        LinearLayout menuWrapper = new LinearLayout(activity);
        menuWrapper.setOrientation(LinearLayout.VERTICAL);
        ScrollView menuScroll = new ScrollView(activity);
        // setFillViewport stretches menuWrapper to at least the scroll view's height when the
        // collapsed rows are shorter than the screen.
        menuScroll.setFillViewport(true);
        
    	//添加支持银行选项
    	supportBanksRow = createMenuRow(ResourceUtils.getDrawableId(activity, "ump_more_support_banks"),"支持银行");
        //添加支持银行选项内容
        supportBanksContent = new LinearLayout(activity);
        supportBanksContent.setId(0);
        LinearLayout.LayoutParams supportBanksContentParams = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
        supportBanksContent.setLayoutParams(supportBanksContentParams);
        supportBanksContent.setPadding(DensityUtil.dipToPx(activity, 10),DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10));
        supportBanksContent.setOrientation(LinearLayout.VERTICAL);
        supportBanksContent.setVisibility(LinearLayout.GONE);
        
        TextView creditCardHeadTxt = new TextView(activity);
		// Label, line break, then a subtitle from CardHelpFaq.faqEntries; indices 0 and 6 are
		// read, so that list needs at least seven entries when this runs.
		SpannableString creditHeadSpan = new SpannableString("信用卡\n"+CardHelpFaq.faqEntries.get(0).getSubtitle());
		// The span 0..3 covers exactly the three-character label, so the subtitle stays medium
		// gray.
		creditHeadSpan.setSpan(new ForegroundColorSpan(
    			ColorPalette.colorDimGray), 0, 3, 
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		creditCardHeadTxt.setPadding(DensityUtil.dipToPx(activity, 10), 
				DensityUtil.dipToPx(activity, 5), 
				DensityUtil.dipToPx(activity, 5), 
				0);
		creditCardHeadTxt.setTextColor(ColorPalette.colorMediumGray);
		creditCardHeadTxt.setText(creditHeadSpan);
		// The view is always built but is added only for a non-empty subtitle; if both subtitles
		// are null or empty, the panel holds nothing but its padding.
		if(!TextUtils.isEmpty(CardHelpFaq.faqEntries.get(0).getSubtitle())){
			supportBanksContent.addView(creditCardHeadTxt);
		}
		
		TextView chuxukaHeadTxt = new TextView(activity);
		SpannableString chuxuHeadSpan = new SpannableString("储蓄卡\n"+CardHelpFaq.faqEntries.get(6).getSubtitle());
		chuxuHeadSpan.setSpan(new ForegroundColorSpan(
    			ColorPalette.colorDimGray), 0, 3, 
				Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		chuxukaHeadTxt.setPadding(DensityUtil.dipToPx(activity, 10), 
				DensityUtil.dipToPx(activity, 5), 
				DensityUtil.dipToPx(activity, 5), 
				0);
		chuxukaHeadTxt.setTextColor(ColorPalette.colorMediumGray);
		chuxukaHeadTxt.setText(chuxuHeadSpan);
		if(!TextUtils.isEmpty(CardHelpFaq.faqEntries.get(6).getSubtitle())){
			supportBanksContent.addView(chuxukaHeadTxt);
		}
		
        //添加常见问题选项
        questionsRow = createMenuRow(ResourceUtils.getDrawableId(activity, "ump_more_questions"),"常见问题");
        //添加常见问题选项内容
        questionsContent = new LinearLayout(activity);
        LinearLayout.LayoutParams questionsContentParams = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
        questionsContent.setLayoutParams(questionsContentParams);
        questionsContent.setPadding(DensityUtil.dipToPx(activity, 10),DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10));
        questionsContent.setOrientation(LinearLayout.VERTICAL);
        questionsContent.setVisibility(LinearLayout.GONE);
        
        
        // Each highlightEnd equals the length of the numbered question before the line break, for
        // example 21 for "1.如何查看信用卡的有效期与CVN2信息？", so only the question is dim gray; editing a
        // question means recounting its length.
        TextView questionHead1 = createHighlightedText("1.如何查看信用卡的有效期与CVN2信息？\n信用卡卡号为信用卡正面的最长数字，有效期为信用卡中间的带/的两个数字信息(如08/13,前面是月份，后面是年份)，安全码为信用卡背面签名栏数字后三位。", 21);
        questionsContent.addView(questionHead1);
        
        TextView questionHead2 =  createHighlightedText("2.收不到短信验证码怎么办？\n网络通讯异常时会造成短信丢失或延时，如果出现丢失或者延时未收到短信，需要您耐心等待一下，并请确认您的短信没有被安全软件拦截。您也可以尝试再次点击页面上的“获取”按钮，重新获取验证码。如有疑问请致电：4000000000。", 14);
        questionsContent.addView(questionHead2);
        
        TextView questionHead3 = createHighlightedText("3.银行预留手机号码错误？\n银行预留手机号码错误，应致电相关发卡银行进行修改。", 13);
        questionsContent.addView(questionHead3);
        
        TextView questionHead4 = createHighlightedText("4.我在银行预留的手机号码已停用怎么办？\n银行预留手机号码错误，应致电相关发卡银行进行修改。", 20);
        questionsContent.addView(questionHead4);
        
        TextView questionHead5 = createHighlightedText("5.手机支付单笔支付限额是多少？\n单笔支付限额以发卡行规定限额为准。", 16);
        questionsContent.addView(questionHead5);
        
        TextView questionHead6 = createHighlightedText("6.如何使用快捷支付？\n当用户成功在U付收银台成功支付过一笔订单的用户，在下次支付时，可以不必输入银行卡号，快速选择历史卡进行支付。", 11);
        questionsContent.addView(questionHead6);
        
        TextView questionHead7 = createHighlightedText("7.银行卡扣款成功了却显示支付失败？\n如果您确认已扣款已成功了，由于网络延迟原因返回信息有误，请您不必着急，以商户客户端支付结果为准。", 18);
        questionsContent.addView(questionHead7);
        
        TextView questionHead8 = createHighlightedText("8.信息泄露如何处理？\n若发生银行卡遗失、密码泄露，请第一时间致电发卡行冻结相关银行卡。", 11);
        questionsContent.addView(questionHead8);
        
        
        //添加我想合作选项
        cooperationRow = createMenuRow(ResourceUtils.getDrawableId(activity, "ump_more_cooporation"),"我想合作");
        //添加我想合作选项内容
        cooperationContent = new LinearLayout(activity);
        LinearLayout.LayoutParams cooperationContentParams = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
        cooperationContent.setLayoutParams(cooperationContentParams);
        cooperationContent.setPadding(DensityUtil.dipToPx(activity, 10),DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10));
        cooperationContent.setOrientation(LinearLayout.VERTICAL);
        cooperationContent.setVisibility(LinearLayout.GONE);
        
        // The cooperation panel holds three label/value blocks, each a vertical layout with a dim
        // gray title over a medium gray value; the first has no top padding and the later two get
        // 10dip above them.
        LinearLayout phone = new LinearLayout(activity);
        LinearLayout.LayoutParams phoneParams = new LinearLayout.LayoutParams(LayoutParamsHolder.wrapParams);
        phone.setPadding(DensityUtil.dipToPx(activity, 10), 
				0, 
				DensityUtil.dipToPx(activity, 10), 
				0);
        phone.setLayoutParams(phoneParams);
        phone.setOrientation(LinearLayout.VERTICAL);
        
		TextView phoneTitle = new TextView(activity);
		phoneTitle.setTextColor(ColorPalette.colorDimGray);
		phoneTitle.setText("U付手机支付：");
		phone.addView(phoneTitle);
		
		TextView phoneContent = new TextView(activity);
		phoneContent.setTextColor(ColorPalette.colorMediumGray);
		phoneContent.setPadding(DensityUtil.dipToPx(activity, 0), 
				0, 
				0, 
				0);
		// The auto-link mask takes effect when setText runs, so it must be set before the text for
		// the value to become tappable.
		phoneContent.setAutoLinkMask(Linkify.WEB_URLS);  //点击打开网址
		phoneContent.setText("m.payments.example");
		phone.addView(phoneContent);
		cooperationContent.addView(phone);
        
		LinearLayout yewu = new LinearLayout(activity);
		LinearLayout.LayoutParams yewuParams = new LinearLayout.LayoutParams(LayoutParamsHolder.wrapParams);
		yewu.setPadding(DensityUtil.dipToPx(activity, 10), 
				DensityUtil.dipToPx(activity, 10), 
				DensityUtil.dipToPx(activity, 10), 
				0);
		yewu.setLayoutParams(yewuParams);
		yewu.setOrientation(LinearLayout.VERTICAL);
		
		TextView yewuTitle = new TextView(activity);
		yewuTitle.setTextColor(ColorPalette.colorDimGray);
		yewuTitle.setText("U付业务门户：");
		yewu.addView(yewuTitle);
		
		TextView yewuContent = new TextView(activity);
		yewuContent.setTextColor(ColorPalette.colorMediumGray);
		yewuContent.setPadding(DensityUtil.dipToPx(activity, 0), 
				0, 
				0, 
				0);
		yewuContent.setAutoLinkMask(Linkify.WEB_URLS);  //点击打开网址
		yewuContent.setText("www.paydesk.example");
		yewu.addView(yewuContent);
		cooperationContent.addView(yewu);
		
		LinearLayout email = new LinearLayout(activity);
		LinearLayout.LayoutParams emailParams = new LinearLayout.LayoutParams(LayoutParamsHolder.wrapParams);
		email.setPadding(DensityUtil.dipToPx(activity, 10), 
				DensityUtil.dipToPx(activity, 10), 
				DensityUtil.dipToPx(activity, 10), 
				0);
		email.setLayoutParams(emailParams);
		email.setOrientation(LinearLayout.VERTICAL);
		
		TextView emailTitle = new TextView(activity);
		emailTitle.setTextColor(ColorPalette.colorDimGray);
		emailTitle.setText("业务联系邮箱：");
		email.addView(emailTitle);
		
		TextView emailContent = new TextView(activity);
		emailContent.setTextColor(ColorPalette.colorMediumGray);
		emailContent.setPadding(DensityUtil.dipToPx(activity, 0), 
				0, 
				0, 
				0);
		// EMAIL_ADDRESSES turns the text into a mailto link rather than a web link.
		emailContent.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);  //点击发送邮件
		emailContent.setText("user@payments.example");
		email.addView(emailContent);
		cooperationContent.addView(email);
		
		
        //添加关于选项
        aboutRow = createMenuRow(ResourceUtils.getDrawableId(activity, "ump_more_about"),"关于");
        //添加关于选项内容
        aboutContent = new LinearLayout(activity);
        LinearLayout.LayoutParams aboutContentParams = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
        aboutContent.setLayoutParams(aboutContentParams);
        aboutContent.setPadding(DensityUtil.dipToPx(activity, 10),DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10), DensityUtil.dipToPx(activity, 10));
        aboutContent.setOrientation(LinearLayout.VERTICAL);
        aboutContent.setVisibility(LinearLayout.GONE);
        
        TextView preSaleHeadTxt = new TextView(activity);
		// A SpannableString with no spans, so it renders the same as a plain String.
		SpannableString preSaleHeadSpan = new SpannableString("U付收银台\n版本号： V1.1\n适用于Android1.6及以上操作系统");
		preSaleHeadTxt.setTextColor(ColorPalette.colorMediumGray);
		preSaleHeadTxt.setPadding(DensityUtil.dipToPx(activity, 10), 
				DensityUtil.dipToPx(activity, 5), 
				DensityUtil.dipToPx(activity, 5), 
				0);
		preSaleHeadTxt.setText(preSaleHeadSpan);
		aboutContent.addView(preSaleHeadTxt);
		
		// Three identical dividers split the about panel: each is full width, has 10dip above and
		// below, and uses the same divider drawable.
		ImageView divideLine = new ImageView(activity);
		LinearLayout.LayoutParams divideLineParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) linearMatchWidthParams());
		divideLineParams.setMargins(0,DensityUtil.dipToPx(activity,10),0,DensityUtil.dipToPx(activity,10));
		divideLine.setLayoutParams(divideLineParams);
		divideLine.setBackgroundResource(ResourceUtils.getDrawableId(activity,"ump_orderdetail_divideline"));
		aboutContent.addView(divideLine);
		
		LinearLayout contactUs = new LinearLayout(activity);
		LinearLayout.LayoutParams contactUsParams = new LinearLayout.LayoutParams(LayoutParamsHolder.wrapParams);
		contactUs.setPadding(DensityUtil.dipToPx(activity, 10), 0, DensityUtil.dipToPx(activity, 10), 0);
		contactUs.setLayoutParams(contactUsParams);
		// Horizontal so the label and the number share one line, with the number indented 10dip
		// after the label.
		contactUs.setOrientation(LinearLayout.HORIZONTAL);
		
		TextView contactUsHeadTxt = new TextView(activity);
		contactUsHeadTxt.setTextColor(ColorPalette.colorMediumGray);
		contactUsHeadTxt.setText("客服电话：");
		contactUs.addView(contactUsHeadTxt);
		
		TextView contactUsNum = new TextView(activity);
		contactUsNum.setTextColor(ColorPalette.colorMediumGray);
		contactUsNum.setPadding(DensityUtil.dipToPx(activity, 10), 0, 0, 0);
		// The number becomes a tel link once setText runs after this mask.
		contactUsNum.setAutoLinkMask(Linkify.PHONE_NUMBERS);  //创建textview点击拨打电话
		contactUsNum.setText("4000 000000");
		contactUs.addView(contactUsNum);
		aboutContent.addView(contactUs);
		
		ImageView divideLineNew = new ImageView(activity);
		LinearLayout.LayoutParams divideLineNewParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) linearMatchWidthParams());
		divideLineNewParams.setMargins(0,DensityUtil.dipToPx(activity,10),0,DensityUtil.dipToPx(activity,10));
		divideLineNew.setLayoutParams(divideLineNewParams);
		divideLineNew.setBackgroundResource(ResourceUtils.getDrawableId(activity,"ump_orderdetail_divideline"));
		aboutContent.addView(divideLineNew);
		
		TextView afterSaleHeadTxt = new TextView(activity);
		afterSaleHeadTxt.setTextColor(ColorPalette.colorMediumGray);
		afterSaleHeadTxt.setPadding(DensityUtil.dipToPx(activity, 10), 
				0, 
				DensityUtil.dipToPx(activity, 5), 
				0);
		afterSaleHeadTxt.setText("示例公司 版权所有 \nCopyright© 2003-2013");
		aboutContent.addView(afterSaleHeadTxt);
		
		ImageView divideLineNewTwo = new ImageView(activity);
		LinearLayout.LayoutParams divideLineNewTwoParams = new LinearLayout.LayoutParams((ViewGroup.MarginLayoutParams) linearMatchWidthParams());
		divideLineNewTwoParams.setMargins(0,DensityUtil.dipToPx(activity,10),0,DensityUtil.dipToPx(activity,10));
		divideLineNewTwo.setLayoutParams(divideLineNewTwoParams);
		divideLineNewTwo.setBackgroundResource(ResourceUtils.getDrawableId(activity,"ump_orderdetail_divideline"));
		aboutContent.addView(divideLineNewTwo);
        
		// Each row is added immediately before its panel, so opening a panel pushes the rows below
		// it down rather than overlaying them.
		menuWrapper.addView(supportBanksRow);
		menuWrapper.addView(supportBanksContent);
        menuWrapper.addView(questionsRow);
        menuWrapper.addView(questionsContent);
        menuWrapper.addView(cooperationRow);
        menuWrapper.addView(cooperationContent);
        menuWrapper.addView(aboutRow);
        menuWrapper.addView(aboutContent);
        
        // ScrollView extends FrameLayout, hence the FrameLayout params; FILL_PARENT is the older
        // name for MATCH_PARENT.
        menuScroll.addView(menuWrapper, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        outer.addView(menuScroll, linearMatchParams());
        container.addView(outer);
        // Bound last because the listeners use every row and panel field assigned above.
        bindClickListeners();
    }
    
    // 封装touch/focus/enable/default状态的背景
  	public Drawable createRowBackground() {
  		// StateListDrawable uses the first entry whose states all match, so the pressed sets come
  		// first and the empty set, which matches any state, comes last as the fallback. Example:
  		// an enabled, pressed row matches the second set and shows touch; an enabled, idle row
  		// falls through to the enabled-only set and shows the normal drawable.
  		StateListDrawable sld = new StateListDrawable();
  		// Called once per row from createMenuRow, so each row gets its own StateListDrawable.
  		Drawable touch = activity.getResources().getDrawable(
  				ResourceUtils.getDrawableId(activity,
  						"ump_more_bg_touch"));
			Drawable focus = activity.getResources().getDrawable(
  				ResourceUtils.getDrawableId(activity,
  						"ump_more_bg_normal"));
  		sld.addState(new int[] { android.R.attr.state_enabled,
  				android.R.attr.state_focused, android.R.attr.state_pressed },
  				touch);// 按下时
  		sld.addState(new int[] { android.R.attr.state_enabled,
  				android.R.attr.state_pressed }, touch);
  		sld.addState(new int[] { android.R.attr.state_enabled,
  				android.R.attr.state_focused }, focus);// 获得焦点但未按下时

  		sld.addState(new int[] { android.R.attr.state_enabled }, focus);// 默认状态

  		sld.addState(new int[] {}, focus);// 其他
  		return sld;
  	}

}
