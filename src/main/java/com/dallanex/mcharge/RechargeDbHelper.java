/*
 * Stores recharge records in the charge_record table through one shared SQLite helper. saveRecord
 * gets the helper from getInstance and passes the record to insert, which unpacks its fields and
 * calls insertRecord; insertRecord trims old rows before adding the new one. queryRecords returns
 * the rows newest first.
 */
package com.dallanex.mcharge;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 充值记录数据库访问类
 */
public class RechargeDbHelper extends SQLiteOpenHelper {

	private static RechargeDbHelper instance; // SqlLite数据库实例

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	private RechargeDbHelper(Context context) {
		// Database "ump_db" at schema version 1; a higher version runs onUpgrade.
		super(context, "ump_db", null, 1);
	}

	/**
	 * 保存充值记录
	 * 
	 * @param context
	 *            上下文
	 * @param record
	 *            充值记录对象
	 */
	public static long saveRecord(Context context, RechargeRecord record) {
		RechargeDbHelper dbHelper = RechargeDbHelper.getInstance(context);
		return dbHelper.insert(record);
	}

	/**
	 * Synchronized so concurrent first calls create just one helper; later calls return it and
	 * ignore the context passed.
	 */
	public synchronized static RechargeDbHelper getInstance(Context context) {
		if (instance == null) {
			instance = new RechargeDbHelper(context);
		}
		return instance;
	}

	/**
	 * @param record
	 *            充值记录对象
	 * @return 插入新记录的id
	 */
	public long insert(RechargeRecord record) {
		String phoneNumber = record.getPhoneNumber();
		String rechargeAmount = record.getAmount();
		String status = record.getResult();
		String rechargeTime = record.getRecordTime();
		String appId = record.getOperator();
		String location = record.getLocation();
		// The argument order differs from the reads above: time is passed before amount. recordId,
		// remark, memo and options are not stored.
		return insertRecord(phoneNumber, rechargeTime, rechargeAmount, status, appId, location);

	}

	/**
	 * 保存充值记录，最多保留10条，超出时删除最早的一条
	 * 
	 * @param phoneNumber
	 *            手机号码
	 * @param rechargeTime
	 *            充值时间
	 * @param rechargeAmount
	 *            充值金额
	 * @param status
	 *            充值状态
	 * @param appId
	 *            运营商
	 * @param location
	 *            手机号所在的地区
	 * @return 返回值：插入此新数据所返回的行号，如果插入失败则返回-1.
	 */
	public long insertRecord(String phoneNumber, String rechargeTime, String rechargeAmount, String status,
			String appId, String location) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();// 得到可写的数据库
		Cursor cursor = sqLiteDatabase.query("charge_record",
				new String[] { "amount", "phonenumber", "recordtime", "result", "id", "telecomOperator", "location" },
				null, null, null, null, "id desc");
		// Sorted by id descending, the last row holds the smallest id, the oldest record. With ids
		// 11 to 20 present, id 11 is deleted and the new row gets 21, leaving 10 rows.
		if (cursor.getCount() >= 10) {
			cursor.moveToLast();
			String id = cursor.getString(cursor.getColumnIndex("id"));
			deleteRecord(id);
		}
		cursor.close();
		ContentValues values = new ContentValues();
		values.put("phonenumber", phoneNumber);
		values.put("amount", rechargeAmount);
		values.put("result", status);
		values.put("recordtime", rechargeTime);
		values.put("telecomOperator", appId);
		values.put("location", location);
		// ContentValues可以理解为map映射
		long rowId = sqLiteDatabase.insert("charge_record", null, values);
		// The database is closed after each insert; the next getWritableDatabase call reopens it.
		sqLiteDatabase.close();
		close();
		return rowId;
	}

	/**
	 * 查询所有充值记录
	 * 
	 * @return 游标对象
	 */
	public Cursor queryRecords() {
		// The returned cursor stays open; the caller must close it.
		SQLiteDatabase sqLiteDatabase = getReadableDatabase();// 得到可读的数据库
		Cursor cursor = sqLiteDatabase.query("charge_record",
				new String[] { "amount", "phonenumber", "recordtime", "result", "id", "telecomOperator", "location" },
				null, null, null, null, "id desc");
		return cursor;
	}

	/**
	 * 删除充值记录
	 * 
	 * @param id
	 *            充值id
	 */
	public void deleteRecord(String id) {
		SQLiteDatabase sqLiteDatabase = getWritableDatabase();
		String selections = "id=?";
		String[] selectionArgs = { id };
		// The id is bound through the ? placeholder, not concatenated into the clause.
		sqLiteDatabase.delete("charge_record", selections, selectionArgs);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// AUTOINCREMENT never reuses a deleted id, so id order stays the same as insertion order,
		// which the trimming and newest-first sorting rely on.
		db.execSQL("CREATE TABLE charge_record (id INTEGER DEFAULT '1' NOT NULL PRIMARY KEY AUTOINCREMENT,"
				+ "phonenumber TEXT  NOT NULL,amount TEXT  NOT NULL,result TEXT   NOT NULL,"
				+ "recordtime TEXT  NOT NULL,telecomOperator TEXT  NOT NULL,location TEXT  NOT NULL)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping the table discards every stored record on upgrade.
		db.execSQL("drop table charge_record");
		onCreate(db);
	}
}
