package com.orange.itlabs.louvrelens.task;

import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.apache.commons.io.FileUtils;

/**
 * Downloads a picture into the image cache folder that the adapters read, and gives its path.
 */
public class DownloadPictureTask extends AsyncTask<String, Void, String> {

	/**
	 * Fixed absolute path in the application's data folder. cachePath builds every file name under
	 * it.
	 */
	public final static String IMAGE_CACHE_FOLDER = "/data/data/com.orange.itlabs.louvrelens/cache/image/";

	private static final int TIMEOUT = 5000;

	@Override
	protected String doInBackground(String... urls) {
		// Only the first URL is downloaded.
		return downloadFileToCache(urls[0]);
	}

	/**
	 * Saves the picture under the URL's last segment in the image cache folder.
	 * 
	 * @return the path of the saved file, null when the download failed
	 */
	public static String downloadFileToCache(String url) {
		if (url == null) {
			return null;
		}
		File file = new File(cachePath(url));
		try {
			// 5000 ms applies to both the connection and the read.
			FileUtils.copyURLToFile(new URL(url), file, TIMEOUT, TIMEOUT);
			return file.getPath();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * @return where the picture of that URL is cached: its last segment in the image cache folder
	 */
	public static String cachePath(String url) {
		// The name is what follows the last '/'. For example a URL ending in /img/b.png caches as
		// image/b.png, and two URLs with the same last segment share one file.
		return IMAGE_CACHE_FOLDER + url.substring(url.lastIndexOf('/') + 1);
	}
}
