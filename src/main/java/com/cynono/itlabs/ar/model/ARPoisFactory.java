/*
 * Base view for a point of interest on the augmented reality screen: it holds the name, image,
 * distance, azimuth, inclination, location and scale, renders them once into a cached 300x100
 * label bitmap, and turns a short tap on that label into a call to the subclass's onClick. The
 * view is laid out as a single point, and drawForExample and onTouch both centre the scaled label
 * on that point, so the two must stay in step. POIsComparator orders instances by distance.
 */
package com.cynono.itlabs.ar.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.location.Location;
import android.view.MotionEvent;
import android.view.View;

import java.io.Serializable;
import java.util.Comparator;

/**
 * This class represents a skeleton for creating differents types of POIs,
 * each one drawn as a View.
 */
public abstract class ARPoisFactory extends View implements View.OnTouchListener {

	/**
	 * Benefits from 2D rendering, given its superclass View and allowing to set
	 * a layout and some text around.
	 * All styles and typology here will be for every POI.
	 */
	protected final Paint paint;
	/**
	 * Allows to show or hide the POI
	 */
	protected boolean visible;
	/**
	 * Cached rendering of the POI (image, name and distance)
	 */
	protected Bitmap allView;

	/**
	 * Constructor used by children classes.
	 * 
	 * @param appContext
	 *        the context at the creation time
	 */
	public ARPoisFactory(Context appContext) {
		super(appContext);
		// This one Paint (white, filled and stroked, 22 px text) draws the image, both name lines
		// and the distance, and getText measures words with it.
		paint = new Paint();
		paint.setColor(Color.WHITE);
		paint.setStyle(Paint.Style.FILL_AND_STROKE);
		paint.setTextSize(22);
		this.setOnTouchListener(this);
	}

	/**
	 * Lays the view out with zero size at (l, t); that point becomes the centre of the label in
	 * drawForExample and onTouch.
	 */
	public void layout(int l, int t) {
		super.layout(l, t, l, t);
	}	

	@Override
	public abstract void draw(Canvas canvas);

	/**
	 * Set on a down inside the label and cleared by a release or by a move that strays too far, so
	 * a tap counts only if it stays valid for the whole gesture.
	 */
	private boolean isClickInside;
	private float xinit;
	private float yinit;
	
