/*
 * Reacts to any result by ignoring the string and passing the content's activity and its current
 * billing state, read fresh from IMBilling, to IMContent.updateBilling along with 4.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMContent;

import kr.imapp.BillingUtil.IMBilling;

public class BillingCallback implements ResultCallback {
    final IMContent content;

    public BillingCallback(IMContent content) {
        this.content = content;
    }

    @Override
    public void onResult(String result) {
        IMContent.updateBilling(this.content, this.content.getActivity(), IMBilling.getBillingState(this.content.getActivity()), 4);
    }
}
