/*
 * Lowers the player's speed on click and shows the resulting percentage in a toast, cancelling any
 * earlier toast first.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.blogspot.renrelio.imtodayword.IMContent;

public class PlaybackSpeedListener implements View.OnClickListener {

	final IMContent content;


	public PlaybackSpeedListener (IMContent content) {
		this.content = content;
	}

	@Override
	public void onClick (View v) {
		try {
			float speed = IMContent.getPlayer(content).decreaseSpeed();
			// The returned speed minus 0.1, floored at 0.5: a returned 1.0 shows 90%, and 0.55
			// becomes 0.5 and shows 50%.
			speed -= 0.1;
			if (speed < 0.5f) {
				speed = 0.5f;
			}

			if (IMContent.getToast(content) != null) {
				IMContent.getToast(content).cancel();
			}

			IMContent.setToast(content,
					AppUtil.showToast(content.getActivity(),
							String.format("%d%%", Math.round(speed * 100f))));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
