/*
 * Checks the server for a newer app version and runs the upgrade dialogs while DownloadService
 * fetches the APK. checkUpdate reads the installed version code and sends a GET request. The
 * callback compares versions and may show a notice dialog, whose confirm button opens a progress
 * dialog and starts the service. Broadcasts with the action registered in the constructor reach
 * UpdateBroadcast, which updates the views that showDownloadDialog stored in fields and closes the
 * dialog when the state extra is true.
 */
package com.lanvimex.yuexianghui.utils;

import com.lanvimex.yuexianghui.common.NetUrlConstant;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.domain.VersionUpdate;
import com.lanvimex.yuexianghui.service.DownloadService;

import java.io.File;
import java.math.BigDecimal;

/**
 * 版本检测和升级工具
 */
public class VersionManager {

	private int mCurrentVersionCode;
	private String apkUrl;
	private String updateContent;
	private AlertDialog dialog_download;
	private ProgressBar progressBar;
	private TextView tv_size;
	private TextView tv_percent;
	private int total_size;
	private int progress;
	/**
	 * When true, the "already latest version" toast is not shown.
	 */
	private boolean isBackUpdate;
	private Context mContext;
	/** 保存路径 */
	private static final String savePath = AppContext.instance
			.getCacheDir().getPath() + "/lanvimex/";
	/** 保存文件名 */
	private static final String saveFileName = savePath + "xiaoyueguanjia.apk";

	private RequestCallBack<String> requestCallBack = new RequestCallBack<String>() {

		@Override
		public void onFailure(HttpException error, String msg) {
			Log.e("", msg + "");
		}

		@Override
		public void onSuccess(ResponseInfo<String> responseInfo) {
			// 更新版本信息
			Gson gson = new Gson();
			// Stays null if the body is not valid JSON, and the check below then returns without
			// any message.
			VersionUpdate versionUpdate = null;
			try {
				versionUpdate = gson.fromJson(responseInfo.result,
						VersionUpdate.class);
			} catch (JsonSyntaxException e) {// 非JSON的回复，例如错误页
				e.printStackTrace();
			}
			VersionUpdate.UpdateResult data = versionUpdate == null ? null
					: versionUpdate.data;
			if (versionUpdate == null || data == null
					|| !"SUCCESS".equals(versionUpdate.code)) {
				return;
			}

			apkUrl = data.downloadUrl;
			updateContent = data.upgradeDescription;
			long newVersionCode = data.versionCode;
			// Only a strictly greater server code shows the dialog. If the package lookup failed,
			// mCurrentVersionCode keeps its old value, 0 on a fresh instance, so any positive
			// server code counts as newer.
			if (newVersionCode > mCurrentVersionCode) {
				showNoticeDialog();
			} else if (!isBackUpdate)
				ToastUtil.show("当前已是最新版本");
		}
	};

	public class UpdateBroadcast extends BroadcastReceiver {

		private UpdateBroadcast() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Missing extras read as -1, which the checks below treat as no data for that field.
			progress = intent.getIntExtra("progress", -1);
			total_size = intent.getIntExtra("total", -1);
			boolean state = intent.getBooleanExtra("state", false);

			if (progressBar != null && tv_percent != null && progress != -1) {
				progressBar.setProgress(progress);
				tv_percent.setText(progress + "%");
			}

			if (tv_size != null && total_size != -1) {
				// Converts bytes to megabytes rounded half-up to two places: 3,500,000 bytes is
				// about 3.3379 MB and is shown as 3.34MB.
				double totalmb = total_size / 1024.00 / 1024.00;
				BigDecimal b = new BigDecimal(totalmb);
				double total_data = b.setScale(2, BigDecimal.ROUND_HALF_UP)
						.doubleValue();
				tv_size.setText("正在等待升级:" + total_data + "MB");
			}

			if (dialog_download != null) {
				// A true state closes the dialog and resets both values to -1; the dialog is
				// touched only after showDownloadDialog has created it.
				if (state && dialog_download.isShowing()) {
					dialog_download.dismiss();
					progress = -1;
					total_size = -1;
				}
			}
		}
	}

	/**
	 * Static, so it holds the receiver of the most recently built VersionManager.
	 */
	public static UpdateBroadcast updateBroadcast;

	public VersionManager(Context mContext) {
		this.mContext = mContext;
		IntentFilter intentFilter = new IntentFilter("com.anjoyo.yuexh.update");
		updateBroadcast = new UpdateBroadcast();
		// Each new VersionManager registers a further receiver on the context it is given.
		mContext.registerReceiver(updateBroadcast, intentFilter);
	}

	/**
	 * 检测升级
	 */
	public void checkUpdate(boolean isBackUpdate) {
		this.isBackUpdate = isBackUpdate;
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			mCurrentVersionCode = info.versionCode;// 获取当前的版本号
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Sent with no parameters and handled asynchronously by requestCallBack, so this method
		// returns before any dialog or toast appears.
		NetUtils.getInstance().httpGet(
				NetUrlConstant.VERSION,
				null, requestCallBack);

	}

	/**
	 * 显示有版本更新通知对话框
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("版本更新");
		builder.setMessage(updateContent);
		// 更新
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showDownloadDialog();
				dialog.dismiss();
			}
		});
		// 稍后更新
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		// The dialog is created only when CommonUtils.isRunningInFront returns true; otherwise
		// this check shows nothing.
		if (CommonUtils.isRunningInFront(mContext)) {
			AlertDialog noticeDialog = builder.create();
			noticeDialog.show();
		}
		// Runs whether or not the dialog was shown, removing any APK left at saveFileName.
		deleteFile();
	}

	/**
	 * 删除apk文件
	 */
	private void deleteFile() {
		File file = new File(saveFileName);
		if (file.exists() && file.isFile()) {
			file.delete();
		}
	}

	/**
	 * 显示下载的对话框
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);

		// The views are kept in fields so that UpdateBroadcast can update them as progress
		// arrives.
		View view = View.inflate(mContext, R.layout.dialog_notice, null);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		tv_size = (TextView) view.findViewById(R.id.tv_size);
		tv_percent = (TextView) view.findViewById(R.id.tv_percent);

		builder.setTitle("版本更新");
		builder.setPositiveButton("后台下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only closes the dialog; unlike the cancel button, no intent is sent to
				// DownloadService.
				dialog_download.dismiss();

			}
		});
		builder.setNegativeButton("取消下载", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = new Intent(mContext,
						DownloadService.class);
				// Sends start=false, the counterpart of the start=true intent sent by
				// downloadLatestVersionApk.
				intent.putExtra("start", false);
				mContext.startService(intent);
				ToastUtil.show("已取消下载");
				dialog_download.dismiss();
			}
		});

		builder.setView(view);
		dialog_download = builder.create();
		dialog_download.show();
		// 下载新版本apk
		downloadLatestVersionApk();
	}

	/**
	 * 新版本apk下载
	 */
	private void downloadLatestVersionApk() {

		// Passes the URL and description taken from the last successful version response;
		// startService delivers the intent even if the service is already running.
		Intent intent = new Intent(mContext, DownloadService.class);
		intent.putExtra("start", true);
		intent.putExtra("apkurl", apkUrl);
		intent.putExtra("content", updateContent);
		mContext.startService(intent);
	}

}
