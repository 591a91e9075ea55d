/*
 * Handles the play button for the current item and shows a toast instead while the item's state is
 * anything other than 2. For audio items it starts or toggles playback through the player binder.
 * Any other item's local file goes to an external app via ACTION_VIEW. Binder and launch failures
 * are only printed.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.os.RemoteException;
import android.view.View;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMContent;

/**
 * 재생 버튼 연결을 담당합니다
 */
public class PlayButtonListener implements View.OnClickListener {

	final IMContent content;

	public PlayButtonListener (IMContent content) {
		this.content = content;
	}

	@Override
	public void onClick (View v) {
		if (IMContent.getItem(content).state != 2) {
			AppUtil.showToast(content.getActivity(), content.getString(R.string.download_first));
			return;
		}

		if (IMContent.getItem(content).isAudio()) {
			try {
				// When the player has not started, the controls are disabled and the button shows
				// pause before the queue is rebuilt.
				if (!IMContent.getPlayer(content).isStarted()) {
					IMContent.getControls(content).setEnabled(false);
					IMContent.getPlayButton(content).setImageResource(android.R.drawable.ic_media_pause);
					try {
						// Runs in order: reset, then queue the resolved path and the word, then
						// play.
						IMContent.getPlayer(content).reset();
						IMContent.getPlayer(content).addToQueue(AppUtil.getLocalPath(IMContent.getItem(content).url),
								IMApp.jsonConverter.toJson(IMContent.getItem(content)));
						IMContent.getPlayer(content).play();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				} else {
					// 플레이어가 이미 준비된 경우
					IMContent.getControls(content).setEnabled(true);
					try {
						// The icon is picked from the state before toggling: a paused player is
						// about to resume, so it shows pause, and a playing one shows play.
						if (IMContent.getPlayer(content).isPaused()) {
							IMContent.getPlayButton(content).setImageResource(android.R.drawable.ic_media_pause);
						} else {
							IMContent.getPlayButton(content).setImageResource(android.R.drawable.ic_media_play);
						}
						IMContent.getPlayer(content).togglePause();
					} catch (RemoteException e) {
						e.printStackTrace();
					}
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			// 오디오가 아니면 외부 앱으로 파일을 엽니다
			Intent intent = new Intent(Intent.ACTION_VIEW);
			Uri uri = Uri.parse("file://" + AppUtil.getLocalPath(IMContent.getItem(content).url));
			// An empty type sets only the data URI; otherwise data and MIME type are set together,
			// because setData alone clears the type.
			if ("".equals(IMContent.getItem(content).type)) {
				intent.setData(uri);
			} else {
				intent.setDataAndType(uri, IMContent.getItem(content).type);
			}

			try {
				content.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
