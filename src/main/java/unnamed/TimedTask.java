/*
 * Runnable holding an IMContent and a public downloadId field; its run method does nothing.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMContent;

public class TimedTask implements Runnable {
	public long downloadId;
    final IMContent content;

    TimedTask(IMContent content) {
        this.content = content;
    }
	
	@Override
	public void run() {
	}
}
