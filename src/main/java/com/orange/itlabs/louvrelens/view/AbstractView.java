/*
 * Base class for activity-hosted screens. The constructor inflates the given layout into a
 * full-size LinearLayout, so subclass field lookups find its children, and it keeps the default
 * display for screen-size queries. Detail subclasses pass getChildOnBack to their activity's
 * selectFlipperChild.
 */
package com.orange.itlabs.louvrelens.view;

import android.app.Activity;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public abstract class AbstractView<T extends Activity> extends LinearLayout {

	private static final float RATE = 0.4046875f;

	private final Display display;

	protected final T activity;

	public AbstractView(T activity, int vue) {
		super(activity);
		this.activity = activity;
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		this.setLayoutParams(lp);
		addView(LayoutInflater.from(activity).inflate(vue, null), lp);
		display = activity.getWindowManager().getDefaultDisplay();
	}

	public int dipToPx(int dip) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dip, getResources().getDisplayMetrics());
	}

	public int getScreenWidth() {
		return display.getWidth();
	}

	public int getScreenHeight() {
		return display.getHeight();
	}

	/**
	 * The height is 0.4046875 of the screen width. For example, a 1080 px wide screen gives (int)
	 * 437.0625 = 437 px.
	 */
	public RelativeLayout.LayoutParams getImageLayoutParam() {
		return new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) (RATE * getScreenWidth()));
	}

	public abstract int getChildOnBack();
}
