package unnamed;

import com.blogspot.renrelio.imtodayword.IMPlayer;

/**
 * One queue item. addToQueue sets path and word after construction: the player opens path, and
 * word is the word as JSON that getCurrentWord and the notification's "current" extra carry.
 */
public class PlaylistEntry {
   	String path;
   	String word;
    final IMPlayer player;

    PlaylistEntry(IMPlayer player) {
        this.player = player;
   	}
}
