/*
 * Runnable that reads the billing state for the content's activity and hands it to
 * IMContent.updateBilling, passing 5.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMContent;

import kr.imapp.BillingUtil.IMBilling;

public class BillingCheckRunnable implements Runnable {

	final IMContent content;


	public BillingCheckRunnable(IMContent content) {
		this.content = content;
	}

	@Override
	public void run () {
		IMContent.updateBilling(content, content.getActivity(),
				IMBilling.getBillingState(content.getActivity()),
				5);
	}
}
