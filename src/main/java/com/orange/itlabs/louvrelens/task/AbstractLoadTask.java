/*
 * Fetches an XML feed in the background and turns it into a typed list, with a file cache for
 * offline use. When the device is online, doInBackground downloads the feed, parses it into the
 * result type, passes each item's picture URL to DownloadPictureTask, then writes the parsed list
 * to a cache file. When offline, it reads that cache file instead. Subclasses choose the feed URL
 * and bind the result type.
 */
package com.orange.itlabs.louvrelens.task;

import android.content.Context;
import android.os.AsyncTask;

import com.orange.itlabs.louvrelens.helpers.ClassUtils;
import com.orange.itlabs.louvrelens.helpers.Utils;
import com.orange.itlabs.louvrelens.model.BaseNewsEvent;
import com.orange.itlabs.louvrelens.model.IList;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public abstract class AbstractLoadTask<T extends IList> extends AsyncTask<Void, Void, T> {

	public final static String URL_ACTU = "http://www.museum-feed.example/home/-/journal/rss/ACTUS?_15_groupId=10181";
	public final static String URL_AGENDA = "http://www.museum-feed.example/home/-/journal/rss/EVENEMENTS?_15_groupId=10181";

	private final String URL;

	private final Context context;

	/**
	 * Set once in the constructor from the runtime class. It serves as the Simple XML target type
	 * and as the cache file name.
	 */
	private Class<T> type = null;
	
	public final static String DATA_CACHE_FOLDER = "/data/data/com.orange.itlabs.louvrelens/cache/data/";

	public AbstractLoadTask(String url, Context context) {
		this.URL = url;
		this.context = context;
		this.type = ClassUtils.getParameterizedTypeFromSuperClass(
				this.getClass(), 0);
	}

	@Override
	protected T doInBackground(Void... arg0) {
		T result = null;
		// There is one cache file per result type. For example, Evenements results go to
		// DATA_CACHE_FOLDER followed by com.orange.itlabs.louvrelens.model.Evenements.
		File cache = new File(DATA_CACHE_FOLDER + type.getName());
		if (Utils.isOnline(context)) {
			InputStream is = null;
			try {
				HttpClient client = new DefaultHttpClient();
				// A 5000 ms socket timeout limits how long a stalled read blocks. When it expires,
				// an exception is thrown and the task returns null.
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 5000);
				HttpGet req = new HttpGet(URL);
				req.addHeader("Content-Type", "application/x-www-form-urlencoded");
				HttpResponse response = client.execute(req);
				final int code = response.getStatusLine().getStatusCode();

				HttpEntity entity = response.getEntity();
				// A status other than 200, or a missing body, leaves result null and the cache
				// file untouched.
				if (entity != null && code == 200) {
					is = entity.getContent();
					Serializer ser = new Persister();
					result = ser.read(type, is);
					// Each item's picto URL is handed to the picture cache before the list is
					// written. An exception from any download discards the whole result.
					for (BaseNewsEvent obj : result.list()) {
						DownloadPictureTask.downloadFileToCache(obj
								.getPicto_url());
					}
					ser = new Persister();
					// FileUtils.openOutputStream creates missing parent folders, so the first
					// write also creates the cache folder.
					OutputStream os = FileUtils.openOutputStream(cache);
					try {
						ser.write(result, os);
					} finally {
						os.close();
					}
				}
			} catch (Exception e) {
				// Any failure, whether network, parse or write, yields null. While online, the
				// cache is not read as a fallback.
				e.printStackTrace();
				result = null;
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}

		} else {
			// When offline, the last cached copy is returned. The result is null if no file exists
			// or the file fails to parse.
			if (cache.exists()) {
				Serializer ser = new Persister();
				try {
					result = ser.read(type, cache);
				} catch (Exception e) {
					result = null;
				}
			}
		}
		return result;
	}
}