	public void drawForExample(Canvas canvas) {
		// The label is built once and reused on later frames; a changed name, image or distance
		// shows only after allView is set back to null. The build reads initialImage and name, so
		// both must be set first.
		if (allView == null) {
			allView = Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888);
			Canvas c = new Canvas(allView);
			Paint p = new Paint();
			p.setColor(0x99000000);
			c.drawRect(new Rect(0, 0, 300, 100), p);
			// draw image
			c.drawBitmap(
					initialImage,
					new Rect(0, 0, initialImage.getWidth(), initialImage
							.getHeight()), new Rect(10, 10, 90, 90), paint);
			
			// Trimming and then splitting on runs of spaces gives no empty words: "  Old   Tower "
			// gives [Old, Tower].
			String[] words = name.trim().split("( )+");
			getText(words, c);
			
			c.drawText(distanceInString(), 150,80, paint);
		}
		// With scale 1 and the point at (400, 200), the 300x100 label fills 250..550 across and
		// 150..250 down.
		canvas.drawBitmap(
				allView,
				new Rect(0, 0, allView.getWidth(), allView.getHeight()),
				new Rect(
						(int) (getLeft() - allView.getWidth() * scale / 2),
						(int) (getTop() - allView.getHeight() * scale / 2),
						(int) (getLeft() + allView.getWidth() * scale / 2),
						(int) (getTop() + allView.getHeight() * scale / 2)),
				paint);
	}
	
	// Wraps the name on at most two lines that fit in the label width
	private void getText(String[] words, Canvas c) {
		// Greedy wrap: words join line1 while the joined text measures under 180 px, and the first
		// word goes in even if it is wider. line2 then takes the next words the same way, and any
		// words left after line2 are not drawn.
		StringBuffer line1 = new StringBuffer(words[0]);
		StringBuffer line2 = null;
		
		int index = 1;
		while (index < words.length
				&& (paint.measureText(line1.toString() + SPACE + words[index])) < 180) {
			line1.append(SPACE);
			line1.append(words[index]);
			index++;
		}
		
		if (index < words.length) {
			line2 = new StringBuffer(words[index]);
			index++;
			while (index < words.length
					&& (paint.measureText(line2.toString() + SPACE
							+ words[index])) < 180) {
				line2.append(SPACE);
				line2.append(words[index]);
				index++;
			}
		}
		
		// Text starts to the right of the image, which fills 10..90, with baselines at 20 and 50;
		// the distance sits below, at 80.
		c.drawText(line1.toString(), 115, 20, paint);
		if (line2!=null) {
			c.drawText(line2.toString(), 115, 50, paint);
		}
	}

	public abstract void onClick(View v, MotionEvent event);

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xinit = event.getX();
			yinit = event.getY();
			// With no label built yet there is nothing to hit, so the tap is ignored until
			// drawForExample has run.
			if (allView == null) {
				isClickInside = false;
			}
			else {
				boolean isXOk = xinit > ((int) (getLeft() - allView.getWidth()
						* scale / 2))
						&& xinit < ((int) (getLeft() + allView.getWidth()
								* scale / 2));
				boolean isYOk = yinit > ((int) (getTop() - allView.getHeight()
						* scale / 2))
						&& yinit < ((int) (getTop() + allView.getHeight()
								* scale / 2));
				
				isClickInside = isXOk && isYOk && visible;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (isOkForClick(event)) {
				onClick(this, event);
			}
			isClickInside = false;
			break;
		case MotionEvent.ACTION_MOVE:
			isClickInside = isOkForClick(event);
			break;
		}
		return false;
	}

	// A click is kept only if the finger stayed within 20 px of the down point
	private boolean isOkForClick(MotionEvent event) {
		// A down at (100, 100) and an up at (112, 116) are exactly 20 px apart, which fails the
		// strict test, so onClick is not called.
		return isClickInside
				&& (Math.sqrt((event.getX() - xinit)
						* (event.getX() - xinit) + (event.getY() - yinit)
						* (event.getY() - yinit)) < 20);
	}

	private final String SPACE = " ";
	private String name;
	private Bitmap initialImage;
	private float scale;
	private float distance;
	private float azimuth;
	private float inclination;
	private Location location;

	public String distanceInString() {
		String result;
		// Below 1000 the value is cut to whole metres (999.9 gives "999 m"); from 1000 on it shows
		// two decimals in km, in the default locale, so 1500 gives "1.50 km".
		if (distance < 1000) {
			result = ((int) (distance)) + " m";
		} else {
			result = String.format("%.2f km", distance / 1000f);
		}
		return result;
	}

	public String getName() {
		return name;
	}

	public void setName(String n) {
		this.name = n;
	}

	public Bitmap getInitialImage() {
		return initialImage;
	}

	public void setInitialImage(Bitmap bitmap) {
		// Setting an image resets scale to 1, so an earlier setScale must be repeated after it.
		this.initialImage = bitmap;
		this.scale = 1f;
	}
	
	public float getScale() {
		return scale;
	}
	
	public void setScale(float s) {
		scale = s;
	}

	public float getDistance() {
		return distance;
	}

	public void setDistance(float dist) {
		this.distance = dist;
	}

	public float getAzimuth() {
		return azimuth;
	}

	public void setAzimuth(float a) {
		this.azimuth = a;
	}

	public float getInclination() {
		return inclination;
	}

	public void setInclination(float i) {
		this.inclination = i;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean v) {
		this.visible = v;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location l) {
		this.location = l;
	}

	public Paint getPaint() {
		return this.paint;
	}
	
	public static class POIsComparator implements Serializable, Comparator<ARPoisFactory> {

		private static final long serialVersionUID = 1L;

		@Override
		public int compare(ARPoisFactory poi1, ARPoisFactory poi2) {
			// Nearer POIs sort first.
			return Float.compare(poi1.getDistance(), poi2.getDistance());
		}
	}
}
