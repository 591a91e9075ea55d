/*
 * Closes the setup screen once a cloud result arrives, whether that result is true or false.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMSetup;

public class FinishOnResultListener implements CloudResultListener {

    final IMSetup setup;

    public void onResult(boolean result) {
        // Result code 1 is set before finish so the calling activity receives it.
        setup.setResult(1);
        setup.finish();
    }

    public FinishOnResultListener (IMSetup setup) {
        this.setup = setup;
    }
}
