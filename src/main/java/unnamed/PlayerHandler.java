/*
 * Runs the content screen's UI updates, chosen by msg.what. It shows toasts, scrolls the page,
 * syncs with the player once one exists, and renders the item or its translation into the web
 * view. It also reflects progress, duration and reset on the seek bar, time text and play button.
 * Messages chain: 7 ends by sending 105, and 9 schedules 5 one second later.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMContent;

public class PlayerHandler extends Handler {

	final IMContent content;


	public PlayerHandler (IMContent content) {
		this.content = content;
	}

	@Override
	public void handleMessage (Message msg) {
		switch (msg.what) {
			case 1:
				AppUtil.showToast(content.getActivity(), (String) msg.obj);
				break;

			case 5:
				IMContent.getWebView(content).pageUp(true);
				break;

			case 7:
				if (IMContent.getPlayer(content) != null) {
					try {
						// When an item is shown and the player holds a different word, playback
						// stops and the bar is cleared. Otherwise, if the player has started, the
						// item is replaced by the player's copy and the controls show playing. Any
						// exception is swallowed, so 105 is still sent and bound is still set.
						if (IMContent.getItem(content) != null &&
								!IMContent.getPlayer(content).getCurrentWord().equals(IMApp.jsonConverter.toJson(IMContent.getItem(content)))) {
							IMContent.getPlayer(content).stop();
							IMContent.getPlayer(content).reset();
							IMContent.setSeekProgress(content, 0);
							IMContent.getSeekBar(content).setMax(0);
							IMContent.getTimeText(content).setText("");
						} else if (IMContent.getPlayer(content).isStarted()) {
							IMContent.setItem(content, IMApp.jsonConverter.fromJson(IMContent.getPlayer(content).getCurrentWord(), WordItem.class));
							IMContent.getSeekBar(content).setMax(IMContent.getPlayer(content).getDuration());
							IMContent.getSeekBar(content).setEnabled(true);
							IMContent.getPlayButton(content).setImageResource(android.R.drawable.ic_media_pause);
						}
					} catch (Exception e) {
					}

					IMContent.getHandler(content).sendEmptyMessage(105);
					IMContent.setBound(content, true);
				}

				break;

			case 105:
				IMContent.getWebView(content).clearView();
				if (IMContent.getItem(content) != null) {
					String bodyText = IMContent.getItem(content).desc;
					// When the translated flag is set, the translation replaces the item's
					// desc.
					if (IMContent.isTranslated(content)) {
						bodyText = IMContent.getTranslation(content);
					}

					IMContent.getWebView(content).loadDataWithBaseURL("http://renrelio.blogspot.com",
							IMContent.pageHtml(content, bodyText),
							"text/html", "utf-8", null);

					IMContent.getWebView(content).pageUp(true);
				}
				break;

			case 9: {
				AppUtil.hideProgress();
				String src = (String) msg.obj;

				// A null result shows the failure toast and returns, leaving the translation and
				// the translated flag unchanged.
				if (src == null) {
					AppUtil.showToast(content.getActivity(), content.getString(R.string.translation_failed));
					return;
				}

				IMContent.setTranslation(content, src);
				String bodyText = IMContent.getTranslation(content);

				IMContent.getWebView(content).loadDataWithBaseURL("http://renrelio.blogspot.com",
						IMContent.pageHtml(content, bodyText),
						"text/html", "utf-8", null);

				IMContent.getHandler(content).sendEmptyMessageDelayed(5, 1000);

				IMContent.setTranslated(content, true);
			}
			break;

			case 102:
				int currentTime = msg.arg1;

				IMContent.getSeekBar(content).setProgress(currentTime);

				// Milliseconds become h:mm:ss, with hours taken mod 24. For example, 3725000 ms
				// gives 1:02:05 and 65000 ms gives 01:05.
				int sec = (currentTime / 1000) % 60;
				int min = (currentTime / 1000 / 60) % 60;
				int hr = (currentTime / 1000 / 60 / 60) % 24;

				String timeString;
				if (hr > 0) {
					timeString = String.format("%d:%02d:%02d", hr, min, sec);
				} else {
					timeString = String.format("%02d:%02d", min, sec);
				}

				IMContent.getTimeText(content).setText(timeString);
				break;

			case 104:
				IMContent.getSeekBar(content).setMax(msg.arg1);
				IMContent.getSeekBar(content).setEnabled(true);
				break;

			case 100:
				try {
					// A reset failure is ignored. Pending 102 messages are removed so none move
					// the bar after it is zeroed below, and the seek bar stays disabled until a
					// 104 message re-enables it.
					IMContent.getPlayer(content).reset();
				} catch (RemoteException e) {
				}
				IMContent.getHandler(content).removeMessages(102);
				IMContent.getPlayButton(content).setImageResource(android.R.drawable.ic_media_play);
				IMContent.getSeekBar(content).setProgress(0);
				IMContent.getTimeText(content).setText("");
				IMContent.getControls(content).setEnabled(true);
				IMContent.getSeekBar(content).setEnabled(false);
				break;
		}
	}
}
