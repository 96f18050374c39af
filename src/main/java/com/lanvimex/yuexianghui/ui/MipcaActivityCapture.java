/*
 * Scans a QR code from the camera preview and shows its text. The camera opens in onResume and is
 * released in onPause, while the surface arrives through the holder callback. The preview starts
 * once both are ready, and each preview frame is decoded until one succeeds.
 */
package com.lanvimex.yuexianghui.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanvimex.aizizhu_business.R;

import java.io.IOException;

/**
 * 扫码核销：从相机预览帧中识别二维码并显示其内容
 */
public class MipcaActivityCapture extends Activity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	private Camera camera;
	private SurfaceHolder surfaceHolder;
	private TextView tv_result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		tv_result = (TextView) findViewById(R.id.tv_result);
		((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
		findViewById(R.id.rl_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Without camera permission it only makes the request and returns. A denial shows an error
		// in the result handler, and the camera is opened by onResume once the permission is held.
		if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
			return;
		}
		camera = Camera.open();
		// Camera.open returns null when the device has no back-facing camera.
		if (camera == null) {
			tv_result.setText("无法打开相机");
			return;
		}
		camera.setPreviewCallback(this);
		startPreview();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			tv_result.setText("无法打开相机");
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is removed before stopping and releasing, so no frame arrives for a
			// camera that has been released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		// Called from both onResume and surfaceCreated; whichever of them runs when both the
		// camera and the surface exist binds the display.
		if (camera != null && surfaceHolder != null) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
			} catch (IOException e) {
				tv_result.setText("无法打开相机");
				return;
			}
		}
		if (camera != null) {
			camera.startPreview();
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Camera.Size size = camera.getParameters().getPreviewSize();
		// Uses the whole frame, unmirrored, as the luminance area.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
				0, 0, size.width, size.height, false);
		try {
			String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
			// Removing the callback after the first decoded code stops scanning, so later frames
			// do not replace the text on screen.
			camera.setPreviewCallback(null);
			tv_result.setText(text);
		} catch (ReaderException e) {
			// 这一帧中没有二维码，继续识别下一帧
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		startPreview();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the holder stops a later startPreview from binding the destroyed surface.
		surfaceHolder = null;
	}
}
