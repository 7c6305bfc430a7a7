/*
 * Opens an HTTP connection to an image URL with 5000 ms connect and read timeouts and returns its
 * response stream, or null when the URL is malformed or the connection fails.
 */
package com.jalvotec.healthapp.https;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownLoadImages {
	private static final int timeout = 5000;

	public static InputStream getImageInpuSTream(String imageurl) {

		URL url;
		InputStream inputStream = null;
		HttpURLConnection con;

		try {
			url = new URL(imageurl);

			con = (HttpURLConnection) url.openConnection();
			con.setConnectTimeout(timeout);
			con.setReadTimeout(timeout);
			inputStream = con.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// the caller reads and closes the returned stream
		return inputStream;
	}

}
