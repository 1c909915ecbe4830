/*
 * SurfaceView showing the live camera preview behind the AR overlay. With the two-argument
 * constructor, its surface callback opens the camera on surface creation, rotates the preview by
 * the degree given at construction and attaches it to this view's holder, starts the preview on
 * surface change, and stops and releases the camera on surface destruction. openCamera,
 * closeCamera and turnCamera act on the same camera field, where null means no camera is held.
 */
package com.cynono.itlabs.ar.utils;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.cynono.itlabs.ar.model.ARActivityFactory;

import java.io.IOException;

public class CameraView extends SurfaceView {

	private Camera camera = null;
	private SurfaceHolder previewHolder;
	private int degree;
	private SurfaceHolder.Callback surfaceHolderList = new SurfaceHolder.Callback() {
		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			if (camera == null) {
				// Camera.open() opens the first back-facing camera.
				camera = Camera.open();
				camera.setDisplayOrientation(degree);
				try {
					camera.setPreviewDisplay(previewHolder);
				} catch (IOException e) {
					Log.e("ERROR", e.getMessage());
				}
			}
		}

		@Override
		public void surfaceChanged(SurfaceHolder surfaceHolder, int format,
				int w, int h) {
			if (camera != null)
				camera.startPreview();
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			if (camera != null) {
				// The camera is released and the field cleared so it can be opened again.
				camera.setPreviewCallback(null);
				camera.stopPreview();
				camera.release();
				camera = null;
			}
		}
	};

	public CameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CameraView(ARActivityFactory arAct, int d) {
		super(arAct);
		degree = d;
		previewHolder = getHolder();
		previewHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		previewHolder.addCallback(surfaceHolderList);
		this.setBackgroundColor(Color.TRANSPARENT);
	}

	public void closeCamera() {
		if (camera != null)
			camera.release();
		camera = null;
	}

	public void openCamera() {
		if (camera == null)
			camera = Camera.open();
	}

	public void turnCamera(int degrees) {
		if (camera != null)
			camera.setDisplayOrientation(degrees);
	}

}
