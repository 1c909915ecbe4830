/*
 * Lists rows whose only content is a title, built from an array of string resource ids; that array
 * both sizes the list and gives each row its text and item id.
 */
package com.orange.itlabs.louvrelens.helpers;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;

public class PratiqueAdapter extends BaseAdapter {
	private final Activity context;
	private int[] itemID;

	public PratiqueAdapter(Activity context,
			int[] itemID) {
		this.context = context;
		this.itemID = itemID;
	}

	@Override
	public int getCount() {
		return this.itemID.length;
	}

	@Override
	public Object getItem(int index) {
		// Rows carry no item object; the resource id is available through getItemId.
		return null;
	}

	@Override
	public long getItemId(int index) {
		return this.itemID[index];
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		LayoutInflater viewInflater = context.getLayoutInflater();
		View rowView = view;
		// A recycled row is reused as is; no holder is kept, so the title view is looked up on
		// each bind.
		if (rowView == null) {
			rowView = viewInflater.inflate(R.layout.pratique_item, null);
		}
		// Title
		TextView rowViewTitle = (TextView) rowView
				.findViewById(R.id.titlePratiqueItem);
		// setText with an int reads it as a string resource id, so each entry must name an
		// existing string.
		rowViewTitle.setText(itemID[position]);
		return rowView;
	}
}
