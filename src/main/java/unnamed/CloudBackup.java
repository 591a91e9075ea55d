package unnamed;

import android.content.Context;
import android.database.Cursor;

import com.blogspot.renrelio.imtodayword.IMApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;

import standin.CloudStorage;

/**
 * Keeps the words and the favourites in the cloud storage: backup writes both lists as JSON to the
 * local file at path and uploads it; restore downloads it there, puts the lists back in place of
 * the current ones and tells the listener. One is made per settings screen; resume, from its
 * onResume, opens the storage with the app key.
 */
public class CloudBackup {

    private final Context context;
    private String appKey;
    private CloudResultListener listener;
    private CloudStorage storage;

    private CloudBackup(Context context) {
        this.context = context;
    }

    public static CloudBackup getInstance(Context context) {
        return new CloudBackup(context);
    }

    /**
     * The storage stand-in asks for no sign-in, so the secret is not used.
     */
    public void init(String key, String secret, CloudResultListener listener) {
        this.appKey = key;
        this.listener = listener;
    }

    public void resume() {
        storage = new CloudStorage(appKey);
    }

    public void backup(String path) {
        try {
            ArrayList<WordItem> wordList = new ArrayList<WordItem>();
            TodayWordDb words = new TodayWordDb(context);
            for (Cursor c = words.queryAll(); c.moveToNext(); ) {
                wordList.add(words.readItem());
            }
            words.close();
            ArrayList<WordItem> favoriteList = new ArrayList<WordItem>();
            FavoritesDb favorites = new FavoritesDb(context);
            for (Cursor c = favorites.queryAll(); c.moveToNext(); ) {
                favoriteList.add(favorites.readItem());
            }
            favorites.close();

            WordItem[][] data = { wordList.toArray(new WordItem[0]), favoriteList.toArray(new WordItem[0]) };
            Writer out = new OutputStreamWriter(new FileOutputStream(path), "UTF-8");
            IMApp.jsonConverter.toJson(data, out);
            out.close();
            storage.upload(new File(path));
            AppUtil.showToast(context, context.getString(R.string.backup_done));
        } catch (Exception e) {
            AppUtil.showToast(context, context.getString(R.string.backup_failed));
        }
    }

    /**
     * Without a readable backup nothing changes and the listener is not told.
     */
    public void restore(String path) {
        WordItem[][] data = null;
        try {
            if (storage.download(new File(path))) {
                Reader in = new InputStreamReader(new FileInputStream(path), "UTF-8");
                data = IMApp.jsonConverter.fromJson(in, WordItem[][].class);
                in.close();
            }
        } catch (Exception e) {
        }
        if (data == null) {
            AppUtil.showToast(context, context.getString(R.string.restore_failed));
            return;
        }

        TodayWordDb words = new TodayWordDb(context);
        words.clearAll();
        for (WordItem item : data[0]) {
            words.insertWord(item);
        }
        words.close();
        FavoritesDb favorites = new FavoritesDb(context);
        favorites.clearAll();
        for (WordItem item : data[1]) {
            favorites.insertFavorite(item);
        }
        favorites.close();
        listener.onResult(true);
    }
}
