/*
 * Dialog list listener that turns the tapped position into a language name and passes it on.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.PreferenceManager;

/**
 * Stores the chosen language name under "language", hands it to the callback and closes the
 * dialog.
 */
public class LanguageChoiceListener implements DialogInterface.OnClickListener {

    final Context context;
    final String[] items;
    final ResultCallback callback;

    public LanguageChoiceListener(Context context, String[] items, ResultCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously, so the setting is stored before the callback runs; which
        // indexes items and must lie within it.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("language", items[which]).commit();
        callback.onResult(items[which]);
        dialog.dismiss();
    }
}
