/* Stand-in for the web (feed, audio, dictionary): a local HTTP server. See the class comment. */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Stand-in for the web that the app fetches from (the word-of-the-day feed, its audio files and
 * the dictionary), a small HTTP server on a free loopback port. start() sets the system property
 * "imtodayword.web" to its base URL, which AppUtil.webUrl puts in place of every fetched url's
 * scheme://host[:port]; the path is kept. Its words come from words.txt beside this file
 * (word|date|definition a line). It serves:
 * <ul>
 * <li>/wotd/feed/rss2: RSS 2.0, one item a word, oldest first: title, link, description (HTML:
 * the word in a first paragraph, the definition in a second), pubDate (RFC 822) and an enclosure
 * (url https://media.merriam-webster.com/audio/wotd/WORD.wav, its length in bytes, type
 * audio/wav).</li>
 * <li>/audio/wotd/WORD.wav: a short silent WAV, 0.1 s (800 bytes of samples) a letter.</li>
 * <li>/dictionary/WORD: an HTML page holding, in its one &lt;span class="def"&gt;, the word in
 * &lt;em&gt;, a &lt;br&gt;, the definition and a &lt;br&gt;; an unknown word gives 404.</li>
 * </ul>
 */
public final class WebStandIn {
	private static HttpServer server;
	private static final ArrayList<String[]> words = new ArrayList<String[]>();

	private WebStandIn() {
	}

	public static synchronized String start() {
		try {
			if (words.isEmpty()) {
				readWords();
			}
			if (server == null) {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				server.createContext("/", WebStandIn::handle);
				server.start();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		System.setProperty("imtodayword.web", base);
		return base;
	}

	/** Stops serving; the property stays, so fetches now fail. */
	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void readWords() throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(
				WebStandIn.class.getResourceAsStream("words.txt"), StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; ) {
			if (!line.startsWith("#") && line.contains("|")) {
				words.add(line.split("\\|", 3));
			}
		}
		in.close();
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		byte[] body = null;
		String type = "text/html; charset=utf-8";
		if (path.equals("/wotd/feed/rss2")) {
			body = feed().getBytes(StandardCharsets.UTF_8);
			type = "application/rss+xml; charset=utf-8";
		} else if (path.startsWith("/audio/wotd/") && path.endsWith(".wav")) {
			String[] w = find(path.substring(12, path.length() - 4));
			if (w != null) {
				body = wav(w[0]);
				type = "audio/wav";
			}
		} else if (path.startsWith("/dictionary/")) {
			String[] w = find(path.substring(12));
			if (w != null) {
				body = ("<html><head><title>" + w[0] + "</title></head><body><h1>" + w[0]
						+ "</h1><p>Definition of " + w[0] + ":</p><span class=\"def\"><em>" + w[0] + "</em><br>" + w[2]
						+ "<br></span></body></html>").getBytes(StandardCharsets.UTF_8);
			}
		}
		if (body == null) {
			body = "not found".getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "text/plain");
			ex.sendResponseHeaders(404, body.length);
		} else {
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(200, body.length);
		}
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static String[] find(String word) {
		for (String[] w : words) {
			if (w[0].equalsIgnoreCase(word)) {
				return w;
			}
		}
		return null;
	}

	private static String feed() {
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		SimpleDateFormat out = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.US);
		in.setTimeZone(TimeZone.getTimeZone("UTC"));
		out.setTimeZone(TimeZone.getTimeZone("UTC"));
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\"><channel><title>Word of the Day</title>"
				+ "<link>https://www.merriam-webster.com/word-of-the-day</link>"
				+ "<description>A word a day</description>\n");
		for (String[] w : words) {
			String date;
			try {
				date = out.format(in.parse(w[1]));
			} catch (java.text.ParseException e) {
				throw new IllegalStateException(e);
			}
			sb.append("<item><title>").append(w[0]).append("</title><link>")
					.append("https://www.merriam-webster.com/word-of-the-day/").append(w[0]).append('-')
					.append(w[1]).append("</link><description>")
					.append(escape("<p><strong>" + w[0] + "</strong></p><p>" + w[0] + " means " + w[2] + ".</p>"))
					.append("</description><pubDate>").append(date).append("</pubDate>")
					.append("<enclosure url=\"https://media.merriam-webster.com/audio/wotd/").append(w[0])
					.append(".wav\" length=\"").append(wav(w[0]).length).append("\" type=\"audio/wav\"/></item>\n");
		}
		return sb.append("</channel></rss>\n").toString();
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/** 8 kHz, 8-bit mono PCM silence, 0.1 s a letter of the word. */
	private static byte[] wav(String word) {
		int n = 800 * word.length();
		byte[] b = new byte[44 + n];
		String[] tags = {"RIFF", "WAVE", "fmt ", "data"};
		int[] at = {0, 8, 12, 36};
		for (int i = 0; i < 4; i++) {
			System.arraycopy(tags[i].getBytes(StandardCharsets.US_ASCII), 0, b, at[i], 4);
		}
		putInt(b, 4, 36 + n);
		putInt(b, 16, 16);
		putInt(b, 20, 1 | (1 << 16));
		putInt(b, 24, 8000);
		putInt(b, 28, 8000);
		putInt(b, 32, 1 | (8 << 16));
		putInt(b, 40, n);
		for (int i = 44; i < b.length; i++) {
			b[i] = (byte) 128;
		}
		return b;
	}

	private static void putInt(byte[] b, int at, int v) {
		for (int i = 0; i < 4; i++) {
			b[at + i] = (byte) (v >> (8 * i));
		}
	}
}
