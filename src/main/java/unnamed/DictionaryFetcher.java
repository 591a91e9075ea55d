/*
 * fetch builds a Request for one word's page, and enqueue runs it on a new thread that downloads
 * the page and hands the results to the callback.
 */
package unnamed;

import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a word's dictionary page. Each request runs on a thread of its own and reports to its
 * FetchCallback there.
 */
public class DictionaryFetcher {

	public Request fetch(String word) {
		// Uri.encode percent-encodes the word, so a space becomes %20 and stays inside one path
		// segment.
		return new Request(AppUtil.webUrl("https://www.merriam-webster.com/dictionary/" + Uri.encode(word)));
	}

	public static class Request implements Runnable {
		final String url;
		FetchCallback callback;

		Request(String url) {
			this.url = url;
		}

		public void enqueue(FetchCallback callback) {
			this.callback = callback;
			new Thread(this).start();
		}

		public void run() {
			int code = -1;
			String content = null;
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) new URL(url).openConnection();
				// onRequest sees the connection before getResponseCode sends the request, so
				// headers set there go out with it.
				callback.onRequest(connection, null);
				code = connection.getResponseCode();
				if (code == HttpURLConnection.HTTP_OK) {
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buffer = new byte[8192];
					for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
					in.close();
					content = out.toString("UTF-8");
				}
			} catch (IOException e) {
				// code stays -1 or keeps the status; content stays null.
			} finally {
				if (connection != null) connection.disconnect();
			}
			// A cancelled callback gets neither onContent nor onResponse; otherwise a failed
			// connection arrives as code -1 with null content.
			if (callback.isCancelled()) return;
			if (content != null) callback.onContent(content);
			callback.onResponse(new FetchResponse(code, content));
		}
	}
}
