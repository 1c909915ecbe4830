/*
 * Translucent notice box that lists one line for each flag set through its setters. It draws
 * nothing at all when no flag is set, so the box is then fully transparent.
 */
package com.cynono.itlabs.ar.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cynono.itlabs.ar.model.ARActivityFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Notice overlay: one line for each state that is set, inside the box that it is laid out at.
 */
public class NotifView extends View {

	private static final String NO_POI = "No point of interest in range";
	private static final String BAD_INCLINATION = "Hold the device upright";
	private static final String NO_GPS = "No GPS signal";

	private final Paint paint = new Paint();
	private boolean noPOI;
	private boolean badInclination;
	private boolean noGPSsignal;

	public NotifView(ARActivityFactory arAct) {
		super(arAct);
		paint.setTextSize(22);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public void setNoPOI(boolean b) {
		noPOI = b;
	}

	public void setBadInclination(boolean b) {
		badInclination = b;
	}

	public void setNoGPSsignal(boolean b) {
		noGPSsignal = b;
	}

	@Override
	public void draw(Canvas canvas) {
		// Top-to-bottom order is fixed: GPS, then inclination, then no POI.
		List<String> notices = new ArrayList<String>();
		if (noGPSsignal) {
			notices.add(NO_GPS);
		}
		if (badInclination) {
			notices.add(BAD_INCLINATION);
		}
		if (noPOI) {
			notices.add(NO_POI);
		}
		if (notices.isEmpty()) {
			return;
		}
		paint.setColor(0x99000000);
		canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), paint);
		paint.setColor(Color.WHITE);
		// The box height is shared evenly: with 150 px and 3 notices each line gets 50 px, and the
		// first baseline sits at top + (50 + 22) / 2 = top + 36.
		int lineHeight = getHeight() / notices.size();
		for (int i = 0; i < notices.size(); i++) {
			canvas.drawText(notices.get(i), (getLeft() + getRight()) / 2,
					getTop() + lineHeight * i + (lineHeight + paint.getTextSize()) / 2, paint);
		}
	}
}
