/*
 * Updates a preference's title to show the chosen language, for example "<label> : English" when
 * the result value is "English".
 */
package unnamed;

import android.preference.Preference;

import com.blogspot.renrelio.imtodayword.IMSetup;

public class PreferenceTitleUpdater implements ResultCallback {

    final IMSetup setup;
    final Preference preference;

    public void onResult(String value) {
        // The label comes from the setup activity's string resources and is joined to the value
        // with " : ".
        preference.setTitle(setup.getString(R.string.preference_select_your_language) + " : " + value);
    }

    public PreferenceTitleUpdater(IMSetup setup, Preference preference) {
        this.setup = setup;
        this.preference = preference;
    }
}
