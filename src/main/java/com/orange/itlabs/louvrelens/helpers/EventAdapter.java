/*
 * Turns a list of Evenement objects into list rows showing the title in the current language, a
 * picture read from the download cache, and a start-time label. Each row is inflated once and its
 * child views are kept in a ViewHolder set as the row's tag, so reused rows are only rebound. The
 * list passed to the constructor is held as is, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.orange.itlabs.louvrelens.helpers;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.model.Evenement;
import com.orange.itlabs.louvrelens.task.DownloadPictureTask;

import java.util.GregorianCalendar;
import java.util.List;

public class EventAdapter extends BaseAdapter {
	private Context context;
	private List<Evenement> evenements;
	private LayoutInflater inflater;

	public EventAdapter(Context context, List<Evenement> evenements) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.evenements = evenements;
	}

	@Override
	public int getCount() {
		return evenements.size();
	}

	@Override
	public Object getItem(int position) {
		return evenements.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// A null convertView means no recycled row is available; the holder caches the three child
		// views so later binds skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.event_renderer, null);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_event_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.ivEvent = (ImageView) convertView.findViewById(R.id.iv_event);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Evenement evt = evenements.get(position);
		// The title is picked from a per-language collection using the code returned by
		// Utils.getLanguage.
		holder.tvName.setText(evt.getTitre().get(Utils.getLanguage(this.context)));
		
		// The current time is the reference from which getLabelStartDate builds the start label.
		GregorianCalendar now = new GregorianCalendar(); 
		
		// The image is read from where DownloadPictureTask cached it. If that file is missing, d is
		// null and the image view is cleared.
        Drawable d = Drawable.createFromPath(DownloadPictureTask.cachePath(evt.getPicto_url()));
        holder.ivEvent.setImageDrawable(d);
		// Gray is reset on every bind because a recycled row may still be red from an earlier
		// event.
		holder.tvTime.setTextColor(Color.GRAY);
		String msg = evt.getLabelStartDate(evt.getCalDebut(), now, false);
		if (evt.isRed()) {
			holder.tvTime.setTextColor(Color.RED);
		}
		holder.tvTime.setText(msg);

		return convertView;
	}

	private class ViewHolder {
		TextView tvTime;
		TextView tvName;
		ImageView ivEvent;
	}

}
