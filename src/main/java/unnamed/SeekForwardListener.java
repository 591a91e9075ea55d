package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.blogspot.renrelio.imtodayword.IMContent;

/**
 * 재생 위치를 5초 앞으로 옮기는 Listener
 */
public class SeekForwardListener implements View.OnClickListener {

	final IMContent content;

	public SeekForwardListener (IMContent content) {
		this.content = content;
	}

	@Override
	public void onClick (View v) {
		try {
			// Does nothing unless isStarted is true. Each getter here is a separate blocking
			// binder call.
			if (IMContent.getPlayer(content).isStarted()) {
				int target = IMContent.getPlayer(content).getPosition() + 5000;
				if (target > IMContent.getPlayer(content).getDuration()) {
					target = IMContent.getPlayer(content).getDuration() - 5000;
				}

				IMContent.getPlayer(content).seekTo(target);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
