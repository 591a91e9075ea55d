package unnamed;

import com.blogspot.renrelio.imtodayword.IMPlayer;

/**
 * One queue item. addToQueue sets title and url after construction.
 */
public class PlaylistEntry {
   	String title;
   	String url;
    final IMPlayer player;

    PlaylistEntry(IMPlayer player) {
        this.player = player;
   	}
}
