/*
 * Displays the progress of a download driven by DownloadService and lets the user stop it or
 * leave. The starting values come from the launching intent's extras. Later values arrive as
 * broadcasts with action com.anjoyo.yuexh.update, handled by an inner receiver that is registered
 * in onCreate and unregistered in onDestroy. Both paths read the same progress, length and count
 * extras. Every exit (stop, the back button, the back area, the hardware back key, or a broadcast
 * with state true) opens MainActivity with fromdownload set to true and finishes this screen.
 */
package com.lanvimex.yuexianghui.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.service.DownloadService;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class DownloadActivity extends Activity implements View.OnClickListener{
	private TextView tv_percent;
	private TextView tv_length;
	private TextView tv_content;
	private RelativeLayout rl_back;
	private ProgressBar progressbar;
	/**
	 * Kept as a field so onDestroy unregisters the same instance that initBroadcast registered.
	 */
	private UpdateBroadcast updateBroadcast;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download);
		initView();
		// init must follow initView, since it writes into the views that initView looks up.
		init();
		initBroadcast();
		
	}

	private void initBroadcast() {
		IntentFilter filter = new IntentFilter("com.anjoyo.yuexh.update");
		updateBroadcast = new UpdateBroadcast();
		registerReceiver(updateBroadcast, filter);
	}

	private void init() {
		Intent intent = getIntent();
		if(intent == null){
			return;
		}
		String content = intent.getStringExtra("content");
		if(!TextUtils.isEmpty(content)){
			tv_content.setText(content);
		}
		
		// -1 is the default for a missing extra and means the bar and percent text stay as laid
		// out.
		int progress = intent.getIntExtra("progress", -1);
		
		if(progress != -1){
			progressbar.setProgress(progress);
			tv_percent.setText(String.valueOf(progress) + "%");
		}
		
		int length = intent.getIntExtra("length", -1);
		int count = intent.getIntExtra("count", -1);
		// Both byte counts are needed. Example: length 5242880 and count 1572864 give 5.0 and 1.5
		// MB. The downloaded part gets up to two fraction digits and the total exactly two, so in
		// a locale using a dot the text reads 1.5MB/5.00MB.
		if(length != -1 && count != -1){
			double totalmb = length/1024.0/1024.0;
			double downloadedmb = count/1024.0/1024.0;
			DecimalFormat df = new DecimalFormat("#.00");
			NumberFormat nf = NumberFormat.getNumberInstance();
			nf.setMaximumFractionDigits(2);
			tv_length.setText(nf.format(downloadedmb) + "MB/"+df.format(totalmb)+"MB");
		}
	}

	private void initView() {
		Button btn_stop = (Button) findViewById(R.id.btn_stop);
		Button btn_back = (Button) findViewById(R.id.btn_back);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);
		
		tv_content = (TextView) findViewById(R.id.tv_content);
		progressbar = (ProgressBar) findViewById(R.id.progressbar);
		tv_percent = (TextView) findViewById(R.id.tv_percent);
		tv_length = (TextView) findViewById(R.id.tv_length);
		
		rl_back.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		btn_stop.setOnClickListener(this);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Replaces the stored intent so later getIntent calls see the new extras; the views are
		// not refreshed here and change with the next broadcast.
		super.onNewIntent(intent);
		setIntent(intent);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_stop:
			// Delivers start=false to DownloadService through startService instead of stopService.
			Intent intent_stop = new Intent(this, DownloadService.class);
			intent_stop.putExtra("start",false);
			startService(intent_stop);
			Toast.makeText(getApplicationContext(), "已取消下载", Toast.LENGTH_LONG).show();
			Intent intent_main = new Intent(this, MainActivity.class);
			intent_main.putExtra("fromdownload",true);
			startActivity(intent_main);
			finish();
			break;
		// No break: the back area falls through to the back button case.
		case R.id.rl_back:
			
		case R.id.btn_back:
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("fromdownload",true);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only ACTION_DOWN of the back key is handled; returning true keeps the default back
		// handling from also running.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			Intent intent = new Intent(this, MainActivity.class);
			intent.putExtra("fromdownload",true);
			startActivity(intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private class UpdateBroadcast extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			
			// Runs on the main thread, so it can update the views directly; each extra is applied
			// only when present, the same way init does.
			int progress = intent.getIntExtra("progress", -1);
			if(progress != -1){
				progressbar.setProgress(progress);
				tv_percent.setText(String.valueOf(progress) + "%");
			}
			int length = intent.getIntExtra("length", -1);
			int count = intent.getIntExtra("count", -1);
			if(length != -1 && count != -1){
				double totalmb = length/1024.0/1024.0;
				double downloadedmb = count/1024.0/1024.0;
				DecimalFormat df = new DecimalFormat("#.00");
				NumberFormat nf = NumberFormat.getNumberInstance();
				nf.setMaximumFractionDigits(2);
				tv_length.setText(nf.format(downloadedmb) + "MB/"+df.format(totalmb)+"MB");
			}
			// A missing state extra reads as false, so progress-only broadcasts keep the screen
			// open.
			boolean state = intent.getBooleanExtra("state", false);
			if(state){
				Intent intent_main = new Intent(DownloadActivity.this, MainActivity.class);
				intent_main.putExtra("fromdownload",true);
				startActivity(intent_main);
				DownloadActivity.this.finish();
				// Called right after finish so this exit slides in from the left instead of using
				// the default animation.
				overridePendingTransition(R.anim.activity_in_from_left, R.anim.activity_out_to_right);
			}
		}
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(updateBroadcast);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
}
