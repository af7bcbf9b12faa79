/*
 * Builds the ListView that shows recharge records. createListView keeps the given list, binds it
 * through a RechargeRecordAdapter and styles the list. It returns the list only when there is at
 * least one record, and null otherwise.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import com.dallanex.creditcard.android.DensityUtil;

public class RecordListView extends LinearLayout {
    /**
     * Same list object the caller passed in, not a copy.
     */
    private ArrayList<RechargeRecord> records;

    private ListView listView;
    private RechargeRecordAdapter adapter;
    private Context context;
    private final int requestCodeOne = 0x06000;
    private final int requestCodeTwo = 0x06001;
    private final int requestCodeThree = 0x06003;
    private final int requestCodeFour = 0x06004;

    public RecordListView(Context context) {
        super(context);
        this.context = context;
    }

    public View createListView(ArrayList<RechargeRecord> records) {
        this.records = records;
        listView = new ListView(context);
        adapter = new RechargeRecordAdapter(records, false, context, listView);
        listView.setAdapter(adapter);
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        listView.setItemsCanFocus(true);
        listView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        // A cache color hint of 0 stops the list painting an opaque color behind rows while
        // scrolling, so the transparent background stays visible.
        listView.setCacheColorHint(0);
        listView.setVerticalScrollBarEnabled(true);
        // Removing the divider drawable also resets the divider height, so the 8 dp gap must be
        // set afterwards; in the other order the rows would have no gap.
        listView.setDivider(null);
        listView.setDividerHeight(DensityUtil.dipToPx(context, 8));
        // An empty list hides the view and returns null, so callers must handle a null view when
        // there are no records.
        if (records.size() > 0) {

            listView.setVisibility(View.VISIBLE);
            return listView;
        } else {
            if (listView.getVisibility() != View.GONE) {
                listView.setVisibility(View.GONE);
            }

        }
        return null;
    }

}
