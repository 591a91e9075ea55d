/* Stand-in for the translation library and its service. See the class comment. */
package kr.imapp;

/**
 * Stand-in for the translation service client: the languages it offers, and a plain local
 * translation that returns the text marked with the target language's code. It fails (null) for
 * the first entry, which means no language, for empty text, and whenever the system property
 * "imtodayword.translate" is "fail".
 */
public class Translate {

	public enum Language {
		AUTO_DETECT(""), ARABIC("ar"), CHINESE_SIMPLIFIED("zh-CN"), CHINESE_TRADITIONAL("zh-TW"),
		DUTCH("nl"), FRENCH("fr"), GERMAN("de"), ITALIAN("it"), JAPANESE("ja"), KOREAN("ko"),
		PORTUGUESE("pt"), RUSSIAN("ru"), SPANISH("es"), THAI("th"), VIETNAMESE("vi");

		public final String code;

		Language(String code) {
			this.code = code;
		}
	}

	public static String execute(String text, Language to) {
		if ("fail".equals(System.getProperty("imtodayword.translate")) || to == Language.AUTO_DETECT
				|| text == null || text.length() == 0) {
			return null;
		}
		return "<p>[" + to.code + "]</p>" + text;
	}
}
