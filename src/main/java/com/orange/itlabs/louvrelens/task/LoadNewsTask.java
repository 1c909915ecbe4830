package com.orange.itlabs.louvrelens.task;

import android.content.Context;

import com.orange.itlabs.louvrelens.model.Actus;

/**
 * Load the XML feed from the news URL
 * 
 */
public class LoadNewsTask extends AbstractLoadTask<Actus> {

	/**
	 * News feed; its cache file is named after Actus.
	 */
	public LoadNewsTask(Context context) {
		super(URL_ACTU, context);
	}

}
