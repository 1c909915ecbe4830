package com.cynono.itlabs.ar.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cynono.itlabs.ar.model.ARActivityFactory;

/**
 * GPS status overlay: three bars in its layout box, as many lit as the status, from 0 (no signal)
 * to 3 (best).
 */
public class GPSStatusView extends View {

	private static final int BARS = 3;

	private final Paint paint = new Paint();
	private int gpsCurrentStatus = 0;

	public GPSStatusView(ARActivityFactory arAct) {
		super(arAct);
	}

	public void setGpsCurrentStatus(int status) {
		gpsCurrentStatus = status;
	}

	@Override
	public void draw(Canvas canvas) {
		// The width holds six slots: a bar, then a gap, for each of the three bars.
		int barWidth = getWidth() / (2 * BARS);
		for (int i = 0; i < BARS; i++) {
			// Status 0 or less lights none. Any status of 3 or more lights all three.
			paint.setColor(i < gpsCurrentStatus ? Color.GREEN : Color.GRAY);
			int left = getLeft() + 2 * i * barWidth;
			// Bar i reaches (i + 1) / 3 of the height from the bottom, so the bars step up from
			// left to right.
			canvas.drawRect(left, getBottom() - getHeight() * (i + 1) / BARS, left + barWidth, getBottom(), paint);
		}
	}
}
