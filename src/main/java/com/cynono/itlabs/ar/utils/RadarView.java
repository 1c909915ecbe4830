package com.cynono.itlabs.ar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.View;

import com.cynono.itlabs.ar.model.ARActivityFactory;
import com.cynono.itlabs.ar.model.ARPoisFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Radar overlay: each POI within the max distance is a dot, placed by its azimuth against the
 * current azimuth (straight ahead is up) and by its distance against the max distance. It draws
 * at the origin that ARLayout lays it out at.
 */
public class RadarView extends View {

	private static final int RADIUS = 60;
	private static final int POINT_RADIUS = 4;

	private final ARLayout arLayout;
	private final Bitmap radarBackground;
	private final Paint pointPaint = new Paint();
	private List<PointF> radarPoints = new ArrayList<PointF>();

	public RadarView(ARActivityFactory arAct, ARLayout arLay) {
		super(arAct);
		arLayout = arLay;
		// The background is drawn once here: a translucent dark disk 120 px across with a white
		// rim.
		radarBackground = Bitmap.createBitmap(2 * RADIUS, 2 * RADIUS, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(radarBackground);
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setColor(0x99000000);
		c.drawCircle(RADIUS, RADIUS, RADIUS, p);
		p.setStyle(Paint.Style.STROKE);
		p.setColor(Color.WHITE);
		// A radius one less keeps the rim stroke inside the bitmap.
		c.drawCircle(RADIUS, RADIUS, RADIUS - 1, p);
		pointPaint.setColor(Color.RED);
	}

	public Bitmap getRadarBackground() {
		return radarBackground;
	}

	public void updateRadarPoints() {
		List<PointF> points = new ArrayList<PointF>();
		for (ARPoisFactory poi : arLayout.getPOIs()) {
			// Points beyond the max distance get no dot.
			if (poi.getDistance() <= arLayout.getMaxDistance()) {
				// The angle is taken against the current azimuth. With sin for x and minus cos for
				// y, since screen y grows downward, a point straight ahead sits above the centre.
				double angle = Math.toRadians(poi.getAzimuth() - arLayout.getCurrentAzimuth());
				// Scaled to RADIUS - POINT_RADIUS so a dot at the max distance stays inside the
				// disk. For example 250 m with a max of 500 m gives r = 56 * 250 / 500 = 28 px.
				double r = (RADIUS - POINT_RADIUS) * poi.getDistance() / arLayout.getMaxDistance();
				points.add(new PointF((float) (RADIUS + r * Math.sin(angle)),
						(float) (RADIUS - r * Math.cos(angle))));
			}
		}
		// The list is swapped in whole rather than filled in place.
		radarPoints = points;
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(radarBackground, getLeft(), getTop(), null);
		for (PointF point : radarPoints) {
			canvas.drawCircle(getLeft() + point.x, getTop() + point.y, POINT_RADIUS, pointPaint);
		}
	}
}
