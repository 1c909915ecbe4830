/*
 * Base class for map views that show POI markers and a popup for the marker that is tapped.
 * Subclasses fill pois, ivMap and rlMain; PoiClicListener, attached to each marker, creates popups
 * and stores them in the shared popupWindow field. onPause dismisses any popup that is still
 * showing.
 */
package com.orange.itlabs.louvrelens.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.FlipperActivity;
import com.orange.itlabs.louvrelens.model.Poi;

import java.util.List;

/**
 * Poi view
 * 
 * 
 */
public abstract class PoiView<T extends Poi> extends AbstractView<FlipperActivity> implements IPauseResume {

	/**
	 * Holds the most recent popup; each new popup replaces it.
	 */
	protected PoiPopupWindow popupWindow;
	protected ImageView ivMap;
	protected List<T> pois;
	protected RelativeLayout rlMain;
	
	public PoiView(final FlipperActivity activity, int vue) {
		super(activity, vue);
	}

	@Override
	public void onPause() {
		// Dismissing here also resets the tapped marker to its white icon through the dismiss
		// override in showPopup.
		if (popupWindow != null && popupWindow.isShowing()) {
    		popupWindow.dismiss();
    	}
	}
	
	@Override
	public void onResume() {
		// nothing
	}
	
	public List<T> getPois() {
		return pois;
	}
	
	/**
	 * Highlights the tapped marker and shows a popup for its POI.
	 */
	protected class PoiClicListener implements View.OnClickListener {

        private int focussedIcon = R.drawable.poi_red_big;
        private int unfocussedIcon = R.drawable.poi_white_big;
        private T poi;
        private Activity activity;
        
        public PoiClicListener(T poi, Activity activity) {
            this.poi = poi;
        	this.activity = activity;
        }


        @Override
        public void onClick(View v) {

            // Example: with a 1080 px screen and dipToPx(40) giving 120 px, imgW is 540 - 120 =
            // 420 and the popup height is 540.
            int imgW = getScreenWidth() / 2 - dipToPx(40);
            int height = imgW + dipToPx(40);

            final ImageView ivPoi = (ImageView) v;
            ivPoi.setImageResource(focussedIcon);

            // A popup already showing for a different POI id is replaced. If it is showing for the
            // same POI, nothing else happens and the marker stays red.
            if (popupWindow != null && popupWindow.isShowing() && !popupWindow.getPoi().getId().equals(poi.getId())) {
                popupWindow.dismiss();
                showPopup(height, ivPoi);
            } else if (popupWindow == null || (popupWindow != null && !popupWindow.isShowing())) {
                showPopup(height, ivPoi);
            }
        }

        private void showPopup(int height, final ImageView ivPoi) {
            // The popup is 30 dp narrower than the screen. Its dismiss override restores this
            // marker's white icon on every dismiss path.
            popupWindow = new PoiPopupWindow(activity, getScreenWidth() - dipToPx(30), height, poi) {
                @Override
                public void dismiss() {
                    super.dismiss();
                    ivPoi.setImageResource(unfocussedIcon);
                }

            };

            popupWindow.showAtLocation(rlMain, Gravity.CENTER, 0, 0);
        }

    }

}
