/*
 * Shows one slide of a slideshow hosted by DiaporamaActivity: a POI image, its localized title and
 * caption, and buttons to go back, open the POI's detail, or move to the next or previous slide.
 * The POI and the slide position come from the fragment arguments "poi", "current" and "max". Back
 * and detail finish the host with a result; the arrows call DiaporamaActivity.setPage. The
 * drawable is kept in a field so it can be released when state is saved and loaded again with
 * enableDrawable.
 */
package com.orange.itlabs.louvrelens.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.activity.DiaporamaActivity;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.PoiMusee;

public class DiapoFragment extends Fragment {
	/**
	 * Currently shown image; null means it is released, which is what enableDrawable and
	 * disableDrawable test.
	 */
	private Drawable d = null;
	private PoiMusee poi;
	private ImageView ivPoi;
	/**
	 * Null until onCreateView runs, which is why showBottom and hideBottom check it first.
	 */
	private View bottom;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		poi =  (PoiMusee) getArguments().get("poi");
		final int current = getArguments().getInt("current");
		// Index of the last slide, not a count: the right arrow hides when current equals it.
		final int max = getArguments().getInt("max");
		View layout = inflater.inflate(R.layout.diaporama, null);
		
		ivPoi = (ImageView) layout.findViewById(R.id.iv_diapo);
		// ivPoi must already be assigned here because setDrawable writes to it.
		enableDrawable();
		TextView tvDiapo = (TextView) layout.findViewById(R.id.tv_diapo);
		tvDiapo.setText(poi.getTitre(Utils.getLanguage(getActivity())));

		TextView tvCredit = (TextView) layout.findViewById(R.id.tv_credit);
		tvCredit.setText(poi.getLegende(Utils.getLanguage(getActivity())));
		bottom = layout.findViewById(R.id.ll_diapo);

		layout.findViewById(R.id.btn_back_diapo).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// RESULT_CANCELED with no data means no POI was picked.
				getActivity().setResult(Activity.RESULT_CANCELED);
				getActivity().finish();
			}
		});
		
		layout.findViewById(R.id.btn_detail_poi).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The chosen POI goes back in the result Intent under the key "poi" with
				// RESULT_OK.
				intent.putExtra("poi", poi);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});
		
		View ibLeft = layout.findViewById(R.id.ib_diapo_left);
		// On slide 0 the left arrow is hidden and gets no listener; INVISIBLE keeps its space so
		// the row does not shift.
		if(current == 0)
			ibLeft.setVisibility(View.INVISIBLE);
		else
			ibLeft.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((DiaporamaActivity) getActivity()).setPage(current-1);
				}
			});

		
		View ibRight = layout.findViewById(R.id.ib_diapo_right);
		// With max 4, slide 4 hides its right arrow while slides 0 to 3 ask the host for
		// current+1; the cast requires the host to be a DiaporamaActivity.
		if(current == max)
			ibRight.setVisibility(View.INVISIBLE);
		else
			ibRight.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					((DiaporamaActivity) getActivity()).setPage(current+1);
				}
			});
		
		// showBottom only animates a bar that is INVISIBLE, so this has an effect only if the
		// layout starts it hidden.
		showBottom();
		
		return layout;
	}

	public void showBottom() {
		if(bottom != null && bottom.getVisibility() == View.INVISIBLE){
			Utils.showAlphaAnimation(bottom);
		}
	}
	
	public void hideBottom() {
		if(bottom != null && bottom.getVisibility() == View.VISIBLE){
			Utils.hideAlphaAnimation(bottom);
		}
	}
	
	public void enableDrawable() {

		// Loads only when nothing is shown; the POI's image name is turned into a drawable
		// resource id by Utils.getIdentifier.
		if (d == null)
			setDrawable(getResources().getDrawable(Utils.getIdentifier(poi.getImage().getDiaporama(), "drawable", getActivity())));
	}

	public void disableDrawable() {
		if (d != null)
			setDrawable(null);
	}

	public void setDrawable(Drawable d) {
		this.d = d;
		ivPoi.setImageDrawable(d);
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Releases the image when state is saved; it stays blank until enableDrawable is called
		// again.
		disableDrawable();
	}
}
