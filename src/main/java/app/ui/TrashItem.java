/*
 * A row model for one trash entry. Its fields are annotated with single-letter column names and
 * their types, and fromCursor turns query rows into instances. toString joins every field into one
 * string.
 */
package app.ui;

import android.database.Cursor;

import com.app.booster.trash.model.db.annotations.TrashDBAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrashItem {

    @TrashDBAnnotation(name = "a", type = ColumnType.IntData)
    public int id;

    @TrashDBAnnotation(name = "b", type = ColumnType.StringData)
    public String path;

    @TrashDBAnnotation(name = "c", type = ColumnType.StringData)
    public String name;

    @TrashDBAnnotation(name = "d", type = ColumnType.StringData)
    public String packageName;

    @TrashDBAnnotation(name = "e", type = ColumnType.StringData)
    public String label;

    @TrashDBAnnotation(name = "f", type = ColumnType.StringData)
    public String summary;

    @TrashDBAnnotation(name = "g", type = ColumnType.IntData)
    public int size;

    @TrashDBAnnotation(name = "h", type = ColumnType.IntData)
    public int category;

    @TrashDBAnnotation(name = "i", type = ColumnType.IntData)
    public int state;

    @TrashDBAnnotation(name = "j", type = ColumnType.IntData)
    public int timestamp;

    /**
     * Defaults to 1 for items built in code; fromCursor overwrites it with the stored value.
     */
    @TrashDBAnnotation(name = "k", type = ColumnType.IntData)
    public int enabled = 1;

    /**
     * Returns an empty list for a null cursor or one with zero rows. Collections.emptyList is
     * immutable, so callers must not add to it. The cursor is not closed here.
     */
    public static List<TrashItem> fromCursor(Cursor cursor) {
        if (cursor == null || cursor.getCount() == 0) {
            return Collections.emptyList();
        }
        // All eleven column indices are resolved once, before the loop. getColumnIndexOrThrow
        // throws IllegalArgumentException if any column is missing, so a partial projection fails
        // before any row is read.
        int idIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int pathIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int nameIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int packageIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int labelIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int summaryIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int sizeIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int categoryIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int stateIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int timestampIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        int enabledIndex = cursor.getColumnIndexOrThrow(StringDecoder.decode(""));
        List<TrashItem> list = new ArrayList<>(cursor.getCount());
        // moveToNext reads from the cursor's current position onward, so a fresh cursor at
        // position -1 yields every row. A cursor already advanced yields only the rows after its
        // position.
        while (cursor.moveToNext()) {
            TrashItem item = new TrashItem();
            item.id = cursor.getInt(idIndex);
            item.path = cursor.getString(pathIndex);
            item.name = cursor.getString(nameIndex);
            item.packageName = cursor.getString(packageIndex);
            item.label = cursor.getString(labelIndex);
            item.summary = cursor.getString(summaryIndex);
            item.size = cursor.getInt(sizeIndex);
            item.category = cursor.getInt(categoryIndex);
            item.state = cursor.getInt(stateIndex);
            item.timestamp = cursor.getInt(timestampIndex);
            item.enabled = cursor.getInt(enabledIndex);
            list.add(item);
        }
        return list;
    }

    @Override
    public String toString() {
        // Null string fields are printed as "null" by string concatenation.
        return StringDecoder.decode("") + id
                + StringDecoder.decode("") + path + ""
                + StringDecoder.decode("") + name + ""
                + StringDecoder.decode("") + packageName + ""
                + StringDecoder.decode("") + label + ""
                + StringDecoder.decode("") + summary + ""
                + StringDecoder.decode("") + size
                + StringDecoder.decode("") + category
                + StringDecoder.decode("") + state
                + StringDecoder.decode("") + enabled
                + StringDecoder.decode("") + timestamp + "";
    }
}
