/*
 * Popup card for a POI that shows its localized title, summary and pictogram. The close icon
 * dismisses it; the detail icon asks the hosting activity to open the POI detail and then
 * dismisses it.
 */
package com.orange.itlabs.louvrelens.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.Poi;

/**
 * Poi
 * 
 * 
 */
public class PoiPopupWindow extends PopupWindow {

	private TextView tvTitre;
	private ImageView iv;
	private TextView tvSynthese;
	private final Poi poi;
	private ImageView ivClose;
	private ImageView ivDetail;
	
	public PoiPopupWindow(final Activity activity, int width, int height, Poi poi) {
		// The layout is inflated with no parent, and the popup size comes from the width and
		// height arguments.
		super(LayoutInflater.from(activity).inflate(activity.getResources().getLayout(R.layout.poi_popup), null), width, height);
		final View contentView = getContentView();
		this.poi = poi;
		tvTitre = (TextView) contentView.findViewById(R.id.tv_txt_titre_popup_poi);
		tvTitre.setText(poi.getTitre(Utils.getLanguage(activity)));
		tvSynthese = (TextView) contentView.findViewById(R.id.tv_txt_synthese_popup_poi);
		tvSynthese.setText(poi.getSynthese(Utils.getLanguage(activity)));
		iv = (ImageView) contentView.findViewById(R.id.img_popup_poi);
		// The pictogram is resolved by name from the image's picto field, unlike the detail image
		// used on the detail page.
		iv.setImageDrawable(activity.getResources().getDrawable(Utils.getIdentifier(poi.getImage().getPicto(), "drawable", activity)));
		ivClose = (ImageView) contentView.findViewById(R.id.img_close);
		ivClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		ivDetail = (ImageView) contentView.findViewById(R.id.img_detail);
		// The hosting activity must implement IPoi, or this cast fails when the icon is tapped.
		ivDetail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((IPoi)activity).displayPoiDetail(PoiPopupWindow.this.poi);
				// Dismissing here also runs any override of dismiss, such as the marker icon reset
				// in PoiView.
				dismiss();
			}
		});
	}

	public Poi getPoi() {
		return poi;
	}
	
	

}
