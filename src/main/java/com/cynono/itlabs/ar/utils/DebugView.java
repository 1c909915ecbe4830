/*
 * Debug overlay that writes white 16 px text lines onto the canvas it is given, reading current
 * azimuth, inclination and location, and one line per POI with name, visibility, azimuth and
 * coordinates, from the ARLayout passed in. ARLayout calls draw with its own canvas when debug
 * mode is shown; the two flags choose which groups of lines appear.
 */
package com.cynono.itlabs.ar.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.cynono.itlabs.ar.model.ARPoisFactory;

public class DebugView extends View {

	private ARLayout arLayout;
	private boolean poisShown;
	private boolean currentDatasShown;

	public DebugView(Context context, ARLayout arLay, boolean showPois,
			boolean showCurrent) {
		super(context);
		arLayout = arLay;
		poisShown = showPois;
		currentDatasShown = showCurrent;
	}

	@Override
	public void draw(Canvas canvas) {
		final int LINE_HEIGHT = 20;
		final int LINE_BASE = 20;
		// drawText's y is the baseline, so the first line starts one line height down and each
		// line adds LINE_HEIGHT.
		int currentY = LINE_HEIGHT;
		Paint paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setTextSize(16);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		if (currentDatasShown) {
			canvas.drawText("current azimuth / inclination : "
					+ (int) arLayout.getCurrentAzimuth() + " / "
					+ (int) arLayout.getCurrentInclination(), LINE_BASE,
					currentY, paint);
			currentY += LINE_HEIGHT;

			// The location line appears only after the first fix.
			if (arLayout.getCurrentLocation() != null) {
				canvas.drawText(
						"current location lat / long : "
								+ String.format("%.6f", arLayout
										.getCurrentLocation().getLatitude())
								+ " / "
								+ String.format("%.6f", arLayout
										.getCurrentLocation().getLongitude()),
						LINE_BASE, currentY, paint);
				currentY += LINE_HEIGHT;
			}
		}
		if (poisShown && arLayout.getPOIs() != null) {
			for (ARPoisFactory poi : arLayout.getPOIs()) {
				canvas.drawText(poi.getName() + " : "
						+ poi.isVisible() + " / " + poi.getAzimuth() + " / "
						+ poi.getLocation().getLatitude() + " / "
						+ poi.getLocation().getLongitude(), LINE_BASE,
						currentY, paint);
				currentY += LINE_HEIGHT;
			}
		}
	}

}
