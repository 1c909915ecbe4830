/*
 * Horizontal slider for the max POI distance, drawn within its layout bounds. A touch down inside
 * those bounds starts a drag, and each down or move maps x linearly onto min..max, stores it and
 * reports it to the listener. draw fills the bar up to that value. The update methods only clamp
 * the value into the current range and notify no one.
 */
package com.cynono.itlabs.ar.utils;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.cynono.itlabs.ar.model.ARActivityFactory;

/**
 * Distance bar from the min to the max value: a touch or a drag on it sets the max distance of
 * the POIs shown, and tells the listener.
 */
public class DistanceView extends View {

	public interface OnDistChangeListener {
		void onDistChanged(int newMaxDist);
	}

	private final Paint paint = new Paint();
	private OnDistChangeListener listener;
	private int minValue;
	private int maxValue;
	private int progValue;
	private boolean dragging = false;

	public DistanceView(ARActivityFactory arAct, int min, int max) {
		super(arAct);
		minValue = min;
		maxValue = max;
		progValue = max;
		paint.setTextSize(22);
	}

	public void setOnDistChangeListener(OnDistChangeListener l) {
		listener = l;
	}

	public void layoutView(int l, int t, int r, int b) {
		layout(l, t, r, b);
	}

	/**
	 * Clamps into [minValue, maxValue]; with 500..10000, 20000 becomes 10000 and 100 becomes 500.
	 */
	public void updateProgByMaxDistValue(int maxDist) {
		progValue = Math.max(minValue, Math.min(maxValue, maxDist));
	}

	public void updateMinMaxValues(int min, int max) {
		minValue = min;
		maxValue = max;
		// Re-clamps the current value into the new range; the listener is not told.
		updateProgByMaxDistValue(progValue);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			dragging = x >= getLeft() && x <= getRight() && event.getY() >= getTop() && event.getY() <= getBottom();
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		// Up, cancel and any other action end the drag and return false, so later moves change
		// nothing until a new down lands in the bounds.
		default:
			dragging = false;
			return false;
		}
		if (dragging && getWidth() > 0) {
			float ratio = Math.max(0, Math.min(1, (x - getLeft()) / getWidth()));
			// With 500..10000, x halfway across gives 500 + round(0.5 * 9500) = 5250.
			progValue = minValue + Math.round(ratio * (maxValue - minValue));
			if (listener != null) {
				listener.onDistChanged(progValue);
			}
		}
		return dragging;
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(0x99000000);
		canvas.drawRect(getLeft(), getTop(), getRight(), getBottom(), paint);
		paint.setColor(Color.WHITE);
		float end = getLeft() + getWidth() * (progValue - minValue) / (float) (maxValue - minValue);
		canvas.drawRect(getLeft(), getTop() + getHeight() / 3, end, getBottom() - getHeight() / 3, paint);
		canvas.drawText(progValue + " m", getLeft() + 5, getTop() + paint.getTextSize(), paint);
	}
}
