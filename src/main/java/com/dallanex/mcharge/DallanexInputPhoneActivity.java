/*
 * Entry activity for entering the phone number to charge. onCreate either creates a home-screen
 * shortcut and finishes, or reads the stored terminalId and optional tradeNo and payType extras.
 * It then shows a LoadingView unless the stored "isLoadingDone" flag is true, in which case
 * showGuideOrInput picks the three-page image guide on first use or the PhoneChargeView input
 * screen otherwise. onActivityResult fills the number from a contact pick (request 401) or another
 * screen (request 5), and request 456 switches to the record tab. returnResult sends a code,
 * message and order description back with result code 88888 and finishes.
 */
package com.dallanex.mcharge;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.dallanex.mcharge.view.ReViewPager;

import java.util.ArrayList;
import java.util.List;

public class DallanexInputPhoneActivity extends Activity implements View.OnClickListener{
	private ReViewPager viewPager;
	private ImageView flag1;
	private ImageView flag2;
	private ImageView flag3;
	private int pageCount = 3;
	private List<View> pageViews = new ArrayList<View>();
	/* 点标示数组 */
	List<ImageView> flagViews = new ArrayList<ImageView>();
	private GuidePageListener pageChangeListener = new GuideActivityPageListener(
			this);
	public PhoneChargeView phoneInputView;
	public OrderRequest tradeInfo;
	public String tradeNo;
	public int payType;
	
	private ImageButton contactButton;
	/**
	 * Static, so the terminalId read from ConfigStore in onCreate is shared across instances; it
	 * stays empty until then.
	 */
	public static String terminalId = "";
	
	void showPhoneInput(){
		// Resets "isLoadingDone" each time the input screen is shown, so a later onCreate shows
		// the LoadingView again.
		new ConfigStore(this).putBoolean("isLoadingDone",false);
		String lastPhoneNumber = new ConfigStore(this).getString("lastPhoneNum");
		phoneInputView = new PhoneChargeView(this, lastPhoneNumber);
		this.setContentView(phoneInputView.getView());

		// The view found with id 5 must be an ImageButton in the PhoneChargeView layout, or the
		// cast or the listener call fails.
		contactButton =  (ImageButton)findViewById(5);
		contactButton.setOnClickListener(this);
		
		ShortcutHelper helper = new ShortcutHelper(this);
		helper.showShortcutPrompt();
	}
	
	/**
	 * Shows the record tab, first building the input screen when it has never been shown, since
	 * showRecordTab needs phoneInputView.
	 */
	private void showInputFallback() {
		if (this.phoneInputView != null) {
			this.phoneInputView.showRecordTab(true);
		} else {
			Logger.log("发生异常，跳转到充值记录页面");
			this.showPhoneInput();
			this.phoneInputView.showRecordTab(true);
		}
	}

	private void showGuide() {
		// 按资源名称动态获取资源id，不引用R类
		setContentView(ResourceUtils.getLayoutId(this, "guide_page"));
		viewPager = (ReViewPager) findViewById(ResourceUtils.getViewId(this,"guide_viewpager"));
		flag1 = (ImageView) findViewById(ResourceUtils.getViewId(this,"page_flag1"));
		flag2 = (ImageView) findViewById(ResourceUtils.getViewId(this,"page_flag2"));
		flag3 = (ImageView) findViewById(ResourceUtils.getViewId(this,"page_flag3"));

		flagViews.add(flag1);
		flagViews.add(flag2);
		flagViews.add(flag3);

		for (int i = 0; i < pageCount; i++) {
			LinearLayout l = new LinearLayout(this);
			ImageView imageView = new ImageView(this);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			imageView.setImageResource(ResourceUtils.getDrawableId(this,
					"ump_guide_page" + (i + 1)));
			l.addView(imageView, lp);
			// Only the last of the three pages handles clicks, through InputPhoneClickListener.
			if (i == pageCount - 1) {
				l.setOnClickListener(new InputPhoneClickListener(this));
			}
			pageViews.add(l);
		}

		viewPager.setAdapter(pageViews);
		viewPager.setOnChangeListener(pageChangeListener);
	}
	
	/**
	 * Flips "isFirstTimeUse" rather than clearing it: a first call stores false, and a second
	 * would store true again.
	 */
	void markGuideSeen(){
		ConfigStore store = new ConfigStore(this);
		boolean isFirstTime = store.getBoolean("isFirstTimeUse", true);
		store.putBoolean("isFirstTimeUse", !isFirstTime);
	}
	
	public void showGuideOrInput(){
		ConfigStore store = new ConfigStore(this);
		// The flag defaults to true, so a fresh install sees the guide first.
		boolean isFirstTime = store.getBoolean("isFirstTimeUse", true);
		if (!isFirstTime) {
			showPhoneInput();
		} else {
			showGuide();
		}
	}
	
