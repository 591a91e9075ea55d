/*
 * When TTS initialisation did not fail, sets US English and speaks the current item's title,
 * flushing any queued speech. The progress indicator is hidden in every case.
 */
package unnamed;

import android.speech.tts.TextToSpeech;

import com.blogspot.renrelio.imtodayword.IMContent;

import java.util.Locale;

/**
 * TTS 초기화가 끝나면 항목 제목을 읽어 주는 Listener
 */
public class TtsInitListener implements TextToSpeech.OnInitListener {

	final IMContent content;


	public TtsInitListener(IMContent content) {
		this.content = content;
	}

	@Override
	public void onInit (int status) {
		if (status != TextToSpeech.ERROR) {
			IMContent.getTts(content).setLanguage(Locale.US);

			String speech = IMContent.getItem(content).title;
			IMContent.getTts(content).speak(speech, TextToSpeech.QUEUE_FLUSH, null);
		}

		AppUtil.hideProgress();
	}
}
