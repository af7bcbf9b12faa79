/*
 * Builds the recharge history view. loadRecords reads every row from the helper given by
 * RechargeDbHelper.getInstance into RechargeRecord objects, then closes the cursor and the
 * database. getChargeRecordView passes that list to RecordListView and returns whatever it
 * returns, which is null when there are no records.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class ChargeRecordView extends LinearLayout {

    /**
     * Appended to on each load and never cleared here.
     */
    private ArrayList<RechargeRecord> records = new ArrayList<RechargeRecord>();
    private RechargeDbHelper database;
    private final Context context;
    private View recordView;

    public ChargeRecordView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Closes the helper returned by getInstance for this context, for callers that need it closed
     * outside loadRecords.
     */
    public static void closeDatabase(Context context) {
        RechargeDbHelper.getInstance(context).close();
    }

    /**
     * 加载数据
     */
    private boolean loadRecords() {
        database = RechargeDbHelper.getInstance(context);
        Cursor cursor = database.queryRecords();
        while (cursor.moveToNext() == true) {
            // Columns are looked up by name, so the query must return phonenumber, amount, result,
            // recordtime, id, telecomOperator and location; any missing name gives index -1, and
            // getString then fails.
            String phoneNumber = cursor.getString(cursor.getColumnIndex("phonenumber"));
            String amount = cursor.getString(cursor.getColumnIndex("amount"));
            String result = cursor.getString(cursor.getColumnIndex("result"));
            String recordTime = cursor.getString(cursor.getColumnIndex("recordtime"));
            String id = cursor.getString(cursor.getColumnIndex("id"));
            String telecomOperator = cursor.getString(cursor.getColumnIndex("telecomOperator"));
            String location = cursor.getString(cursor.getColumnIndex("location"));
            RechargeRecord recharge = new RechargeRecord(phoneNumber, amount, result, recordTime,
                    id, telecomOperator, location);
            records.add(recharge);
        }
        // The cursor is closed before the database it reads from.
        cursor.close();
        database.close();

        return false;
    }

    public View getChargeRecordView() {

        loadRecords();
        RecordListView rlview = new RecordListView(context);
        recordView = rlview.createListView(records);
        return recordView;
    }
}