	public void returnResult(String resultCode, String resultMessage){
		Intent intent = new Intent();
		intent.putExtra("umpResultMessage", resultMessage);
		intent.putExtra("umpResultCode", resultCode);

		// orderId carries tradeInfo's pay description, with a missing tradeInfo or a null or empty
		// description turned into an empty string.
		String desc = "";
		if (tradeInfo != null) {
			desc = tradeInfo.getPayDesc();
		}
		if (TextUtils.isEmpty(desc)) {
			desc = "";
		}
		intent.putExtra("orderId", desc);
		// Callers receive result code 88888 rather than RESULT_OK, and the activity finishes right
		// after.
		setResult(88888, intent);
		
		this.finish();
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
			// Contact pick result: a toast is shown when no data comes back.
			case 401:{
				if (resultCode == Activity.RESULT_OK) {
					if (data == null) {
						Toast.makeText(this, "抱歉，打开系统通讯录失败。", Toast.LENGTH_LONG).show();
						break;
					}
					Uri uri = data.getData();
					String number = "";
					// With a data URI the NUMBER column of the first row is read; an empty or null
					// cursor shows a toast and leaves number empty.
					if (uri != null) {
						Cursor c = this.getContentResolver().query(uri, null, null, null, null);
						if (c != null && c.getCount()>0) {
							c.moveToFirst();
							number = c.getString(c.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
						} else {
							Toast.makeText(DallanexInputPhoneActivity.this, "抱歉，打开系统通讯录失败。", Toast.LENGTH_LONG).show();
						}
						// Closed whether or not a row was read.
						if (c != null) {
							c.close();
						}
					} else {
						// Without a URI the number comes from the extras: NUMBER is required, and
						// the "numbers" array, when present, may hold at most one entry.
						Bundle b = data.getExtras();
						Object number1 = b.get(ContactsContract.CommonDataKinds.Phone.NUMBER);
						Object number2 = b.get("numbers");
						if(number1 == null){
							Toast.makeText(this, "抱歉，打开系统通讯录失败。", Toast.LENGTH_LONG).show();
						} else {
							String[] temp = (String[])number2;
							// More than one entry in "numbers" is refused, since only one number
							// can be charged at a time; with no "numbers" the number is taken.
							if(temp != null && temp.length>1){
								Toast.makeText(this, "暂时不支持同时为多个号码充值！", Toast.LENGTH_LONG).show();
								return;
							}
							number = number1.toString();
						}
					}
					// The number is applied only when it is non-empty and the input screen exists,
					// after trimming it with getLastDigits to 11.
					if (!TextUtils.isEmpty(number) && phoneInputView != null) {
						number = AppUtils.getLastDigits(number, 11);
						this.phoneInputView.setPhoneNum(number);
					}
				}
				break;
			}
			// On RESULT_OK hides the keyboard and switches to the record tab, building the input
			// screen if needed.
			case 456:{
				if (resultCode == Activity.RESULT_OK){
					AppUtils.hideKeyboard(this);
					this.showInputFallback();
				}
				
				break;
			}
			
			case 5:
				if (resultCode==RESULT_OK){
					// The number is read from the returned "phoneNum" extra and trimmed to 11 like
					// a contact pick.
					String phoneNum = data.getStringExtra("phoneNum");
					if(!TextUtils.isEmpty(phoneNum) && phoneInputView!=null){
						phoneNum = AppUtils.getLastDigits(phoneNum, 11);
						this.phoneInputView.setPhoneNum(phoneNum);
					}
				}
				break;
		}
	}

	public void onClick(View view) {
		// Only the button found by id 5 opens UmpMoreActivity, after logging a "helpclick" event.
		if(view == contactButton){
			MobclickAgent.onEvent(this, "helpclick");
			startActivity(new Intent(this, UmpMoreActivity.class));
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		MobclickAgent.onEvent(this,"initial");
		
		Intent intent = getIntent();
		// A shortcut-creation request only creates the shortcut and finishes, without showing any
		// screen.
		if(Intent.ACTION_CREATE_SHORTCUT.equals(intent.getAction())){
			ShortcutHelper helper = new ShortcutHelper(this);
			helper.createShortcut();
			this.finish();
		} else {
			ConfigStore store = new ConfigStore(this);
			terminalId = store.getString("terminalId");
			
			if(intent.hasExtra("tradeNo") && intent.hasExtra("payType")){
				this.tradeNo = intent.getStringExtra("tradeNo");
				this.payType = intent.getIntExtra("payType", 0);
				if(!TextUtils.isEmpty(this.tradeNo)){
				}
			}
			
			// "isLoadingDone" defaults to false, so without a stored true the LoadingView is shown
			// instead of the guide or input screen.
			if (new ConfigStore(this).getBoolean("isLoadingDone", false)){
				showGuideOrInput();
			}else{
				this.setContentView(new LoadingView(this));
			}
		}
	}
	
	protected void onDestroy() {
		// Closes the ChargeRecordView database before the base class tears the activity down.
		ChargeRecordView.closeDatabase(this);
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
