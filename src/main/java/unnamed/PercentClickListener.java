/*
 * Click handler that asks the player to raise playback speed and shows the new speed as a
 * percentage toast, cancelling any toast this screen still shows.
 */
package unnamed;

import android.os.RemoteException;
import android.view.View;

import com.blogspot.renrelio.imtodayword.IMContent;

public class PercentClickListener implements View.OnClickListener {
    final IMContent content;

    public PercentClickListener(IMContent content) {
        this.content = content;
    }

    @Override
    public void onClick(View v) {
        try {
            // The returned value plus 0.1 is capped at 2: a return of 1.0 gives 1.1, shown as
            // "110%", and 1.95 gives 2, shown as "200%".
            float speed = (float) (IMContent.getPlayer(this.content).increaseSpeed() + 0.1);
            if(speed > 2) {
                speed = 2;
            }
            if(IMContent.getToast(this.content) != null) {
                IMContent.getToast(this.content).cancel();
            }
            IMContent.setToast(this.content, AppUtil.showToast(this.content.getActivity(), String.format(
                    "%d%%", Math.round(speed * 100))));
        } catch(RemoteException e) {
            e.printStackTrace();
        }
    }
}
