/*
 * Builds one help page by stacking a bold title, a divider, a width-converted subtitle and,
 * optionally, the entry's first icon in the LinearLayout that BasePageView passes to fillContent.
 * The entry is picked by position from CardHelpFaq.faqEntries when the view is constructed, so
 * fillContent always renders that same entry.
 */
package com.dallanex.creditcard.android;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BankHelpItemView extends BasePageView{
	private HelpEntry entry;

	public BankHelpItemView(DallanexActivity parent, int pos) {
		super(parent, true);
		// pos must be a valid index into CardHelpFaq.faqEntries, otherwise get throws
		// IndexOutOfBoundsException.
		entry = CardHelpFaq.faqEntries.get(pos);		
	}

	/**
	 * Maps each char one for one, so the result always has the input's length: 12288 becomes 32,
	 * anything from 65281 to 65374 is shifted down by 65248 (65313 becomes 65), and all other
	 * chars are kept as they are.
	 */
	public static String toHalfWidth(String str){
		char[] cArray = str.toCharArray();
		for(int i = 0; i < cArray.length; i++){
			if(cArray[i] == 12288) {
                cArray[i] = (char) 32;
            }else if (cArray[i] > 65280 && cArray[i] < 65375) {
                cArray[i] = (char) (cArray[i] - 65248);
            }
		}
		return new String(cArray);
	}
	
	@Override
	protected void fillContent(LinearLayout content) {
		content.setPadding(DensityUtil.dipToPx(activity, 10), 0, DensityUtil.dipToPx(activity, 10), 0);

		TextView title = new TextView(activity);
		title.setGravity(Gravity.CENTER_HORIZONTAL);
		// Copies the shared fill-width params so that the margin set below does not change
		// LayoutParamsHolder.fillWidthParams itself.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
		params.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
		title.setLayoutParams(params);
		SpannableString css = new SpannableString(entry.getTitle());
		// Both spans cover the whole title, from index 0 to its length.
		css.setSpan(new StyleSpan(Typeface.BOLD),0,entry.getTitle().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		css.setSpan(new ForegroundColorSpan(0xff4d4d4d),0,entry.getTitle().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		title.setText(css);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		content.addView(title);
		
		content.addView(createDivider());
		
		TextView subtitle = new TextView(activity);
		LinearLayout.LayoutParams subtitleParams = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
		subtitleParams.setMargins(0, DensityUtil.dipToPx(activity, 10), 0, 0);
		subtitle.setLayoutParams(subtitleParams);
		// The spans use the original subtitle's length, which still matches the converted text
		// because toHalfWidth never changes length.
		css = new SpannableString(toHalfWidth(entry.getSubtitle()));
		css.setSpan(new StyleSpan(Typeface.NORMAL),0,entry.getSubtitle().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		css.setSpan(new ForegroundColorSpan(0xff4d4d4d),0,entry.getSubtitle().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		subtitle.setText(css);
		subtitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,18);
		content.addView(subtitle);
		
		//图
        if (entry.getIconNames() != null && entry.getIconNames().length != 0) {
        	// Only the first icon name is shown; a null or empty array skips the image entirely.
        	ImageView img = new ImageView(activity);
        	LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LayoutParamsHolder.fillWidthParams);
        	imgParams.gravity = Gravity.CENTER_HORIZONTAL;
        	img.setLayoutParams(imgParams);
        	img.setImageResource(ResourceUtils.getDrawableId(activity, entry.getIconNames()[0]));
        	content.addView(img);
        }
	}
}
