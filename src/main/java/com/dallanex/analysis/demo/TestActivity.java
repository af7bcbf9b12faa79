/*
 * Demo screen that exercises the ErrorReporter calls. onCreate shows the demo layout, keeps the
 * activity as context, initializes the reporter with a fixed key, terminal id and merchant id, and
 * only then binds eight buttons. Because of that order, no click can reach the reporter before
 * init. onClick sends each button to one reporter call by its view id. onResume and onPause resume
 * or pause the session, upload pending data and show a toast.
 */
package com.dallanex.analysis.demo;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dallanex.creditcard.android.ErrorReporter;
import com.dallanex.mcharge.R;

public class TestActivity extends Activity implements View.OnClickListener{
	Button btnPlugin;
	Button btnLoad;
	Button btnEvent;
	Button btnEventLabel;
	Button btnErrorMsg;
	Button btnErrorSimpleName;
	Button btnStart;
	Button btnEnd;
	private Context context ;
	
	/**
	 * Must run after setContentView: findViewById returns null for ids missing from the current
	 * layout, and the setOnClickListener calls would then throw a NullPointerException.
	 */
	private void bindButtons() {
		btnPlugin = findViewById(R.id.plugin);
		btnLoad = findViewById(R.id.load);
		btnEvent = findViewById(R.id.event);
		btnEventLabel = findViewById(R.id.eventlabel);
		btnErrorMsg = findViewById(R.id.errormsg);
		btnErrorSimpleName = findViewById(R.id.errorsimplename);
		btnStart = findViewById(R.id.start);
		btnEnd = findViewById(R.id.end);
		btnPlugin.setOnClickListener(this);
		btnLoad.setOnClickListener(this);
		btnEvent.setOnClickListener(this);
		btnEventLabel.setOnClickListener(this);
		btnErrorMsg.setOnClickListener(this);
		btnErrorSimpleName.setOnClickListener(this);
		btnStart.setOnClickListener(this);
		btnEnd.setOnClickListener(this);
	}

	private void initSdk(){
		ErrorReporter.init(context, "100000_1_1", "TerminalId").start(); //传入用户的终端号
		ErrorReporter.setMerId("9996");//传入用户的商户号
	}

	@Override
	public void onClick(View v) {
		// Ids are compared in an else-if chain, so a view with none of the eight ids does nothing.
		// The two event buttons differ only in the extra label argument and the final boolean
		// flag.
		if(v.getId()== R.id.plugin){
			ErrorReporter.trackPlugin(context,TestActivity.class);
		}else if(v.getId()== R.id.load){	
			ErrorReporter.trackLoad(context, TestActivity.class);
		}else if(v.getId()== R.id.event){
			ErrorReporter.reportEvent(context, TestActivity.class.getSimpleName(), "eventId", false);
		} else if(v.getId()== R.id.eventlabel){		
			ErrorReporter.reportEvent(context, TestActivity.class.getSimpleName(), "eventId", "lable", true);
		}else if(v.getId()== R.id.errormsg){	
				ErrorReporter.reportError(context,"错误信息");
		}else if(v.getId()== R.id.errorsimplename){		
			ErrorReporter.reportError(context,"错误信息",TestActivity.class.getSimpleName());
		}else if(v.getId()== R.id.start){	
			ErrorReporter.resumeSession(context);
		}else if(v.getId()== R.id.end){	
			ErrorReporter.uploadData(context);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.demo);
		//传入上下文
		context = this;
		// context must be assigned before this call because initSdk passes it to
		// ErrorReporter.init.
		initSdk();
		bindButtons();
	}
	
	 @Override
     protected void onPause() {
             super.onPause();
             ErrorReporter.pauseSession(this);
             ErrorReporter.uploadData(this);
             Toast.makeText(context, "Acivity退出", Toast.LENGTH_LONG).show();
     }
     @Override
     protected void onResume() {
             super.onResume();
             ErrorReporter.resumeSession(this);
             ErrorReporter.uploadData(this);
             Toast.makeText(context, "Acivity进入", Toast.LENGTH_LONG).show();
     }
}
