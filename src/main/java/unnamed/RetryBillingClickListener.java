package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMContent;

/**
 * 버튼을 클릭했을 때 결제 확인 작업을 핸들러에 다시 게시함
 */
public class RetryBillingClickListener implements DialogInterface.OnClickListener {

	final IMContent content;


	public RetryBillingClickListener (IMContent content) {
		this.content = content;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		// Posting defers the check until after the click returns, running it on the Looper of
		// IMContent.getHandler(content).
		IMContent.getHandler(content).post(
				new RetryBillingRunnable(this));

	}
}
