/*
 * Serializable record of one recharge: phone number, amount, result code, time, operator code and
 * location, all kept as strings. RechargeDbHelper.insert stores only those six, so recordId,
 * remark, memo and options live only in memory. toOperatorName turns an operator code into a
 * carrier name.
 */
package com.dallanex.mcharge;

import java.io.Serializable;

/***************************************************
 * Summary:充值记录实体类
 ***************************************************/
public class RechargeRecord implements Serializable {

	private String phoneNumber; // 充值手机号码
	private String amount; // 充值金额
	private String result; // 充值状态
	private String recordTime; // 充值时间
	private String operator; // 运营商
	private String location; // 归属地
	private String recordId;

	private String remark;
	private String memo;
	private String[] options;

	/**
	 * Leaves every field null; the table rejects null columns, so fill the six stored fields
	 * before saving.
	 */
	public RechargeRecord() {
	}

	/**
	 * recordId comes before operator and location here, an order unlike the table's columns.
	 */
	public RechargeRecord(String phoneNumber, String amount, String result,
			String recordTime, String recordId, String operator, String location) {
		this.phoneNumber = phoneNumber;
		this.amount = amount;
		this.result = result;
		this.recordTime = recordTime;
		this.recordId = recordId;
		this.operator = operator;
		this.location = location;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public void setOptions(String[] options) {
		this.options = options;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String[] getOptions() {
		return options;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getAmount() {
		return amount;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getResult() {
		return result;
	}

	public void setRecordTime(String recordTime) {
		this.recordTime = recordTime;
	}

	public String getRecordTime() {
		return recordTime;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getOperator() {
		return operator;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getLocation() {
		return location;
	}

	/**
	 * 取运营商名字
	 * 
	 * @param telecomOperator
	 * @return String
	 */
	public static String toOperatorName(String telecomOperator) {
		// Codes "0", "1" and "2" match the ones RechargeRecordAdapter.bindLocation checks; any
		// other code, or null, gives an empty string.
		String operator = "";
		if ("2".equals(telecomOperator)) {// 电信
			operator = "电信";
		} else if ("0".equals(telecomOperator)) {// 移动
			operator = "移动";
		} else if ("1".equals(telecomOperator)) {// 联通
			operator = "联通";
		}
		return operator;
	}

}
