/*
 * Wraps the favorites table of todayword2.db in the app directory. Entries are added, updated,
 * removed and looked up by url, and query results are read back as WordItem objects. Built from a
 * Context, it opens the database and creates the table on first use. Built from a Cursor, it only
 * reads rows from a cursor it does not own. Callers run queryAll, queryByTitle or loadAll, loop
 * moveNext with readItem, and call close last.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.blogspot.renrelio.imtodayword.IMApp;

import java.io.File;

public class FavoritesDb {

    public static String currentPath = "";
    private Context context = null;
    private Cursor cursor = null;
    private int version = 1;
    /**
     * Reset by each query so that the next moveNext goes to the first row instead of advancing.
     */
    private boolean firstRow = true;
    /**
     * False when the cursor came from the caller; close then leaves that cursor open.
     */
    private boolean ownsCursor = true;
    /**
     * Holds the url lookup cursor of addFavorite or saveFavorite; close releases it if it is still
     * set.
     */
    private Cursor queryCursor = null;

    /**
     * Null when opening failed, after close, and always for an instance built from a Cursor.
     */
    private SQLiteDatabase database = null;

    /**
     * Reads a caller-owned cursor, such as an adapter row; no database is opened, so only the
     * cursor-reading methods apply.
     */
    public FavoritesDb(Cursor cursor) {
        this.cursor = cursor;
        this.ownsCursor = false;
    }

    public FavoritesDb(Context context) {
        this.context = context;
        try {
            // The path is the app directory plus /todayword2.db; any failure while opening or
            // creating leaves database null instead of throwing.
            this.database = SQLiteDatabase.openOrCreateDatabase(AppUtil.getAppDir(IMApp.appContext) + "/todayword2.db", null);
            if(this.database == null) {
                return;
            }
            // A table missing on first open is created here, so later calls can assume it exists.
            if(!tableExists("favorites")) {
                createTable();
            }
        } catch(Exception e) {
            this.database = null; // 실패한 경우 database 의 값은 null 이다.
        }
    }

    /**
     * The column order fixes the indexes the readers use: _id 0, title 1, url 2, desc 3, length 4,
     * date 5, type 6, link 7; the database version is set to 1.
     */
    private void createTable() {
        this.database
                .execSQL("create table favorites (_id integer primary key autoincrement, title text not null, url text not null, desc text not null, length int not null, date long not null, type text not null , link text not null);");
        this.database.setVersion(this.version);
    }

    /**
     * Each column reader returns null or 0 when no cursor is set, and otherwise reads the current
     * row, so the cursor must already be positioned by moveNext.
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
     * Deletes every favorites row; errors are swallowed, and nothing happens when the database did
     * not open.
     */
    void clearAll() {
        if(this.database != null) {
            try {
                this.database.delete("favorites", null, null);
            } catch(Exception e) {
            }
        }
    }

    // 같은 url 이 없을 때만 추가한다.
    public void addFavorite(WordItem item) {
        // Requires an open database, since database is not null-checked here.
        this.queryCursor = this.database.query("favorites", null, "url = ?", new String[] {
            item.url
        }, null, null, null);
        if(this.queryCursor != null) {
            if(this.queryCursor.getCount() <= 0) {
                ContentValues value = new ContentValues();
                value.put("title", item.title);
                value.put("url", item.url);
                value.put("desc", item.desc);
                value.put("length", item.length);
                // The date is stored as epoch milliseconds from Date.getTime.
                value.put("date", item.date.getTime());
                value.put("type", item.type);
                value.put("link", item.link);
                this.database.insert("favorites", null, value);
            }
            this.queryCursor.close();
            this.queryCursor = null;
        }
    }

    /**
     * Runs a query that matches no rows: if it runs, the table exists, and any exception, such as
     * a missing table, reads as false. The name is concatenated into the SQL, not bound.
     */
    public boolean tableExists(String tableName) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + tableName + " WHERE 1=0";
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

    @SuppressLint("NewApi")
    public void close() {
        if(this.queryCursor != null) {
            this.queryCursor.close();
            this.queryCursor = null;
        }
        if(this.ownsCursor && this.cursor != null) {
            this.cursor.close();
            this.cursor = null;
        }
        if(this.database != null) {
            this.database.close();
            this.database = null;
        }
    }

    /**
     * Inserts when no row has the url, otherwise updates every row with that url; if the lookup
     * cursor is null, update stays true and an update is attempted.
     */
    public void saveFavorite(WordItem item) {
        boolean update = true;
        this.queryCursor = this.database.query("favorites", null, "url = ?", new String[] {
            item.url
        }, null, null, null);
        if(this.queryCursor != null) {
            if(this.queryCursor.getCount() <= 0) {
                insertFavorite(item);
                update = false; // 값이 없음 업데이트 할 필요 없음
            }
            this.queryCursor.close();
            this.queryCursor = null;
        }
        if(update) {
            updateFavorite(item);
        }
    }

    /**
     * Any exception, including a database that failed to open, reads as not a favorite.
     */
    public boolean isFavorite(String url) {
        boolean found = false;
        Cursor cursor = null;
        try {
            cursor = this.database.query("favorites", null, "url = ?", new String[] {
                url
            }, null, null, null);
            if(cursor != null) {
                found = cursor.getCount() > 0;
                cursor.close();
            }
        } catch(Exception e) {
            if(cursor != null) {
                cursor.close();
            }
            found = false;
        }
        return found;
    }

    /**
     * Prefix match, newest first: param "ab" becomes the LIKE pattern "ab%". The held cursor is
     * closed and replaced, so a cursor returned earlier becomes unusable. With no database, the
     * held cursor is returned unchanged.
     */
    Cursor queryByTitle(String param) {
        this.firstRow = true;
        if(this.database != null) {
            if(this.cursor != null) {
                this.cursor.close();
            }
            this.cursor = this.database.query("favorites", null, "title like ?", new String[] {
                param + "%"
            }, null, null, "date desc");
        }
        return this.cursor;
    }

    /**
     * Inserts with no url check; addFavorite and saveFavorite do that lookup first.
     */
    void insertFavorite(WordItem item) {
        ContentValues value = new ContentValues();
        value.put("title", item.title);
        value.put("url", item.url);
        value.put("desc", item.desc);
        value.put("length", item.length);
        value.put("date", item.date.getTime());
        value.put("type", item.type);
        value.put("link", item.link);
        this.database.insert("favorites", null, value);
    }

    /**
     * Runs the same query as queryAll but reports whether a cursor was obtained; rows are then
     * read through moveNext and readItem.
     */
    public boolean loadAll() {
        this.firstRow = true;
        if(this.database != null) {
            if(this.cursor != null) {
                this.cursor.close();
            }
            this.cursor = this.database.query("favorites", null, null, null, null, null, "date desc");
            if(this.cursor != null) return true;
        }
        return false;
    }

    /**
     * Replaces the held cursor with all rows, newest date first, and returns it; callers must not
     * close it if close will also run.
     */
    Cursor queryAll() {
        this.firstRow = true;
        if(this.database != null) {
            if(this.cursor != null) {
                this.cursor.close();
            }
            this.cursor = this.database.query("favorites", null, null, null, null, null, "date desc");
        }
        return this.cursor;
    }

    /**
     * Deletes every row with the item's url; requires an open database.
     */
    public void removeFavorite(WordItem item) {
        this.database.delete("favorites", "url = ?", new String[] {
            item.url
        });
    }

    /**
     * Overwrites all columns of each row whose url matches, writing the same url back.
     */
    void updateFavorite(WordItem item) {
        ContentValues value = new ContentValues();
        value.put("title", item.title);
        value.put("url", item.url);
        value.put("desc", item.desc);
        value.put("length", item.length);
        value.put("date", item.date.getTime());
        value.put("type", item.type);
        value.put("link", item.link);
        this.database.update("favorites", value, "url = ?", new String[] {
            item.url
        });
    }

    /**
     * The first call after a query moves to the first row and later calls advance, so a while loop
     * over moveNext runs once per row; a missing or empty cursor gives false.
     */
    boolean moveNext() {
        if(this.cursor != null) {
            if(this.cursor.getCount() > 0) {
                if(this.firstRow) {
                    this.firstRow = false;
                    return this.cursor.moveToFirst();
                } else {
                    return this.cursor.moveToNext();
                }
            }
        }
        return false;
    }

    /**
     * Counts rows in the held cursor, or 0 when none is held.
     */
    public int count() {
        return this.cursor == null ? 0 : this.cursor.getCount();
    }

    /**
     * Builds a WordItem from the current row. state becomes 2 when the local file exists, but type
     * "user" then overrides it with 7 regardless of the file; otherwise WordItem's default stays.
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

        File file = new File(AppUtil.getLocalPath(item.url));
        if(file.exists()) {
            item.state = 2;
        }

        // 사용자가 등록한 항목은 상태를 7로 둔다.
        if("user".equals(item.type)) {
            item.state = 7;
        }

        return item;
    }
}
