/*
 * Turns a list of Actu news items into rows with a localized title, a localized summary and a
 * picture read from the download cache. Each row is inflated once and its views are kept in a
 * ViewHolder stored as the tag, so a recycled row is only rebound. Item ids are the row positions.
 */
package com.orange.itlabs.louvrelens.helpers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.itlabs.louvrelens.R;
import com.orange.itlabs.louvrelens.model.Actu;
import com.orange.itlabs.louvrelens.task.DownloadPictureTask;

import java.util.List;

public class NewsAdapter extends BaseAdapter {
	private Context context;
	private List<Actu> actus;
	private LayoutInflater inflater;

	public NewsAdapter(Context context, List<Actu> actus) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.actus = actus;
	}

	@Override
	public int getCount() {
		return actus.size();
	}

	@Override
	public Object getItem(int position) {
		return actus.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		// No recycled row: inflate one and cache its three child views in a new holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.news_renderer, null);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_news_content);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_news_title);
			holder.ivEvent = (ImageView) convertView.findViewById(R.id.iv_news);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Actu evt = actus.get(position);
		holder.tvTitle.setText(evt.getTitre().get(Utils.getLanguage(this.context)));
		// Title and summary both use the same language code from Utils.getLanguage.
		holder.tvContent.setText(evt.getSynthese().get(Utils.getLanguage(this.context)));
		
		// The image is read from where DownloadPictureTask cached it; a file not there gives a
		// null drawable.
        Drawable d = Drawable.createFromPath(DownloadPictureTask.cachePath(evt.getPicto_url()));
		holder.ivEvent.setImageDrawable(d);

		return convertView;
	}

	/**
	 * Holds the row's child views so rebinding needs no lookups.
	 */
	private class ViewHolder {
		TextView tvContent;
		TextView tvTitle;
		ImageView ivEvent;
	}

}
