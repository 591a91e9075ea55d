/*
 * Data holder for one word entry, filled from TodayWordDb and FavoritesDb rows. String fields
 * default to empty, date to the construction time and state to 1. Equality and hashing use url
 * alone, so two items with the same url are equal.
 */
package unnamed;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

public class WordItem {
    public String url = "";
    public String title = "";
    public String desc = "";
    public Date date = new Date();
    public int length = 0;
    public String type = "";
    public String reserved1 = "";
    public String reserved2 = "";
    public String link = "";
    public int state = 1;

    /**
     * While this is 0, isAudio checks type and url on every call; it becomes 1 once audio is found
     * and stays 0 for other items.
     */
    public transient int mediaKind = 0;

    /**
     * Appends ".tmp" to the url, so "a/b.mp3" gives "a/b.mp3.tmp".
     */
    public String getTempPath() {
        return this.url + ".tmp";
    }

    public String formatDateTime(Context context) {
        String text = "";
        if(this.date != null) {
            // 기기 설정에 맞춘 날짜와 시간 형식을 사용한다.
            DateFormat df = android.text.format.DateFormat.getDateFormat(context);
            DateFormat tf = android.text.format.DateFormat.getTimeFormat(context);
            text = df.format(this.date) + " " + tf.format(this.date);
        }
        return text;
    }

    // 판별 결과는 mediaKind 에 저장해 둔다.
    public boolean isAudio() {
        if(this.mediaKind == 0) {
            // The check is case-insensitive: type "AUDIO/MPEG" or url "x.MP3" both count as audio.
            if(this.type.toLowerCase().startsWith("audio") || this.url.toLowerCase().endsWith(".mp3")) {
                this.mediaKind = 1;
                return true;
            }
        } else if(this.mediaKind == 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // A String argument is compared with url directly, so an item whose url is "x" equals the
        // string "x".
        if(o instanceof String) {
            return this.url.equals(o);
        } else {
            return this.url.equals(((WordItem) o).url);
        }
    }

    @Override
    public int hashCode() {
        // Hashes the url, consistent with equals between items.
        return this.url.hashCode();
    }
}
