/*
 * Feeds recharge records to a ListView, one row per record in list order. getView reuses a
 * recycled row or inflates ump_record_item_layout, then binds it in three passes: status image,
 * phone, amount and time; operator logo and location; and the action button, whose label and click
 * action depend on whether the record is pending. Resource ids are looked up by name through
 * ResourceUtils on every bind.
 */
package com.dallanex.mcharge;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 充值记录适配器类
 */
public class RechargeRecordAdapter extends BaseAdapter {

	/**
	 * The caller's list, read directly by getCount, getItem and getView.
	 */
	private ArrayList<RechargeRecord> alRecords; // 充值记录
	Context context;

	/**
	 * 构造函数
	 * 
	 * @param records
	 *            充值记录集合
	 * @param autoSelecetNumber
	 *            自动选择号码标识
	 * @param context
	 *            上下文
	 * @param listview
	 *            列表控件
	 */
	public RechargeRecordAdapter(ArrayList<RechargeRecord> records, boolean autoSelecetNumber, Context context,
			ListView listview) {
		this.alRecords = records;
		this.context = context;
	}

	/**
	 * 绑定充值记录
	 * 
	 * @param itemView
	 *            充值记录布局
	 * @param record
	 *            充值记录实体
	 */
	private void bindRecordView(View itemView, RechargeRecord record) {
		// With no row or no record, nothing is bound.
		if (itemView == null || record == null) {
			return;
		}

		// 充值状态
		ImageView stateImg = (ImageView) itemView.findViewById(ResourceUtils.getViewId(context, "umpPayStateImage"));
		// Shown first because a recycled row may have had it hidden for a pending record.
		stateImg.setVisibility(View.VISIBLE);
		// Result "0" shows the success image and "2", a pending record, hides it; any other code,
		// null included, shows the failure image.
		if ("0".equals(record.getResult())) {
			stateImg.setImageResource(ResourceUtils.getDrawableId(context, "ump_logo_record_succes"));
		} else if ("2".equals(record.getResult())) {
			System.out.println("去掉图标");
			stateImg.setImageDrawable(null);
			stateImg.setVisibility(View.INVISIBLE);
		} else {
			stateImg.setImageResource(ResourceUtils.getDrawableId(context, "ump_logo_record_faile"));
		}

		TextView phoneNumTv = (TextView) itemView.findViewById(ResourceUtils.getViewId(context, "umpPhoneNumTv"));
		phoneNumTv.setText(record.getPhoneNumber());

		TextView amountTv = (TextView) itemView.findViewById(ResourceUtils.getViewId(context, "umpAmountTv"));
		// Every ".00" in the formatted amount is removed, so an amount formatted as "30.00" shows
		// as "30" followed by the unit, while "30.50" keeps its decimals.
		amountTv.setText(AppUtils.formatAmount(record.getAmount()).replace(".00", "") + "元");

		TextView timeTv = (TextView) itemView.findViewById(ResourceUtils.getViewId(context, "umpTimeTv"));
		timeTv.setText(record.getRecordTime());
	}

	/**
	 * 填写手机号
	 * 
	 * @param phone
	 */
	private void fillPhoneNumber(String phone) {
		// The context must be a DallanexInputPhoneActivity, or the cast below throws.
		Logger.log("充值记录页面手机号:" + phone);
		((DallanexInputPhoneActivity) context).phoneInputView.setPhoneNum(phone);

	}

	/**
	 * 绑定地区
	 * 
	 * @param itemView
	 * @param record
	 */
	private void bindLocation(View itemView, RechargeRecord record) {
		ImageView locImg = (ImageView) itemView.findViewById(ResourceUtils.getViewId(context, "umpTpImage"));
		String operator = record.getOperator();
		// Uses the same operator codes as RechargeRecord.toOperatorName. An unknown code adds no
		// name and no logo.
		String telecomOperator = "";
		if (locImg != null) {
			if ("0".equals(operator)) {
				locImg.setImageResource(ResourceUtils.getDrawableId(context, "ump_mobile_logo"));
				telecomOperator = "移动";
			} else if ("1".equals(operator)) {
				locImg.setImageResource(ResourceUtils.getDrawableId(context, "ump_unicom_logo"));
				telecomOperator = "联通";
			} else if ("2".equals(operator)) {
				locImg.setImageResource(ResourceUtils.getDrawableId(context, "ump_telecom_logo"));
				telecomOperator = "电信";
			} else {
				// A recycled row shows no logo of the record it showed before.
				locImg.setImageDrawable(null);
			}
		}
		TextView locationTv = (TextView) itemView.findViewById(ResourceUtils.getViewId(context, "umpLocationTv"));
		if (locationTv != null) {
			// String concatenation turns a null location into the text "null".
			locationTv.setText(record.getLocation() + telecomOperator);
		}
	}

	/**
	 * Summary: 绑定充值或再次充值按钮
	 * 
	 * @param itemView
	 */
	private void bindPayButton(View itemView, final RechargeRecord record) {
		// Returns early when the row or its button is missing.
		if (itemView == null) {
			return;
		}
		Button payButton = (Button) itemView.findViewById(ResourceUtils.getViewId(context, "umpPayBtn"));
		if (payButton == null) {
			return;
		}

		// A new click listener replaces the old one on each bind, so a recycled button acts on the
		// record now at its position.
		if ("2".equals(record.getResult())) { // 待支付的充值记录
			payButton.setBackgroundDrawable(new StateDrawable(context, "ump_btn_needpay_normal",
					"ump_btn_needpay_focus").getStateDrawable());
			payButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					onPayClick(record);
				}
			});
			payButton.setText("待付款");
		} else {
			payButton.setBackgroundDrawable(new StateDrawable(context, "ump_btn_payagain_normal",
					"ump_btn_payagain_focus").getStateDrawable());
			payButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Logs an analytics event named "recharge" before filling in the number.
					MobclickAgent.onEvent(context, "recharge"); // 友盟统计
					// 再次充值
					fillPhoneNumber(record.getPhoneNumber());
				}
			});
			payButton.setText("再次充值");
		}
	}

	/**
	 * 未支付跳转事件处理
	 * 
	 * @param record
	 */
	private void onPayClick(RechargeRecord record) {
	}

	@Override
	public int getCount() {
		return alRecords.size();
	}

	@Override
	public Object getItem(int position) {
		return alRecords.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions serve as ids, so an id belongs to a different record once the list changes
		// order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RechargeRecord record = alRecords.get(position);
		View itemView = convertView;

		// Inflates only when no recycled row is offered; the bind passes then overwrite the views
		// they set, so another record's values don't remain.
		if (itemView == null) {
			itemView = View.inflate(context, ResourceUtils.getLayoutId(context, "ump_record_item_layout"), null);
		}
		bindRecordView(itemView, record);

		bindLocation(itemView, record);
		bindPayButton(itemView, record);

		return itemView;
	}
}
