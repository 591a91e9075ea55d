/*
 * When the user confirms, clears both word tables, empties the repository folder and closes the
 * dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMSetup;

import java.io.File;

/**
 * The clean dialog's "yes": deletes every word, every favourite and the downloaded files in the
 * repository folder.
 */
public class DeleteAllDataListener implements DialogInterface.OnClickListener {

    final IMSetup setup;

    public DeleteAllDataListener(IMSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // IMSetup serves as the Context that opens both databases.
        TodayWordDb words = new TodayWordDb(setup);
        words.clearAll();
        words.close();
        FavoritesDb favorites = new FavoritesDb(setup);
        favorites.clearAll();
        favorites.close();

        // listFiles gives null when the folder is missing or unreadable, hence the check; only
        // entries directly in the folder are tried, and a failed delete is ignored.
        File[] files = new File(AppUtil.getRepositoryDir(IMApp.repoPath)).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
        dialog.dismiss();
    }
}
