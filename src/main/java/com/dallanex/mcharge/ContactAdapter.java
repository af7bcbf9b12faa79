/*
 * Feeds a contact list to a list view, one row per contact with name and phone, built from the
 * "list_item" layout. Rows are reused: views found once are kept in a ViewHolder set as the row's
 * tag. Each row also decides whether to show a section letter by comparing the upper-cased first
 * character of its sort key with that of the row before.
 */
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

public class ContactAdapter extends BaseAdapter
{
  private final Context context;
  private final ArrayList<ContactInfo> items;
  private String filterText = "";

  private int position = 0;
  private View.OnClickListener clickListener;

  /**
   * The list is kept by reference, so changes made to it later appear once the view refreshes.
   */
  public ContactAdapter(QuickLocationMainActivity activity, ArrayList<ContactInfo> contacts, View.OnClickListener clickListener)
  {
    this.context = activity;
    this.items = contacts;
    this.clickListener = clickListener;
  }

  /**
   * Only ASCII letters count, so 'É' or a Chinese character returns false and falls into the "*"
   * and hidden-hint branches.
   */
  public boolean isLetter(char ch)
  {
    String regex = "^[A-Za-z]+$";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(String.valueOf(ch));
    return matcher.matches();
  }

  @Override
  public int getCount()
  {
    return this.items == null ? 0 : this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return (this.items != null) ? this.items.get(position) : null;
  }

  @Override
  public long getItemId(int position)
  {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ViewHolder vh = null;

    if (convertView == null) {
      convertView = View.inflate(this.context, 
        ResourceUtils.getLayoutId(this.context, "list_item"), null);

      vh = new ViewHolder(this);

      vh.firstCharHint = 
        convertView.findViewById(
        ResourceUtils.getViewId(this.context, "text_first_char_hint"));
      vh.nameView = 
        convertView.findViewById(
        ResourceUtils.getViewId(this.context, "text_website_name"));

      convertView.setTag(vh);
    }
    else {
      vh = (ViewHolder)convertView.getTag();
    }
    // The phone view is not kept in the holder, so it is looked up again on every bind.
    TextView phoneView = 
      convertView.findViewById(
      ResourceUtils.getViewId(this.context, "text_website_phoneNum"));

    vh.nameView.setText(this.items.get(position).getName());
    phoneView.setText(this.items.get(position).getPhone());

    int previous = position - 1;
    // Row 0 compares against a space, so its initial always differs from the "previous" one.
    char previousKeyChar = previous >= 0 ? this.items.get(previous).getSortKey().charAt(0) : ' ';

    // Every sort key must be non-empty, or charAt(0) throws StringIndexOutOfBoundsException.
    char keyChar = this.items.get(position).getSortKey().charAt(0);
    char previousInitial = Character.toUpperCase(previousKeyChar);
    char initial = Character.toUpperCase(keyChar);
    // Example with sort keys "anna", "Bob", "#1", "#2": "B" differs from "A" and is a letter, so
    // the hint shows "B" with visibility 0; "#" after "B" gets "*"; the second "#" matches and
    // gets visibility 8.
    if (initial != previousInitial) {
      if (isLetter(initial)) {
        if (position != 0)
          vh.firstCharHint.setVisibility(0);
        else {
          vh.firstCharHint.setVisibility(8);
        }
        vh.firstCharHint.setText(String.valueOf(initial));
      } else if (isLetter(previousInitial)) {
        vh.firstCharHint.setVisibility(0);
        vh.firstCharHint.setText("*");
      } else {
        vh.firstCharHint.setVisibility(8);
      }
    }
    else {
      vh.firstCharHint.setVisibility(8);
    }
    return convertView;
  }
}
