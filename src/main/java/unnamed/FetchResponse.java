package unnamed;

/**
 * The outcome of one fetch: the HTTP status (-1 when the connection failed) and the page text, or
 * null.
 */
public class FetchResponse {
	public final int code;
	public final String content;

	public FetchResponse(int code, String content) {
		this.code = code;
		this.content = content;
	}
}
