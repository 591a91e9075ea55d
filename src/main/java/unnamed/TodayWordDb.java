/*
 * Wraps the todayword table of todayword.db in the app directory, with the same columns as the
 * favorites table. Entries are checked and inserted, deleted by url, and read back as WordItem
 * objects. Built from a Context, it opens the database and creates the table if missing. Built
 * from a Cursor, it only reads a caller-owned cursor, as the file list size task does with adapter
 * rows. Queries hand back the cursor for the caller to position before readItem, and close must
 * follow use.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blogspot.renrelio.imtodayword.IMApp;

import java.io.File;

public class TodayWordDb {

    private Context context = null;
    /**
     * Written as the database version when the table is created.
     */
    private int version = 3;
    private Cursor cursor = null;
    private boolean firstRow = true;
    /**
     * False when the cursor came from the caller; close then leaves that cursor open.
     */
    private boolean ownsCursor = true;
    private Cursor queryCursor = null;

    /**
     * Null when opening failed, after close, and always for an instance built from a Cursor.
     */
    private SQLiteDatabase database = null;

    public static String currentPath = "";

    public TodayWordDb(Context context) {
        this.context = context;
        try {
            // Uses the same app directory as FavoritesDb but a separate file; any failure leaves
            // database null.
            File file = new File(AppUtil.getAppDir(IMApp.appContext), "todayword.db");
            this.database = SQLiteDatabase.openOrCreateDatabase(file.getAbsolutePath(), null);
            if(this.database == null) {
                return;
            }
            if(!tableExists("todayword")) {
                createTable();
            }
        } catch(Exception e) {
            this.database = null; // 실패한 경우 database 의 값은 null 이다.
        }
    }

    /**
     * Reads a caller-owned cursor that is already positioned on a row; no database is opened.
     */
    public TodayWordDb(Cursor cursor) {
        this.cursor = cursor;
        this.ownsCursor = false;
    }

    /**
     * The column order fixes the reader indexes: title 1, url 2, desc 3, length 4, date 5, type 6,
     * link 7.
     */
    private void createTable() {
        this.database
                .execSQL("create table todayword (_id integer primary key autoincrement, title text not null, url text not null, desc text not null, length int not null, date long not null, type text not null , link text not null);");
        this.database.setVersion(this.version);
    }

    /**
     * Each column reader returns null or 0 when no cursor is set and otherwise reads the cursor's
     * current row.
     */
    private String desc() {
        if(this.cursor != null) {
            return this.cursor.getString(3);
        }
        return null;
    }

    private String url() {
        if(this.cursor != null) {
            return this.cursor.getString(2);
        }
        return null;
    }

    private String title() {
        if(this.cursor != null) {
            return this.cursor.getString(1);
        }
        return null;
    }

    private int length() {
        if(this.cursor != null) {
            return this.cursor.getInt(4);
        }
        return 0;
    }

    private long date() {
        if(this.cursor != null) {
            return this.cursor.getLong(5);
        }
        return 0;
    }

    private String type() {
        if(this.cursor != null) {
            return this.cursor.getString(6);
        }
        return null;
    }

    private String link() {
        if(this.cursor != null) {
            return this.cursor.getString(7);
        }
        return null;
    }

    /**
     * Deletes every row; errors are swallowed, and nothing happens when the database did not open.
     */
    void clearAll() {
        if(this.database != null) {
            try {
                this.database.delete("todayword", null, null);
            } catch(Exception e) {
            }
        }
    }

    /**
     * A query matching no rows succeeds only if the table exists; any exception reads as false.
     */
    public boolean tableExists(String name) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + name + " WHERE 1=0";
            cursor = this.database.rawQuery(sql, null);
            if(cursor != null) {
                cursor.close();
            }
        } catch(Exception e) {
            if(cursor != null) {
                cursor.close();
            }
            return false;
        }
        return true;
    }

    // 이미 등록되어 있는지 여부를 검사한다.
    public boolean containsUrl(WordItem item) {
        // Requires an open database; the lookup cursor is closed on both branches, and a null
        // cursor counts as not found.
        Cursor cursor = this.database.query("todayword", null, "url = ?", new String[] {
            item.url
        }, null, null, null);

        if(cursor != null) {
            if(cursor.getCount() > 0) {
                cursor.close();
                return true;
            } else {
                cursor.close();
                return false;
            }
        }
        return false;
    }

    // 파라미터로 시작하는 타이틀만 검색한다.
    Cursor queryByTitle(String param) {
        this.firstRow = true;
        if(this.database != null) {
            // The held cursor is closed and replaced, newest date first; with no database, the
            // held cursor is returned unchanged.
            if(this.cursor != null) {
                this.cursor.close();
            }
            this.cursor = this.database.query("todayword", null, "title like ?", new String[] {
                param + "%"
            }, null, null, "date desc");
        }
        return this.cursor;
    }

    // 직접 연 커서만 닫는다.
    public void close() {

        if(this.queryCursor != null) {
            this.queryCursor.close();
            this.queryCursor = null;
        }
        if(this.ownsCursor && this.cursor != null) {
            this.cursor.close();
            this.cursor = null;
        }

        // The database is closed last and nulled, so a second call does nothing.
        if(this.database != null) {
            this.database.close();
            this.database = null;
        }
    }

    /**
     * Inserts with no url check, since containsUrl is the separate lookup; the date is stored in
     * milliseconds.
     */
    public void insertWord(WordItem item) {
        ContentValues value = new ContentValues();
        value.put("title", item.title);
        value.put("url", item.url);
        value.put("desc", item.desc);
        value.put("length", item.length);
        value.put("date", item.date.getTime());
        value.put("type", item.type);
        value.put("link", item.link);
        this.database.insert("todayword", null, value);
    }

    /**
     * Replaces the held cursor with all rows, newest date first, and returns it.
     */
    Cursor queryAll() {
        this.firstRow = true;
        if(this.database != null) {
            if(this.cursor != null) {
                this.cursor.close();
            }
            this.cursor = this.database.query("todayword", null, null, null, null, null, "date desc");
        }
        return this.cursor;
    }

    /**
     * Removes every row with the item's url; the local file is left for the caller to delete.
     */
    void deleteWord(WordItem item) {
        this.database.delete("todayword", "url = ?", new String[] {
            item.url
        });
    }

    /**
     * Builds a WordItem from the cursor's current row; unlike the favorites reader, type "user"
     * gets no special state here.
     */
    public WordItem readItem() {
        WordItem item = new WordItem();
        item.desc = desc();
        item.title = title();
        item.length = length();
        item.url = url();
        item.link = link();
        item.type = type();
        item.date.setTime(date());

        // 로컬 파일이 이미 있으면 상태를 2로 둔다.
        File file = new File(AppUtil.getLocalPath(item.url));
        if(file.exists()) {
            item.state = 2;
        }

        return item;
    }
}
