/*
 * Stores and reads cleaning records in a local SQLite database through a singleton helper that
 * opens its connection on first use. Writes enter through saveByType: saveAll turns each report
 * into TrashDbItem and UrlRecord rows, deletes the rows already stored under the same keys, then
 * saveRecords and saveUrls look up each value in its lookup table and insert it only when absent,
 * so shared rows are reused and link tables point at them by id. Titles and URLs are encrypted
 * with KEY_SQL before storage; several readers decrypt them after filtering by the device language
 * index, while queryPackagesByKeys and queryPackagesBySql return them as stored. saveAll and
 * replaceWhitelist serialize on LOCK, and the read methods do not take it.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.app.booster.app.BoostApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UsageDatabase extends SQLiteOpenHelper {
    /**
     * Page size that queryUnsent compares against to tell a full page from the final, shorter one.
     */
    private static final int MAX_ITEMS_PER_BATCH = 10;
    /**
     * The value 1 is used in three roles: the mode that selects PACKAGE_PREFIX_SQL or VIEW_SQL,
     * the language index for which no type filtering is applied, and the minimum whitelist size in
     * queryWhitelistNames.
     */
    private static final int MODE_DEFAULT = 1;
    public static final int DATABASE_VERSION = 8;
    private static final int QUERY_LIMIT = 20;
    private static final String TAG_SQL = StringDecoder.decode("");
    public static final String ORDER_SQL = StringDecoder.decode("");
    public static final String KEY_SQL = StringDecoder.decode("");
    public static final String URL_QUERY_SQL = StringDecoder.decode("");
    public static final String PACKAGE_QUERY_SQL = StringDecoder.decode("");
    public static final String PACKAGE_PREFIX_SQL = StringDecoder.decode("");
    public static final String SUFFIX_SQL = StringDecoder.decode("");
    public static final String VIEW_SQL = StringDecoder.decode("");
    public static final String URL_PREFIX_SQL = StringDecoder.decode("");
    public static final String ALL_PACKAGES_SQL = StringDecoder.decode("");
    public static final String PREFIX_VIEW_SQL = StringDecoder.decode("");
    public static final String SUFFIX_VIEW_SQL = StringDecoder.decode("");
    public static final String ORDER_PREFIX_SQL = StringDecoder.decode("");
    public static final String CLEAR_SQL = StringDecoder.decode("");
    public static final String SCHEMA_SQL = StringDecoder.decode("");
    /**
     * Fifteen table names addressed only by position, with indices 0, 4, 5, 7, 9, 10, 12, 13 and
     * 14 used below; reordering the array silently retargets every statement that uses an index.
     */
    public static final String[] TABLE_NAMES = {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")  };
    private static final String[] COLUMN_NAMES = {
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode("")  };
    /**
     * Lower bound for getLastTime: a stored time at or below it, a missing row, or a read failure
     * all yield this value.
     */
    private static final long EPOCH_MILLIS = 1446307200001L;
    /**
     * Shared connection, filled by openDatabase; every method that touches it calls openDatabase
     * first so a closed or never opened connection is replaced.
     */
    private SQLiteDatabase database = null;
    private static UsageDatabase instance = null;
    /**
     * Guards the write sequences in saveAll and replaceWhitelist so a delete-then-insert cycle is
     * not interleaved with another.
     */
    private static final Object LOCK = new Object();
    /**
     * TYPE_TEN, TYPE_ELEVEN and TYPE_TWELVE select the branch in saveByType; any other type value
     * makes saveByType do nothing.
     */
    public static final int TYPE_TEN = 10;
    public static final int TYPE_ELEVEN = 11;
    public static final int TYPE_TWELVE = 12;
    public static final int TYPE_ONE = 1;
    /**
     * Mode 0, which selects ALL_PACKAGES_SQL, URL_PREFIX_SQL or PREFIX_VIEW_SQL in the query
     * builders.
     */
    private static final int TYPE_ALL = 0;
    /**
     * splitRecords sets every new UrlRecord state to this value, and saveRecords writes the second
     * entry into TABLE_NAMES[4] only when version differs from it.
     */
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    /**
     * Marks an absent report level or code; splitRecords skips building the matching record when
     * it sees this value.
     */
    public static final int NO_VALUE = -1;

    /**
     * Mode 2, which selects ORDER_PREFIX_SQL, CLEAR_SQL or SUFFIX_VIEW_SQL in the query builders.
     */
    public static final int STATE_BOTH = 2;

    private UsageDatabase(Context context) {
        super(context, StringDecoder.decode(""), null, DATABASE_VERSION);
    }

    /**
     * Throws any Throwable without declaring it: the type parameter T is inferred as an unchecked
     * type at the call site, so checked exceptions pass the compiler; the method never returns,
     * and callers write throw before the call only to satisfy flow analysis.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {  }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }

    /**
     * Reopens the connection when it is null or has been closed; getWritableDatabase may throw,
     * which each caller's catch block absorbs.
     */
    private void openDatabase() {
        SQLiteDatabase db = database;
        if (db == null || !db.isOpen()) {
            database = getWritableDatabase();
        }
    }

    /**
     * Tolerates null and already closed cursors, so it can be called both inside loops and again
     * from finally blocks on the same cursor.
     */
    public void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) { cursor.close(); }
    }

    /**
     * Builds a single SQL fragment from the keys: an opening piece, each non-empty key wrapped in
     * a leading and trailing piece, a separator after each non-empty key that is not last, and a
     * closing piece. For two keys A and B the result is open, pre, A, post, separator, pre, B,
     * post, close. An empty list returns null, which callers check before appending the result to
     * SQL.
     */
    public static String joinKeys(List<String> keys) {
        int count = keys.size();
        if (count == 0) { return null; }
        // The capacity is only a size hint of about 20 characters per key; the builder still grows
        // past it.
        StringBuilder sb = new StringBuilder(count * 20);
        sb.append(StringDecoder.decode(""));
        for (int i = 0; i < count; i++) {
            String key = keys.get(i);
            if (!TextUtils.isEmpty(key)) {
                sb.append(StringDecoder.decode(""));
                sb.append(key);
                sb.append(StringDecoder.decode(""));
                if (i + 1 < count) { sb.append(StringDecoder.decode("")); }
            }
        }
        sb.append(StringDecoder.decode(""));
        return sb.toString();
    }

    /**
     * Expands each report into one record per attribute: a report with three attributes whose
     * level and code are both set adds three TrashDbItem entries and three UrlRecord entries.
     * Reports with null or empty attribute lists add nothing, and category is copied into each
     * TrashDbItem.level and UrlRecord.type.
     */
    private void splitRecords(List<Report> inputs, int category,
            List<TrashDbItem> trash, List<UrlRecord> urls) {
        for (Report report : inputs) {
            List<Report.Attribute> attributes = report.items;
            if (attributes != null && !attributes.isEmpty()) {
                for (Report.Attribute item : attributes) {
                    String path = NameNormalizer.normalize(item.name);
                    if (report.level != NO_VALUE) {
                        TrashDbItem t = new TrashDbItem();
                        // prefix is a string key parsed with Long.valueOf; a non-numeric prefix
                        // throws NumberFormatException, which escapes saveAll before anything is
                        // deleted because this runs outside any try block.
                        t.sizeBytes = Long.valueOf(report.prefix);
                        t.summary = report.label;
                        t.path = path;
                        t.junkType = report.level;
                        t.description = report.count;
                        t.hash = report.tag;
                        t.startTime = report.time;
                        t.level = category;
                        t.title = TextCleaner.clean(report.title);
                        t.checked = report.status;
                        t.version = report.priority;
                        t.timestamp = report.duration;
                        trash.add(t);
                    }
                    if (report.code != NO_VALUE) {
                        UrlRecord u = new UrlRecord();
                        u.key = Long.valueOf(report.prefix);
                        u.tag = report.source;
                        u.label = path;
                        u.level = report.code;
                        u.value = item.value;
                        u.time = report.time;
                        u.type = category;
                        u.url = TextCleaner.clean(report.title);
                        u.state = STATE_ON;
                        urls.add(u);
                    }
                }
            }
        }
    }

    /**
     * Drops from the keep list every key that is a prefix of some report title, then saves the
     * reports in mode 1 along with the names left over. With keep A and B and one title starting
     * with A, only B is passed on to saveNames. A null keep list, or a null or empty report list,
     * saves nothing.
     */
    private void removeExcluded(List<String> keep, List<Report> reports) {
        if (keep == null) { return; }
        // The copy is edited so the loop below can keep iterating the original list without a
        // concurrent modification error.
        List<String> remaining = new ArrayList<>(keep);
        System.currentTimeMillis();
        if (reports != null && !reports.isEmpty()) {
            for (Report report : reports) {
                if (TextUtils.isEmpty(report.title)) { continue; }
                for (String key : keep) {
                    if (report.title.startsWith(key)) { remaining.remove(key); }
                }
            }
            saveAll(reports, MODE_DEFAULT, remaining);
        }
    }

    /**
     * Writes every item inside one transaction: any exception skips setTransactionSuccessful, so
     * endTransaction in finally rolls back the whole batch rather than leaving part of it. For
     * each item it resolves ids for the path, the encrypted title, the label and the description,
     * then inserts or updates the link row in TABLE_NAMES[12] that ties them together.
     */
    private void saveRecords(List<TrashDbItem> items) {
        Cursor cursor = null;
        try {
            openDatabase();
            database.beginTransaction();
            Iterator<TrashDbItem> iterator = items.iterator();
            while (iterator.hasNext()) {
                TrashDbItem item = iterator.next();
                String pathSql = StringDecoder.decode("")
                        + TABLE_NAMES[7] + StringDecoder.decode("");
                String[] args = {item.path};
                cursor = database.rawQuery(pathSql, args);
                long pathId;
                // Looks the path up first and inserts with conflict mode 4, which is
                // SQLiteDatabase.CONFLICT_IGNORE, so each distinct path is stored once and its id
                // reused.
                if (!cursor.moveToFirst()) {
                    ContentValues pathValues = new ContentValues();
                    pathValues.put(StringDecoder.decode(""), item.path);
                    pathId = database.insertWithOnConflict(TABLE_NAMES[7], null, pathValues, 4);
                } else {
                    pathId = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(cursor);
                String title = item.title;
                // The category is the normalized first piece of the title before the separator, or
                // the second piece when the title starts with the separator and the first piece is
                // empty.
                String[] id = title.split(StringDecoder.decode(""));
                String category = "";
                if (id != null && id.length > 0) {
                    String tmp = id[0].length() == 0 ? id[1] : id[0];
                    category = NameNormalizer.normalize(tmp);
                }
                String urlSql = StringDecoder.decode("")
                        + TABLE_NAMES[5] + StringDecoder.decode("");
                // The title is replaced in the caller's item with its encrypted form, so the
                // lookup and the stored value both use ciphertext, and the item no longer holds
                // plain text after this call.
                item.title = StringCipher.encrypt(item.title, KEY_SQL);
                String[] urlArgs = {item.title};
                Cursor urlCursor = database.rawQuery(urlSql, urlArgs);
                long urlId;
                // When the encrypted title is new, its category row is found or created first
                // because the inserted row stores the category id.
                if (!urlCursor.moveToFirst()) {
                    String categorySql = StringDecoder.decode("")
                            + TABLE_NAMES[14] + StringDecoder.decode("");
                    Cursor categoryCursor = database.rawQuery(categorySql, new String[]{category});
                    long categoryId;
                    ContentValues values = new ContentValues();
                    if (!categoryCursor.moveToFirst()) {
                        values.put(StringDecoder.decode(""), category);
                        categoryId = database.insertWithOnConflict(
                                TABLE_NAMES[14], null, values, 4);
                    } else {
                        categoryId = categoryCursor.getLong(categoryCursor.getColumnIndex(StringDecoder.decode("")));
                    }
                    values.clear();
                    values.put(StringDecoder.decode(""), item.sizeBytes);
                    values.put(StringDecoder.decode(""), item.title);
                    values.put(StringDecoder.decode(""), categoryId);
                    values.put(StringDecoder.decode(""), item.level);
                    values.put(StringDecoder.decode(""), item.startTime);
                    database.insert(StringDecoder.decode(""), null, values);
                    // The id of a newly stored title is the parsed report key itself rather than a
                    // generated row id, so the link row and deleteByKeys can refer to it by that
                    // key.
                    urlId = item.sizeBytes;
                    closeCursor(categoryCursor);
                } else {
                    urlId = urlCursor.getLong(urlCursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(urlCursor);
                String labelSql = StringDecoder.decode("")
                        + TABLE_NAMES[0] + StringDecoder.decode("");
                // Label rows in TABLE_NAMES[0] are keyed by the pair of summary and checked;
                // saveUrls keys its rows in the same table by tag and state, so both paths can
                // share one row.
                String[] inVal = {item.summary, item.checked + ""};
                cursor = database.rawQuery(labelSql, inVal);
                long labelId;
                if (!cursor.moveToFirst()) {
                    ContentValues labelValues = new ContentValues();
                    labelValues.put(StringDecoder.decode(""), item.summary);
                    labelValues.put(StringDecoder.decode(""), item.checked);
                    labelId = database.insertWithOnConflict(TABLE_NAMES[0], null, labelValues, 4);
                } else {
                    labelId = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(cursor);
                String descSql = StringDecoder.decode("")
                        + TABLE_NAMES[4] + StringDecoder.decode("");
                // Description rows are keyed by the pair of checked and description, with the
                // timestamp stored alongside the new row only.
                String[] keyVal = {item.checked + "", item.description};
                cursor = database.rawQuery(descSql, keyVal);
                long descId;
                if (!cursor.moveToFirst()) {
                    ContentValues descValues = new ContentValues();
                    descValues.put(StringDecoder.decode(""), item.timestamp);
                    descValues.put(StringDecoder.decode(""), item.checked);
                    descValues.put(StringDecoder.decode(""), item.description);
                    descId = database.insertWithOnConflict(
                            TABLE_NAMES[4], null, descValues, 4);
                } else {
                    descId = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(cursor);
                // A second entry keyed by version and hash goes into the same table when a hash is
                // present and version is not STATE_ON; the link row below does not reference it.
                if (!TextUtils.isEmpty(item.hash) && item.version != STATE_ON) {
                    String hashSql = StringDecoder.decode("")
                            + TABLE_NAMES[4] + StringDecoder.decode("");
                    String[] hashVal = {item.version + "", item.hash};
                    cursor = database.rawQuery(hashSql, hashVal);
                    if (!cursor.moveToFirst()) {
                        ContentValues hashValues = new ContentValues();
                        hashValues.put(StringDecoder.decode(""), item.timestamp);
                        hashValues.put(StringDecoder.decode(""), item.version);
                        hashValues.put(StringDecoder.decode(""), item.hash);
                        database.insertWithOnConflict(TABLE_NAMES[4], null, hashValues, 4);
                    } else {
                        cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                    }
                    closeCursor(cursor);
                }
                String linkSql = StringDecoder.decode("")
                        + TABLE_NAMES[12] + StringDecoder.decode("");
                // The link row is keyed by path id and title id; an existing row is overwritten
                // with the same values, so re-saving a record refreshes its label, type, count and
                // description ids.
                String[] pairVal = {pathId + "", urlId + ""};
                cursor = database.rawQuery(linkSql, pairVal);
                ContentValues linkValues = new ContentValues();
                linkValues.put(StringDecoder.decode(""), pathId);
                linkValues.put(StringDecoder.decode(""), urlId);
                linkValues.put(StringDecoder.decode(""), labelId);
                linkValues.put(StringDecoder.decode(""), item.junkType);
                linkValues.put(StringDecoder.decode(""), item.fileCount);
                linkValues.put(StringDecoder.decode(""), descId);
                if (!cursor.moveToFirst()) {
                    database.insert(TABLE_NAMES[12], null, linkValues);
                } else {
                    database.update(TABLE_NAMES[12], linkValues,
                            StringDecoder.decode(""), pairVal);
                }
                closeCursor(cursor);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            closeCursor(cursor);
            if (database != null) {
                database.endTransaction();
            }
        }
    }

    /**
     * Writes the URL records in one transaction, rolled back as a whole on any exception. For each
     * record it resolves a tag id, the id of the encrypted URL, and then creates or extends the
     * row in TABLE_NAMES[9] for that URL id.
     */
    private void saveUrls(List<UrlRecord> list) {
        try {
            openDatabase();
            database.beginTransaction();
            for (UrlRecord record : list) {
                String tagSql = StringDecoder.decode("")
                        + TABLE_NAMES[0] + StringDecoder.decode("");
                String[] args = {record.tag, record.state + ""};
                Cursor cursor = database.rawQuery(tagSql, args);
                long tagId;
                if (!cursor.moveToFirst()) {
                    ContentValues tagValues = new ContentValues();
                    tagValues.put(StringDecoder.decode(""), record.tag);
                    tagValues.put(StringDecoder.decode(""), record.state);
                    tagId = database.insertWithOnConflict(TABLE_NAMES[0], null, tagValues, 4);
                } else {
                    tagId = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(cursor);
                String str = "";
                // The category comes from the first non-empty piece of the plain URL, taken before
                // the URL is encrypted below.
                String[] bits = record.url.split(StringDecoder.decode(""));
                if (bits != null && bits.length > 0) {
                    String tmp = bits[0].length() == 0 ? bits[1] : bits[0];
                    str = NameNormalizer.normalize(tmp);
                }
                String urlSql = StringDecoder.decode("")
                        + TABLE_NAMES[5]
                        + StringDecoder.decode("");
                // The caller's record now holds the encrypted URL, so both the lookup and the
                // stored value use ciphertext.
                record.url = StringCipher.encrypt(record.url, KEY_SQL);
                String[] urlArgs = {record.url};
                Cursor cursor2 = database.rawQuery(urlSql, urlArgs);
                long urlId;
                if (!cursor2.moveToFirst()) {
                    String categorySql = StringDecoder.decode("")
                            + TABLE_NAMES[14] + StringDecoder.decode("");
                    Cursor categoryCursor = database.rawQuery(categorySql, new String[]{str});
                    long categoryId;
                    ContentValues categoryValues = new ContentValues();
                    if (!categoryCursor.moveToFirst()) {
                        categoryValues.put(StringDecoder.decode(""), str);
                        categoryId = database.insertWithOnConflict(
                                TABLE_NAMES[14], null, categoryValues, 4);
                    } else {
                        categoryId = categoryCursor.getLong(categoryCursor.getColumnIndex(StringDecoder.decode("")));
                    }
                    categoryValues.clear();
                    categoryValues.put(StringDecoder.decode(""), record.key);
                    categoryValues.put(StringDecoder.decode(""), record.url);
                    categoryValues.put(StringDecoder.decode(""), categoryId);
                    categoryValues.put(StringDecoder.decode(""), record.type);
                    categoryValues.put(StringDecoder.decode(""), record.time);
                    database.insert(StringDecoder.decode(""), null, categoryValues);
                    // As in saveRecords, a newly stored URL uses the parsed report key as its id.
                    urlId = record.key;
                    closeCursor(categoryCursor);
                } else {
                    urlId = cursor2.getLong(cursor2.getColumnIndex(StringDecoder.decode("")));
                }
                closeCursor(cursor2);
                String linkSql = StringDecoder.decode("")
                        + TABLE_NAMES[9]
                        + StringDecoder.decode("");
                String[] linkArgs = {urlId + ""};
                cursor2 = database.rawQuery(linkSql, linkArgs);
                // A URL id seen for the first time gets a new row holding this record's label,
                // value, tag id and level.
                if (!cursor2.moveToFirst()) {
                    ContentValues linkValues = new ContentValues();
                    linkValues.put(StringDecoder.decode(""), record.label);
                    linkValues.put(StringDecoder.decode(""), record.value);
                    linkValues.put(StringDecoder.decode(""), urlId);
                    linkValues.put(StringDecoder.decode(""), tagId);
                    linkValues.put(StringDecoder.decode(""), record.level);
                    database.insert(TABLE_NAMES[9], null, linkValues);
                } else {
                    String col = cursor2.getString(
                            cursor2.getColumnIndex(StringDecoder.decode("")));
                    // An existing row with an empty stored list is left unchanged, and the loop
                    // moves on to the next record.
                    if (TextUtils.isEmpty(col)) { continue; }
                    // The stored list is split on the separator and the label appended only when
                    // absent; with stored A and a new label B the column becomes A, separator, B,
                    // while a repeated A leaves it as is.
                    List<String> values = Arrays.asList(
                            col.split(StringDecoder.decode("")));
                    // append the label to the stored list if it is not there yet
                    if (!values.contains(record.label)) {
                        ContentValues updateValues = new ContentValues();
                        updateValues.put(StringDecoder.decode(""),
                                col + StringDecoder.decode("") + record.label);
                        database.update(TABLE_NAMES[9], updateValues,
                                StringDecoder.decode(""), linkArgs);
                    }
                }
                closeCursor(cursor2);
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            if (database != null) { database.endTransaction(); }
        }
    }

    /**
     * Collects the key of every report that has one, but expands only reports whose state is 0.
     * With prefixes 1, 2 and an empty one and states 0, 1, 0, the keys are 1 and 2, only the first
     * report is written, and the third is ignored entirely. Rows for all collected keys are
     * deleted first, so a report with a non-zero state only removes its old rows.
     */
    private void saveAll(List<Report> inputs, int category, List<String> names) {
        if (inputs == null || inputs.isEmpty()) { return; }
        List<String> keys = new ArrayList<>();
        List<Report> pending = new ArrayList<>();
        List<TrashDbItem> trash = new ArrayList<>();
        List<UrlRecord> urls = new ArrayList<>();
        for (int i = 0; i < inputs.size(); i++) {
            Report report = inputs.get(i);
            String key = report.prefix;
            if (!TextUtils.isEmpty(key)) {
                keys.add(key);
                if (report.state == 0) { pending.add(report); }
            }
        }
        if (!pending.isEmpty()) { splitRecords(pending, category, trash, urls); }
        // Deleting, writing and saving names run under LOCK so another saveAll or replaceWhitelist
        // cannot run between the delete and the inserts.
        synchronized (LOCK) {
            if (!keys.isEmpty()) { deleteByKeys(keys); }
            persist(trash, urls);
            if (names != null) { saveNames(names); }
        }
    }

    /**
     * Inserts each name into TABLE_NAMES[13] unless a row already matches it; the check runs
     * inside the same transaction, so a name repeated in the list is inserted only once. Any
     * exception rolls back every name in the call.
     */
    private void saveNames(List<String> names) {
        Cursor cursor = null;
        try {
            openDatabase();
            database.beginTransaction();
            ContentValues values = new ContentValues();
            for (String name : names) {
                cursor = database.query(TABLE_NAMES[13], null,
                        StringDecoder.decode(""), new String[]{name}, null, null, null);
                if (cursor == null || cursor.getCount() == 0) {
                    values.clear();
                    values.put(StringDecoder.decode(""), name);
                    database.insert(TABLE_NAMES[13], null, values);
                }
                closeCursor(cursor);
            }
            database.setTransactionSuccessful();
        } catch (Exception ignored) {
        } finally {
            closeCursor(cursor);
            if (database != null) { database.endTransaction(); }
        }
    }

    /**
     * Each list is written in its own transaction, trash before URLs, so a failure while writing
     * URLs does not undo trash rows already committed.
     */
    private void persist(List<TrashDbItem> trash, List<UrlRecord> urls) {
        System.currentTimeMillis();
        if (!trash.isEmpty()) { saveRecords(trash); }
        if (!urls.isEmpty()) { saveUrls(urls); }
    }

    /**
     * Runs three statements built from the same joined keys against the link tables and then the
     * title table, in that order and outside any transaction; an exception stops the remaining
     * statements and is discarded. Callers pass a non-empty list, so joinKeys does not return null
     * here.
     */
    private void deleteByKeys(List<String> keys) {
        String sql = StringDecoder.decode("")
                + TABLE_NAMES[12]
                + StringDecoder.decode("") + joinKeys(keys);
        String sql2 = StringDecoder.decode("")
                + TABLE_NAMES[9]
                + StringDecoder.decode("") + joinKeys(keys);
        String sql3 = StringDecoder.decode("")
                + TABLE_NAMES[5]
                + StringDecoder.decode("") + joinKeys(keys);
        try {
            openDatabase();
            database.execSQL(sql);
            database.execSQL(sql2);
            database.execSQL(sql3);
        } catch (Exception ignored) {
        }
    }

    // Prefers entries matching the given type; other entries are kept only where no matching one shares their category.
    private List<TrashDbItem> filterByType(int type, List<TrashDbItem> items) {
        // Entries of the given type with an empty description are dropped. When matching entries
        // are at least as many as the others, only the matching ones are returned. Otherwise each
        // matching entry removes the first other entry of its category: with one match of category
        // 3 and others of categories 3, 3 and 5, the result is the second 3, then 5, then the
        // match.
        if (items == null) { return null; }
        List<TrashDbItem> result = new ArrayList<>();
        List<TrashDbItem> primary = new ArrayList<>();
        List<TrashDbItem> rest = new ArrayList<>();
        for (TrashDbItem item : items) {
            if (item.checked == type) {
                if (!TextUtils.isEmpty(item.description)) {
                    primary.add(item);
                }
            } else {
                rest.add(item);
            }
        }
        if (primary.size() > 0) {
            if (primary.size() >= rest.size()) {
                result = primary;
            } else if (primary.size() < rest.size()) {
                List<TrashDbItem> removed = new ArrayList<>();
                for (TrashDbItem kept : primary) {
                    for (TrashDbItem other : rest) {
                        if (kept.category == other.category) {
                            removed.add(other);
                            break;
                        }
                    }
                }
                rest.removeAll(removed);
                result.addAll(rest);
                result.addAll(primary);
            }
        } else {
            result = rest;
        }
        return result;
    }

    /**
     * Same selection rule as filterByType, applied to TrashItem: the type is compared with
     * enabled, entries with an empty path are dropped, and ids take the place of categories.
     */
    private List<TrashItem> filterActivities(int type, List<TrashItem> items) {
        if (items == null) { return null; }
        List<TrashItem> result = new ArrayList<>();
        List<TrashItem> primary = new ArrayList<>();
        List<TrashItem> rest = new ArrayList<>();
        for (TrashItem item : items) {
            if (item.enabled == type) {
                if (!TextUtils.isEmpty(item.path)) {
                    primary.add(item);
                }
            } else {
                rest.add(item);
            }
        }
        if (primary.size() > 0) {
            if (primary.size() >= rest.size()) {
                result = primary;
            } else if (primary.size() < rest.size()) {
                List<TrashItem> removed = new ArrayList<>();
                for (TrashItem kept : primary) {
                    for (TrashItem other : rest) {
                        if (kept.id == other.id) {
                            removed.add(other);
                            break;
                        }
                    }
                }
                rest.removeAll(removed);
                result.addAll(rest);
                result.addAll(primary);
            }
        } else {
            result = rest;
        }
        return result;
    }

    /**
     * Builds the SQL from the mode's prefix, an optional appId fragment when not batched, and the
     * param fragment; a mode other than 0, 1 or 2 leaves the prefix empty. The language index is
     * the only bound argument. Titles stay encrypted in the result, and any failure returns null.
     */
    private List<TrashDbItem> queryPackages(String param, String appId, int mode, boolean batched) {
        StringBuilder sql = new StringBuilder();
        if (mode == TYPE_ALL) {
            sql.append(ALL_PACKAGES_SQL);
        } else if (mode == MODE_DEFAULT) {
            sql.append(PACKAGE_PREFIX_SQL);
        } else if (mode == STATE_BOTH) {
            sql.append(ORDER_PREFIX_SQL);
        }
        if (!batched) {
            sql.append(StringDecoder.decode(""));
            sql.append(appId);
        }
        sql.append(StringDecoder.decode(""));
        sql.append(param);
        Cursor cursor = null;
        try {
            openDatabase();
            int lang = LanguageUtils.getLanguageIndex(BoostApplication.getInstance());
            cursor = database.rawQuery(sql.toString(),
                    new String[]{String.valueOf(lang)});
            List<TrashDbItem> items = TrashDbItem.fromCursor(cursor);
            // Type filtering is skipped for language index 1 and applied with the index as the
            // type for every other index.
            if (lang != MODE_DEFAULT) {
                items = filterByType(lang, items);
            }
            if (items != null && !items.isEmpty()) {
                // Removal runs from the end so deleting an entry does not shift the indices still
                // to be visited.
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(items.get(i).title)) {
                        items.remove(i);
                    }
                }
            }
            return items;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Picks the SQL prefix by mode the same way queryPackages does and appends param with no bound
     * arguments. With a null filter the rows are returned as read, with no removal of empty URLs;
     * otherwise the filter is handed to UrlRecord.fromCursor only when skipDecrypt is false. URLs
     * stay encrypted, and failures return null.
     */
    private List<UrlRecord> queryUrls(String param, RecordFilter<UrlRecord> filter,
            int mode, boolean skipDecrypt) {
        Cursor cursor = null;
        try {
            String sql = "";
            if (mode == TYPE_ALL) {
                sql = URL_PREFIX_SQL;
            } else if (mode == MODE_DEFAULT) {
                sql = PACKAGE_QUERY_SQL;
            } else if (mode == STATE_BOTH) {
                sql = CLEAR_SQL;
            }
            openDatabase();
            cursor = database.rawQuery(sql + param, null);
            if (filter == null) {
                return UrlRecord.fromCursor(cursor, null);
            }
            List<UrlRecord> records;
            if (!skipDecrypt) {
                records = UrlRecord.fromCursor(cursor, filter);
            } else {
                records = UrlRecord.fromCursor(cursor, null);
            }
            if (records != null && !records.isEmpty()) {
                for (int i = records.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(records.get(i).url)) {
                        records.remove(i);
                    }
                }
            }
            return records;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Returns every row of TABLE_NAMES[10], the table replaceWhitelist rewrites, or null on
     * failure.
     */
    private List<WhitelistItem> queryWhitelist() {
        Cursor cursor = null;
        try {
            openDatabase();
            cursor = database.query(TABLE_NAMES[10], null, null, null, null, null, null);
            return WhitelistItem.fromCursor(cursor);
        } catch (Exception ignored) {
            return null;
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Double-checked creation: the first caller loads configuration and resets the Prefs state
     * before the helper is built with the application context, and later callers skip the lock.
     */
    public static UsageDatabase getInstance() {
        if (instance == null) {
            synchronized (UsageDatabase.class) {
                if (instance == null) {
                    ConfigLoader.load();
                    Prefs.setState(false);
                    instance = new UsageDatabase(BoostApplication.getInstance());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the class's own array rather than a copy, so any write to it changes the column
     * names seen by every caller.
     */
    public static String[] getColumnNames() { return COLUMN_NAMES; }

    /**
     * Reads a time from the first row of the query and returns at least EPOCH_MILLIS: a zero or
     * missing value and any exception all yield that floor.
     */
    public long getLastTime() {
        String sql = StringDecoder.decode("");
        Cursor cursor = null;
        long time = 0L;
        try {
            openDatabase();
            cursor = database.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    time = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                }
                cursor.close();
            }
            if (time <= EPOCH_MILLIS) { time = EPOCH_MILLIS; }
        } catch (Exception ignored) {
            time = EPOCH_MILLIS;
        } finally {
            closeCursor(cursor);
        }
        return time;
    }

    /**
     * Runs two statements in sequence with errors discarded; if the first throws, the second is
     * not run.
     */
    public void clearTables() {
        String sql = StringDecoder.decode("");
        String sql2 = StringDecoder.decode("");
        try {
            openDatabase();
            database.execSQL(sql);
            database.execSQL(sql2);
        } catch (Exception ignored) {
        }
    }

    /**
     * Routes reports by type: TYPE_ELEVEN saves them with category 0, TYPE_TEN with category 1,
     * and TYPE_TWELVE first drops names matched by report titles and saves the rest alongside the
     * reports.
     */
    public void saveByType(List<String> names, List<Report> reports, int type) {
        switch (type) {
            case TYPE_ELEVEN:
                saveAll(reports, 0, null);
                break;
            case TYPE_TWELVE:
                removeExcluded(names, reports);
                break;
            case TYPE_TEN:
                saveAll(reports, MODE_DEFAULT, null);
                break;
        }
    }

    /**
     * Swaps the whole whitelist in one transaction under LOCK: all rows are deleted and each item
     * inserted. An exception rolls back both steps so the previous list remains, and false is
     * returned; an empty list empties the table and returns true.
     */
    public boolean replaceWhitelist(List<WhitelistItem> items) {
        if (items == null) { return false; }
        synchronized (LOCK) {
            try {
                openDatabase();
                database.beginTransaction();
                database.delete(TABLE_NAMES[10], null, null);
                for (WhitelistItem item : items) {
                    ContentValues values = new ContentValues();
                    values.put(StringDecoder.decode(""), item.packageName);
                    values.put(StringDecoder.decode(""), item.value);
                    values.put(StringDecoder.decode(""), item.type);
                    database.insert(TABLE_NAMES[10], null, values);
                }
                database.setTransactionSuccessful();
                // Returning from inside try still runs finally, where endTransaction commits
                // because the transaction was marked successful.
                return true;
            } catch (Exception e) {
                return false;
            } finally {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            }
        }
    }

    /**
     * Queries with ORDER_PREFIX_SQL and the joined keys, filters by language index and drops
     * entries without a title. An empty key list returns null, and titles are left encrypted.
     */
    public List<TrashDbItem> queryPackagesByKeys(List<String> keys) {
        String joined = joinKeys(keys);
        if (TextUtils.isEmpty(joined)) { return null; }
        StringBuilder sql = new StringBuilder();
        sql.append(ORDER_PREFIX_SQL);
        sql.append(StringDecoder.decode("")).append(joined);
        Cursor cursor = null;
        try {
            openDatabase();
            int lang = LanguageUtils.getLanguageIndex(BoostApplication.getInstance());
            cursor = database.rawQuery(sql.toString(), new String[]{String.valueOf(lang)});
            List<TrashDbItem> result = TrashDbItem.fromCursor(cursor);
            if (lang != MODE_DEFAULT) {
                result = filterByType(lang, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(result.get(i).title)) {
                        result.remove(i);
                    }
                }
            }
            return result;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * The caller's clause is appended as raw SQL text after PACKAGE_PREFIX_SQL, so it has to fit
     * that position in the statement; only the language index is bound.
     */
    public List<TrashDbItem> queryPackagesBySql(String clause) {
        StringBuilder sql = new StringBuilder();
        sql.append(PACKAGE_PREFIX_SQL);
        sql.append(StringDecoder.decode("") + clause);
        Cursor cursor = null;
        try {
            openDatabase();
            int lang = LanguageUtils.getLanguageIndex(BoostApplication.getInstance());
            cursor = database.rawQuery(sql.toString(), new String[]{String.valueOf(lang)});
            List<TrashDbItem> result = TrashDbItem.fromCursor(cursor);
            if (lang != MODE_DEFAULT) {
                result = filterByType(lang, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(result.get(i).title)) {
                        result.remove(i);
                    }
                }
            }
            return result;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Chooses a view prefix by mode 0, 1 or 2, appends the joined keys, filters by language index
     * and drops entries with an empty package name. An empty key list or any failure returns null.
     */
    public List<TrashItem> queryActivities(List<String> keys, int mode) {
        String joined = joinKeys(keys);
        if (TextUtils.isEmpty(joined)) { return null; }
        String prefix = "";
        if (mode == TYPE_ALL) {
            prefix = PREFIX_VIEW_SQL;
        } else if (mode == MODE_DEFAULT) {
            prefix = VIEW_SQL;
        } else if (mode == STATE_BOTH) {
            prefix = SUFFIX_VIEW_SQL;
        }
        StringBuilder sql = new StringBuilder(prefix);
        sql.append(joined);
        Cursor cursor = null;
        try {
            openDatabase();
            int lang = LanguageUtils.getLanguageIndex(BoostApplication.getInstance());
            cursor = database.rawQuery(sql.toString(),
                    new String[]{String.valueOf(lang)});
            List<TrashItem> result = TrashItem.fromCursor(cursor);
            if (lang != MODE_DEFAULT) {
                result = filterActivities(lang, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(result.get(i).packageName)) {
                        result.remove(i);
                    }
                }
            }
            return result;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Combines packages and URLs for the given keys, restricted to the app ids: packages through
     * an appId fragment, URLs through a PackageFilter2 built from the ids. Returns null when
     * either list is null, when either joins to nothing, or when neither query finds anything;
     * otherwise only the non-empty parts are set, with titles and URLs decrypted.
     */
    public RecordBundle queryBundle(List<String> keys, List<String> appIds, int type) {
        if (appIds == null || keys == null) { return null; }
        String where = joinKeys(appIds);
        if (where == null) { return null; }
        String param = joinKeys(keys);
        PackageFilter2 pkgFilter = new PackageFilter2(appIds);
        if (TextUtils.isEmpty(param)) { return null; }
        List<TrashDbItem> pkgs = queryPackages(param, where, type, false);
        List<UrlRecord> urls = queryUrls(param, pkgFilter, type, false);
        RecordBundle bundle = null;
        if (pkgs != null && !pkgs.isEmpty()) {
            bundle = new RecordBundle();
            for (TrashDbItem item : pkgs) {
                item.title = StringCipher.decrypt(item.title, KEY_SQL);
            }
            bundle.packages = pkgs;
        }
        if (urls != null && !urls.isEmpty()) {
            if (bundle == null) { bundle = new RecordBundle(); }
            for (UrlRecord url : urls) {
                url.url = StringCipher.decrypt(url.url, KEY_SQL);
            }
            bundle.urls = urls;
        }
        return bundle;
    }

    /**
     * Runs the caller's complete SQL with the language index bound as its one argument. Entries
     * without a title are removed and the rest decrypted in the same backward pass. Empty SQL and
     * failures both return an empty list rather than null.
     */
    public List<TrashDbItem> queryPackagesRaw(String sql) {
        if (TextUtils.isEmpty(sql)) { return Collections.emptyList(); }
        Cursor cursor = null;
        try {
            openDatabase();
            int lang = LanguageUtils.getLanguageIndex(BoostApplication.getInstance());
            cursor = database.rawQuery(sql, new String[]{String.valueOf(lang)});
            List<TrashDbItem> result = TrashDbItem.fromCursor(cursor);
            if (lang != MODE_DEFAULT) {
                result = filterByType(lang, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    TrashDbItem item = result.get(i);
                    if (TextUtils.isEmpty(item.title)) {
                        result.remove(i);
                    } else {
                        item.title = StringCipher.decrypt(item.title, KEY_SQL);
                    }
                }
            }
            return result;
        } catch (Exception ignored) {
            return Collections.emptyList();
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Reads one page of rows from TABLE_NAMES[5] after the position stored in Prefs; ORDER_SQL is
     * passed as the limit argument of query. A full page of 10 stores the last row's totalBytes as
     * the next position, a shorter page resets it to 0, and an empty result returns null without
     * touching Prefs.
     */
    public List<AppCacheInfo> queryUnsent() {
        Cursor cursor = null;
        try {
            openDatabase();
            cursor = database.query(TABLE_NAMES[5],
                    new String[]{
                        StringDecoder.decode(""), StringDecoder.decode("") },
                    StringDecoder.decode(""),
                    new String[]{StringDecoder.decode(""),
                        Prefs.getLastId() + ""},
                    null, null, StringDecoder.decode(""), ORDER_SQL);
            if (cursor == null) { return null; }
            List<AppCacheInfo> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                AppCacheInfo info = new AppCacheInfo();
                info.totalBytes = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                info.cacheBytes = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode("")));
                list.add(info);
            }
            if (list.size() <= 0) { return null; }
            // a short page means everything was read, so paging restarts from the beginning
            if (list.size() < MAX_ITEMS_PER_BATCH) {
                Prefs.setLastId(0L);
            } else {
                Prefs.setLastId(list.get(list.size() - 1).totalBytes);
            }
            return list;
        } catch (Exception ignored) {
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Lists the non-empty names stored in TABLE_NAMES[13], the table saveNames fills, as labels;
     * no rows gives an empty list and a failure gives null.
     */
    public List<AppCacheInfo> queryTasks() {
        Cursor cursor = null;
        try {
            openDatabase();
            cursor = database.query(TABLE_NAMES[13],
                    new String[]{StringDecoder.decode("")},
                    null, null, null, null, null);
            if (cursor == null) { return null; }
            List<AppCacheInfo> list = new ArrayList<>();
            int col = cursor.getColumnIndex(StringDecoder.decode(""));
            while (cursor.moveToNext()) {
                AppCacheInfo info = new AppCacheInfo();
                info.appLabel = cursor.getString(col);
                if (!TextUtils.isEmpty(info.appLabel)) { list.add(info); }
            }
            return list;
        } catch (Exception ignored) {
            return null;
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Falls back to DATABASE_VERSION when the connection cannot be opened.
     */
    public int getDbVersion() {
        try {
            openDatabase();
            return database.getVersion();
        } catch (Exception ignored) {
            return DATABASE_VERSION;
        }
    }

    /**
     * Like queryPackagesRaw but for TrashItem rows, dropping entries with an empty package name;
     * empty SQL returns an empty list while a failure returns null.
     */
    public List<TrashItem> queryActivitiesRaw(String sql) {
        if (TextUtils.isEmpty(sql)) { return Collections.emptyList(); }
        Cursor cursor = null;
        try {
            openDatabase();
            int lang = LanguageUtils.getLanguageIndex(BoostApplication.getInstance());
            cursor = database.rawQuery(sql, new String[]{String.valueOf(lang)});
            List<TrashItem> result = TrashItem.fromCursor(cursor);
            if (lang != MODE_DEFAULT) {
                result = filterActivities(lang, result);
            }
            if (result != null && !result.isEmpty()) {
                for (int i = result.size() - 1; i >= 0; i--) {
                    if (TextUtils.isEmpty(result.get(i).packageName)) {
                        result.remove(i);
                    }
                }
            }
            return result;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Binds the key into URL_QUERY_SQL and decrypts every URL returned, including empty ones;
     * failures return null.
     */
    public List<UrlRecord> queryUrlsByKey(String key) {
        Cursor cursor = null;
        try {
            openDatabase();
            cursor = database.rawQuery(URL_QUERY_SQL, new String[]{key});
            List<UrlRecord> list = UrlRecord.fromCursor(cursor, null);
            if (list != null) {
                for (UrlRecord url : list) {
                    url.url = StringCipher.decrypt(url.url, KEY_SQL);
                }
            }
            return list;
        } catch (Exception ignored) {
            return null;
        } finally {
            if (cursor != null) { cursor.close(); }
        }
    }

    /**
     * Runs the caller's SQL unbound, removes records with an empty URL and decrypts the rest. The
     * inner catch turns any Exception into an empty list; the outer catch only sees other
     * Throwables, such as Errors, and rethrows them unchanged through rethrowUnchecked.
     */
    public List<UrlRecord> queryUrlsRaw(String select, RecordFilter<UrlRecord> filter) {
        try {
            if (TextUtils.isEmpty(select)) { return Collections.emptyList(); }
            Cursor cursor = null;
            try {
                openDatabase();
                cursor = database.rawQuery(select, null);
                List<UrlRecord> list = null;
                if (filter == null) {
                    list = UrlRecord.fromCursor(cursor, null);
                } else {
                    list = UrlRecord.fromCursor(cursor, filter);
                }
                if (list != null && !list.isEmpty()) {
                    for (int i = list.size() - 1; i >= 0; i--) {
                        UrlRecord url = list.get(i);
                        if (TextUtils.isEmpty(url.url)) {
                            list.remove(i);
                        } else {
                            url.url = StringCipher.decrypt(url.url, KEY_SQL);
                        }
                    }
                }
                return list;
            } catch (Exception ignored) {
                return Collections.emptyList();
            } finally {
                if (cursor != null) { cursor.close(); }
            }
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Groups packages and URLs for the app ids into bundles keyed by a cleaned key taken from each
     * decrypted title or URL. Both queries run batched with no filter, so no appId fragment is
     * added. labelMap must be non-null because every app id is looked up in it, and a null list or
     * empty join returns null.
     */
    public Map<String, RecordBundle> buildResultMap(List<String> appIds, int mode,
            Map<String, String> labelMap) {
        if (appIds == null) { return null; }
        String joined = joinKeys(appIds);
        if (TextUtils.isEmpty(joined)) { return null; }
        List<TrashDbItem> pkgs = queryPackages(joined, null, mode, true);
        List<UrlRecord> urls = queryUrls(joined, null, mode, true);
        Map<String, RecordBundle> result = new HashMap<>();
        if (pkgs != null) {
            for (int i = 0; i < pkgs.size(); i++) {
                TrashDbItem item = pkgs.get(i);
                item.title = StringCipher.decrypt(item.title, KEY_SQL);
                if (!TextUtils.isEmpty(item.title)) {
                    // A title that starts with the marker takes its key from the second piece
                    // after splitting, any other title from the first piece.
                    item.extra = item.title.startsWith(
                            StringDecoder.decode(""))
                            ? item.title.split(
                                    StringDecoder.decode(""))[1]
                            : item.title.split(
                                    StringDecoder.decode(""))[0];
                    item.extra = TextCleaner.cleanKey(item.extra);
                    RecordBundle bundle = result.get(item.extra);
                    if (bundle == null) {
                        bundle = new RecordBundle(new ArrayList<>(), new ArrayList<>());
                        result.put(item.extra, bundle);
                    }
                    bundle.packages.add(item);
                }
            }
        }
        if (urls != null) {
            for (int i = 0; i < urls.size(); i++) {
                UrlRecord record = urls.get(i);
                record.url = StringCipher.decrypt(record.url, KEY_SQL);
                if (!TextUtils.isEmpty(record.url)) {
                    record.prefix = record.url.startsWith(
                            StringDecoder.decode(""))
                            ? record.url.split(
                                    StringDecoder.decode(""))[1]
                            : record.url.split(
                                    StringDecoder.decode(""))[0];
                    record.prefix = TextCleaner.cleanKey(record.prefix);
                    RecordBundle bundle = result.get(record.prefix);
                    if (bundle == null) {
                        bundle = new RecordBundle(new ArrayList<>(), new ArrayList<>());
                        result.put(record.prefix, bundle);
                    }
                    bundle.urls.add(record);
                }
            }
        }
        // Each app id whose cleaned label has no bundle is added with a null value, so callers can
        // tell a known app with no records from one that was never requested.
        for (String key : appIds) {
            String label = labelMap.get(key);
            label = TextCleaner.cleanKey(label);
            if (label != null) {
                RecordBundle bundle = result.get(label);
                if (bundle == null) {
                    result.put(label, null);
                }
            }
        }
        return result;
    }

    /**
     * Returns the decrypted value of every whitelist entry, or null when the table could not be
     * read or holds no rows.
     */
    public String[] queryWhitelistNames() {
        List<WhitelistItem> list = queryWhitelist();
        if (list == null) { return null; }
        int size = list.size();
        if (size < MODE_DEFAULT) { return null; }
        String[] arr = new String[list.size()];
        for (int i = 0; i < size; i++) {
            arr[i] = StringCipher.decrypt(list.get(i).value, KEY_SQL);
        }
        return arr;
    }

    /**
     * Wraps each whitelist name as the label of an AppCacheInfo, returning null rather than an
     * empty list when there are no names.
     */
    public List<AppCacheInfo> queryTaskNames() {
        String[] names = queryWhitelistNames();
        List<AppCacheInfo> result = null;
        if (names != null) {
            result = new ArrayList<>();
            for (String name : names) {
                AppCacheInfo info = new AppCacheInfo();
                info.appLabel = name;
                result.add(info);
            }
        }
        return result;
    }
}
