/*
 * Settings screen built from the createprefs XML: onCreate labels the language entry with the
 * stored choice, removes three entries when IMApp.isTStore is set, fills extpath from the
 * launching intent, sets up the CloudBackup instance and sets the result to canceled. Clicks go to
 * onPreferenceTreeClick, which dispatches on the preference key to external links, the language
 * picker, a delete-all confirmation, or backup and restore through syncHelper. syncHelper is
 * assigned in onCreate and read by later callbacks, including onResume, so those calls depend on
 * onCreate having run first.
 */
package com.blogspot.renrelio.imtodayword;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import java.util.ArrayList;

import kr.imapp.Translate.Language;

import unnamed.AppUtil;
import unnamed.CloudBackup;
import unnamed.DeleteAllDataListener;
import unnamed.DialogDismissListener;
import unnamed.FinishOnResultListener;
import unnamed.LanguageChoiceListener;
import unnamed.PreferenceTitleUpdater;
import unnamed.ResultCallback;

public class IMSetup extends PreferenceActivity {
    /**
     * Shared helper from CloudBackup.getInstance; it stays null until onCreate, and the backup,
     * restore and onResume paths dereference it.
     */
    private CloudBackup syncHelper;


    /**
     * Static so any Context can open the picker; the chosen row is handed to
     * LanguageChoiceListener together with the same items array, so a row index maps back to its
     * language name.
     */
    public static void showLanguageDialog(final Context context, final ResultCallback callback)
    {
        ArrayList<String> languages = new ArrayList<String>();

        // the first language entry is skipped
        boolean first = false;
        // The flag turns true on the first pass only, so exactly one value is dropped; with values
        // X, Y, Z the list ends up holding Y and Z.
        for (Language l : Language.values()) {
            if (first == false) {
                first = true;
                continue;
            }
            languages.add(l.name());
        }
        final String [] items = languages.toArray(new String[languages.size()]);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.dialog_select_your_language));
        // A checked index of -1 leaves no row preselected, even when a language is already stored.
        builder.setSingleChoiceItems(items, -1, new LanguageChoiceListener(context,
                items, callback));

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void
    onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The XML must be loaded before any findPreference call, or those lookups return null.
        addPreferencesFromResource(R.xml.createprefs);
        PreferenceManager prefManager = getPreferenceManager();

        //sets preference title from preference data
        Preference p = prefManager.findPreference("language");
        if (p != null) {

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // A missing key reads as the empty string and is shown as NONE, giving a title like
            // "<label> : NONE"; any stored value is shown as it is.
            String cur = prefs.getString("language", "");
            if (cur.equals("")) {
                p.setTitle(getString(R.string.preference_select_your_language) +
                            " : " + "NONE");
            }
            else {
                p.setTitle(getString(R.string.preference_select_your_language) +
                        " : " + cur);
            }
        }

        //removes menus
        if (IMApp.isTStore == true) {
            PreferenceScreen screen = this.getPreferenceScreen();

            Preference preference = screen.findPreference("rateit");
            if (preference != null) {
                screen.removePreference(preference);
            }

            preference = screen.findPreference("other_app");
            if (preference != null) {
                screen.removePreference(preference);
            }

            preference = screen.findPreference("disclaimer_screen");
            if (preference != null) {
                screen.removePreference(preference);
            }
        }

        // The cast requires the "extpath" key to be an EditTextPreference in the XML, otherwise it
        // throws ClassCastException.
        EditTextPreference extpath = (EditTextPreference)prefManager.findPreference("extpath");

        if (extpath != null) {
            Intent it = getIntent();
            String data = it.getStringExtra("extpath");
            // The displayed text is replaced only when the caller supplied the extra; otherwise
            // the existing value stays.
            if (data != null) {
                extpath.setText(data);
            }
        }

        syncHelper = CloudBackup.getInstance(this);

        // The FinishOnResultListener receives this activity as its argument.
        syncHelper.init("YOUR_APP_KEY",
                "YOUR_APP_SECRET", new FinishOnResultListener(this));
        // The caller gets RESULT_CANCELED unless something later sets a different result.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public boolean
    onPreferenceTreeClick(PreferenceScreen preferenceScreen,
                          Preference preference) {

        // Keys are compared in one else-if chain, so at most one branch runs; every clicked
        // preference needs a non-null key because equals is called on it directly.
        if (preference.getKey().equals("smalltalk")) {
            Uri uri = null;

            // In the isTStore build a store web page opens; otherwise the companion app is
            // launched if possible, else its market listing opens.
            if (IMApp.isTStore == true) {
                uri = Uri.parse("http://tsto.re/0000331420");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            }
            else {
                PackageManager pm = getPackageManager();

                // getLaunchIntentForPackage returns null when the package is not installed or has
                // no launcher activity, which selects the market fallback.
                Intent i = pm.getLaunchIntentForPackage("com.blogspot.renrelio.imsmalltalk");
                if (i != null) {
                    startActivity(i);
                }
                else {
                    uri = Uri.parse("market://details?id=com.blogspot.renrelio.imsmalltalk");
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                }
            }

        } else
        if (preference.getKey().equals("comment")) {
            Uri uri = Uri.parse("https://twitter.com/ESLPodcast");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } else
        if (preference.getKey().equals("rateit")) {
            Uri uri = Uri.parse("market://details?id=com.blogspot.renrelio.imtodayword");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } else
        if (preference.getKey().equals("feedback")) {
            Uri uri = Uri.parse("mailto:feedback@mail.example");
            startActivity(new Intent(Intent.ACTION_SENDTO, uri));

        } else
        if (preference.getKey().equals("language")) {

            // The clicked preference is passed to PreferenceTitleUpdater, which the dialog's
            // listener receives as its callback.
            IMSetup.showLanguageDialog(this,
                    new PreferenceTitleUpdater(this, preference));

        } else
        if (preference.getKey().equals("other_app")) {
            Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));

        } else
        if (preference.getKey().equals("disclaimer_screen")) {
            Uri uri = Uri.parse("http://blog.example");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else
        if (preference.getKey().equals("website")) {
            Uri uri = Uri.parse("http://www.merriam-webster.com/");
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else
        if (preference.getKey().equals("clean")) {
            // Nothing is deleted here; DeleteAllDataListener runs only on the positive button, and
            // the negative button gets DialogDismissListener.
            DialogInterface.OnClickListener dialoglistener =
                    new DeleteAllDataListener(this);

            AlertDialog.Builder adb = new AlertDialog.Builder(this);
            adb.setTitle(R.string.dialog_question);
            adb.setMessage(R.string.dialog_delete_all_data);
            adb.setPositiveButton(R.string.dialog_yes, dialoglistener);
            adb.setNegativeButton(R.string.dialog_no, new DialogDismissListener(this));

            adb.show();
        } else
        if (preference.getKey().equals("backup")) {
            // Backup and restore both pass the same AppUtil.getBackupPath(IMApp.dataName) value.
            syncHelper.backup(AppUtil.getBackupPath(IMApp.dataName));

        } else
        if (preference.getKey().equals("restore")) {
            syncHelper.restore(AppUtil.getBackupPath(IMApp.dataName));
        }

        // Every branch falls through to the superclass, so default handling such as opening nested
        // screens still happens, and its return value is returned.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Forwarded on every resume, including the first one right after onCreate.
        syncHelper.resume();
    }
}
