/*
 * Base for a scanner tied to one cache table: the constructor takes its column list from the given
 * database, and startScan passes the new size to the subclass before reporting the table and
 * lastRowId to the listener.
 */
package app.ui;

import android.content.Context;

public abstract class AbstractTableCache extends BaseScanner {
	public static final String TAG = StringDecoder.decode("");
    public final String[] columns;
    public long lastRowId = 0;

    public AbstractTableCache(Context context, BaseScanner2 db) {
        super(context, db);
        columns = db.getRoots();
        // A null or empty column list is rejected, so subclasses can rely on at least one column.
        if (columns == null || columns.length == 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
    }
    
    public abstract CacheType getTable();
    
    public abstract void onSizeChanged(int newSize);

    @Override
    public void startScan(int newSize) {
        onSizeChanged(newSize);
        listener.reportTypeSize(getTable(), lastRowId);
    }
}
