package com.orange.itlabs.louvrelens.task;

import android.content.Context;

import com.orange.itlabs.louvrelens.model.Evenements;

/**
 * Load the XML feed from the agenda URL
 * 
 */
public class LoadAgendaTask extends AbstractLoadTask<Evenements> {

	/**
	 * Agenda feed; its cache file is named after Evenements.
	 */
	public LoadAgendaTask(Context context) {
		super(URL_AGENDA, context);
	}

}
