package unnamed;

import java.net.HttpURLConnection;

/**
 * Receives the steps of one DictionaryFetcher fetch, on the fetching thread.
 */
public interface FetchCallback {
	/** The opened connection before it is sent; postData is null for a GET. */
	void onRequest(HttpURLConnection connection, Object postData);

	/** The page text of a successful fetch. */
	void onContent(String content);

	/** Asked before anything is delivered; true drops the results. */
	boolean isCancelled();

	/** Every fetch that is not cancelled ends here, with its status. */
	void onResponse(FetchResponse response);
}
