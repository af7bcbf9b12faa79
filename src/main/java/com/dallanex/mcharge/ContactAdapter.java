package com.dallanex.mcharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallanex.mcharge.util.view.ll.QuickLocationMainActivity;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Contact rows with a letter header above the first contact of each initial.
 */
public class ContactAdapter extends BaseAdapter
{
  private final Context context;
  private final ArrayList<ContactInfo> items;
  private String filterText = "";

  private int position = 0;
  private View.OnClickListener clickListener;

  public ContactAdapter(QuickLocationMainActivity paramQuickLocationMainActivity, ArrayList<ContactInfo> paramArrayList, View.OnClickListener paramOnClickListener)
  {
    this.context = paramQuickLocationMainActivity;
    this.items = paramArrayList;
    this.clickListener = paramOnClickListener;
  }

  /**
   * True only for one ASCII letter. Digits, symbols and Chinese characters return false.
   */
  public boolean isLetter(char paramChar)
  {
    String str = "^[A-Za-z]+$";
    Pattern pattern = Pattern.compile(str);
    Matcher matcher = pattern.matcher(String.valueOf(paramChar));
    boolean b = matcher.matches();
    return b;
  }

  @Override
  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return (this.items != null) ? this.items.get(paramInt) : null;
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    ViewHolder vh = null;

    if (paramView == null) {
      paramView = View.inflate(this.context, 
        ResourceUtils.getLayoutId(this.context, "list_item"), null);

      vh = new ViewHolder(this);

      vh.firstCharHint = 
        ((TextView)paramView.findViewById(
        ResourceUtils.getViewId(this.context, "text_first_char_hint")));
      vh.nameView = 
        ((TextView)paramView.findViewById(
        ResourceUtils.getViewId(this.context, "text_website_name")));

      paramView.setTag(vh);
    }
    else {
      vh = (ViewHolder)paramView.getTag();
    }
    // The phone view is looked up on every bind instead of being cached in the holder.
    TextView phoneView = 
      (TextView)paramView.findViewById(
      ResourceUtils.getViewId(this.context, "text_website_phoneNum"));

    vh.nameView.setText(this.items.get(paramInt).getName());
    phoneView.setText(this.items.get(paramInt).getPhone());

    // Row 0 compares against ' ', so its initial always counts as new.
    int i = paramInt - 1;
    char c1 = i >= 0 ? this.items.get(i).getSortKey().charAt(0) : ' ';

    // An empty sort key throws at charAt(0).
    char c2 = this.items.get(paramInt).getSortKey().charAt(0);
    char c3 = Character.toUpperCase(c1);
    char c4 = Character.toUpperCase(c2);
    if (c4 != c3) {
      if (isLetter(c4)) {
        // Row 0 never shows a header, even when its key starts with a letter.
        if (paramInt != 0)
          vh.firstCharHint.setVisibility(0);
        else {
          vh.firstCharHint.setVisibility(8);
        }
        vh.firstCharHint.setText(String.valueOf(c4));
      } else if (isLetter(c3)) {
        vh.firstCharHint.setVisibility(0);
        vh.firstCharHint.setText("*");
      } else {
        vh.firstCharHint.setVisibility(8);
      }
    }
    else {
      // Every path sets the visibility because recycled views keep the previous row's state.
      vh.firstCharHint.setVisibility(8);
    }
    return paramView;
  }
}
