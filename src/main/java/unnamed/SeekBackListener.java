package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.blogspot.renrelio.imtodayword.IMContent;

/**
 * 재생 위치를 5초 뒤로 되돌리는 Listener
 */
public class SeekBackListener implements View.OnClickListener {

	final IMContent content;

	public SeekBackListener (IMContent content) {
		this.content = content;
	}

	@Override
	public void onClick (View v) {
		try {
			// Does nothing unless isStarted is true. The target is clamped so seekTo never receives
			// a negative value.
			if (IMContent.getPlayer(content).isStarted()) {
				int target = IMContent.getPlayer(content).getPosition() - 5000;
				if (target < 0) {
					target = 0;
				}

				IMContent.getPlayer(content).seekTo(target);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
