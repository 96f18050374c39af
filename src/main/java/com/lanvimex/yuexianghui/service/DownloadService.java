/*
 * Downloads an APK from the URL in the start intent into the app's cache directory, reports
 * progress by broadcast and by an ongoing notification, and then opens the package installer. Each
 * start command goes to init, which either starts a worker thread running mDownApkRunnable or sets
 * interceptFlag to stop it. The worker never touches the UI itself: it posts coded messages to
 * mHandler, which does all broadcasting, notification updates and stopSelf calls. progress,
 * lastRate, length_total and interceptFlag are written on one thread and read on the other.
 */
package com.lanvimex.yuexianghui.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;

import com.lanvimex.aizizhu_business.R;
import com.lanvimex.yuexianghui.application.AppContext;
import com.lanvimex.yuexianghui.ui.DownloadActivity;
import com.lanvimex.yuexianghui.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends Service{

	/**
	 * Computed in a static initializer, so AppContext.instance must already be set when this class
	 * is first loaded.
	 */
	private static final String savePath = AppContext.instance
			.getCacheDir().getPath() + "/lanvimex/";
	private static final String saveFileName = savePath
			+ "xiaoyueguanjia.apk";

	/**
	 * Message codes that the worker sends to mHandler.
	 */
	private static final int GET_TOTAL_SIZE=1;
	private static final int DOWNLOAD_ING = 2;
	private static final int DOWNLOAD_OVER = 3;
	private static final int CANCEL_NOTIFICATION = 4;
	private static final int DOWNLOAD_FAILED = 5;
	private static final int NOTIFICATION_ID = 1;

	/**
	 * Download percentage, normally 0 to 100, recomputed by the worker after each read.
	 */
	private int progress;

	private int length_total;

	private NotificationManager mNotificationManager;
	private NotificationCompat.Builder mBuilder;
	private Notification mNotification;

	private PendingIntent contentIntent;

	private String apkUrl;
	private String updateContent;
	
	/**
	 * When true, the worker stops after its current chunk and sends no further progress messages.
	 */
	private boolean interceptFlag;

	private Thread downLoadThread;

	/**
	 * Last percentage sent to mHandler, so at most one DOWNLOAD_ING message goes out per
	 * whole-percent step.
	 */
	private int lastRate = 0;

	/**
	 * Created without a looper argument while the service is constructed, so it runs on that
	 * thread rather than on the download thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Intent intent = new Intent("com.anjoyo.yuexh.update");
			switch (msg.what) {
			case GET_TOTAL_SIZE:
				int total_size=msg.arg1;
				intent.putExtra("total", total_size);
				sendBroadcast(intent);
				break;
			case DOWNLOAD_ING:
				int rate = msg.arg1;
				int total=msg.arg2;
				// The worker stores the byte count as a boxed Integer in obj, because arg1 and
				// arg2 already hold the rate and the total.
				int count=(Integer) msg.obj;
				if (rate <= 100) {
					intent.putExtra("progress", rate);
					intent.putExtra("length", total);
					intent.putExtra("count", count);
					sendBroadcast(intent);
					Log.e("progress", "当前下载进度:"
							+ progress+"%");
					// Reuses the builder from setUpNotification, so that must have run before the
					// first progress message.
					mNotification = mBuilder.setProgress(100, rate, false).build();
					mNotification.flags = Notification.FLAG_NO_CLEAR;
					Intent intent_notify = new Intent(DownloadService.this,
							DownloadActivity.class);
					intent_notify.putExtra("download", true);
					intent_notify.putExtra("state",false);
					intent_notify.putExtra("progress", progress);
					intent_notify.putExtra("length", total);
					intent_notify.putExtra("content", updateContent);
					intent_notify.putExtra("count", count);
					intent_notify.putExtra("isbackshow", 1);
					contentIntent = PendingIntent.getActivity(
							DownloadService.this, 0, intent_notify,
							PendingIntent.FLAG_UPDATE_CURRENT);
					mNotificationManager.notify(NOTIFICATION_ID, mNotification);
				}
				break;
			// Tells listeners the download finished, removes the progress notification, then hands
			// the file to the installer.
			case DOWNLOAD_OVER:
				intent.putExtra("state",true);
				sendBroadcast(intent);
				stopSelf();
				mNotificationManager.cancel(NOTIFICATION_ID);
				installApk();
				break;
			case CANCEL_NOTIFICATION:
				mNotificationManager.cancel(NOTIFICATION_ID);
				break;
			// Reached from either catch block in the worker.
			case DOWNLOAD_FAILED:
				mNotificationManager.cancel(NOTIFICATION_ID);
				ToastUtil.show("下载失败，请稍后重试");
				stopSelf();
				break;

			default:
				break;
			}
		}
	};

	private Runnable mDownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);
				HttpURLConnection conn = (HttpURLConnection) url
						.openConnection();
				conn.connect();
				// This is -1 when the server sends no length, and the broadcast carries that value
				// as it is.
				length_total = conn.getContentLength();
				InputStream is = conn.getInputStream();
				Message msg_totalsize=mHandler.obtainMessage();
				msg_totalsize.what=GET_TOTAL_SIZE;
				msg_totalsize.arg1=length_total;
				mHandler.sendMessage(msg_totalsize);

				File file = new File(savePath);
				if (!file.exists()) {
					file.mkdirs();
				}
				File apkFile = new File(saveFileName);
				FileOutputStream fos = new FileOutputStream(apkFile);

				int count = 0;
				byte buf[] = new byte[1024];

				do {
					int numread = is.read(buf);
					count += numread;
					// Example: 51200 of 102400 bytes gives 0.5 × 100 = 50.
					progress = (int) (((float) count / length_total) * 100);
					Message msg = mHandler.obtainMessage();
					msg.what = DOWNLOAD_ING;
					msg.arg1 = progress;
					msg.arg2=length_total;
					msg.obj=count;
					// Example: with lastRate 49, a progress of 50 is sent and lastRate becomes 50;
					// a further chunk still at 50 is not sent.
					if (progress >= lastRate + 1) {
						if(!interceptFlag)
							mHandler.sendMessage(msg);
						lastRate = progress;
					}
					// read returns -1 at end of stream; that chunk is not written, and the
					// completion message follows the last progress update.
					if (numread <= 0) {
						mHandler.sendEmptyMessage(DOWNLOAD_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag);

				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
			}
		}
	};
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		init(intent);
		// The default result may lead the system to restart the service with a null intent, which
		// init ignores.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * A "start" extra of true launches a download unless one is already running. Anything else
	 * cancels the download and stops the service.
	 */
	private void init(Intent intent) {
		if (intent != null) {
			mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			apkUrl = intent.getStringExtra("apkurl");
			updateContent = intent.getStringExtra("content");
			boolean isStart=intent.getBooleanExtra("start", false);
			if (isStart) {
				interceptFlag = false;
				if (downLoadThread == null||!downLoadThread.isAlive()) {
					setUpNotification();
					progress=0;
					lastRate = 0;
					downLoadThread = new Thread(mDownApkRunnable);
					downLoadThread.start();
				} 
			}else{
				interceptFlag=true;
				// The 100 ms delay gives the worker time to see interceptFlag before the
				// notification is removed.
				mHandler.sendEmptyMessageDelayed(CANCEL_NOTIFICATION, 100);
				stopSelf();
			}
		}
	}

	/**
	 * Builds the shared mBuilder and posts the non-clearable notification at 0%; tapping it opens
	 * DownloadActivity with the update text.
	 */
	private void setUpNotification() {
		NotificationCompat.Builder builder = mBuilder = new NotificationCompat.Builder(getApplicationContext());
		builder.setSmallIcon(R.drawable.ic_download);
		builder.setContentTitle("正在下载");
		builder.setProgress(100, 0, false);
        Intent intent = new Intent(this, DownloadActivity.class);
        intent.putExtra("content", updateContent);
        contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(contentIntent);
		mNotification = builder.build();
		mNotification.flags = Notification.FLAG_NO_CLEAR;
		mNotificationManager.notify(NOTIFICATION_ID, mNotification); 
	}

	/**
	 * Does nothing if no file exists. Otherwise it shares the file through the FileProvider
	 * authority named after the package, and grants the installer read access.
	 */
	private void installApk() {
		File file = new File(saveFileName);
		if (!file.exists()) {
			return;
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file),
				"application/vnd.android.package-archive");
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		startActivity(intent);
	}
}
