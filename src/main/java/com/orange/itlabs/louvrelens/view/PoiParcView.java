/*
 * Detail page for one POI inside a FlipperActivity, showing a header title, a large image and HTML
 * content in the current language. setPoi fills these views, and the back button returns the
 * flipper to the site map child.
 */
package com.orange.itlabs.louvrelens.view;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.FlipperActivity;
import com.orange.itlabs.louvrelens.activity.SiteActivity;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.Poi;

/**
 * Poi view
 * 
 * 
 */
public class PoiParcView extends AbstractView<FlipperActivity> implements IPauseResume {

	protected Poi poi;
	protected HeaderView header;
	protected ImageView ivPoi;
	protected TextView tvPoi;
	
	public PoiParcView(final FlipperActivity activity) {
		super(activity, R.layout.poi_detail);
		header = (HeaderView) findViewById(R.id.header_poi);
		ivPoi = (ImageView) findViewById(R.id.im_poi_detail);
		// The image size comes from getImageLayoutParam rather than from the layout file.
		ivPoi.setLayoutParams(getImageLayoutParam());
        tvPoi = (TextView) findViewById(R.id.tv_poi_detail);
        findViewById(R.id.btn_back_detail_poi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// getChildOnBack returns SiteActivity.MAP, so back always returns to the map.
				activity.selectFlipperChild(getChildOnBack());
			}
		});
	}

	@Override
	public int getChildOnBack() {
		return SiteActivity.MAP;
	}
	
	/**
	 * The drawable is looked up by the resource name held in the image's detail field, and the
	 * content string is parsed as HTML before display.
	 */
	public void setPoi(Poi poi) {
		this.poi = poi;
		Drawable imageDrawable = activity.getResources().getDrawable(Utils.getIdentifier(poi.getImage().getDetail(), "drawable", activity));
        header.setText(poi.getTitre(Utils.getLanguage(getContext())));
        tvPoi.setText(Html.fromHtml(poi.getContenu(Utils.getLanguage(getContext()))));
        ivPoi.setImageDrawable(imageDrawable);
	}
	
	public Poi getPoi() {
		return poi;
	}

	@Override
	public void onPause() {
		// nothing
	}
	
	@Override
	public void onResume() {
		// nothing
	}

}
