/*
 * Posted by RetryBillingClickListener; it rereads the billing state for the listener's content
 * activity and passes it to IMContent.updateBilling with 5.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMContent;

import kr.imapp.BillingUtil.IMBilling;

class RetryBillingRunnable implements Runnable {

	final RetryBillingClickListener parent;

	RetryBillingRunnable(RetryBillingClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void run () {
		IMContent.updateBilling(parent.content,
				parent.content.getActivity(),
				IMBilling.getBillingState(parent.content.getActivity()),
				5);
	}
}
