/*
 * Maps TaskRecord objects to and from database rows for the PkgInfoDao interface on top of a
 * Room-managed RoomDatabase. Writes use two adapters built once in the constructor. One binds
 * eleven record fields as statement parameters for inserts. The other binds the same eleven and
 * then the package name again as a twelfth parameter for updates. Reads acquire a pooled
 * RoomSQLiteQuery, run it through DBUtil.query, look up each column index by name and copy each
 * row into a new TaskRecord through its setters. Each DAO method does its work inside its own
 * transaction, marked successful only once the work has finished.
 */
package app.ui;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * All SQL text and column names used here come from calls to StringDecoder.decode, so the
 * statements and the column lookups must stay in step with whatever table layout that text
 * describes.
 */
public final class RecordDaoImpl implements PkgInfoDao {
    /**
     * Shared by every method and by both adapters; each method opens and closes its own
     * transaction on it, so callers need not hold one.
     */
    private final RoomDatabase db;
    /**
     * Built once and reused for every insert, so the prepared statement behind it can be compiled
     * once rather than on each call.
     */
    private final EntityInsertionAdapter<TaskRecord> insertAdapter;
    /**
     * Used only for updates here, through handle and handleMultiple; it binds twelve parameters,
     * one more than the insertion adapter.
     */
    private final EntityDeletionOrUpdateAdapter<TaskRecord> updateAdapter;

    /**
     * The database must already be open or openable, because both adapters take it to compile
     * their statements when first used.
     */
    public RecordDaoImpl(final RoomDatabase database) {
        db = database;
        // Positions 1 to 11 in bind must match the order of placeholders in the SQL returned by
        // createQuery; reordering either side silently stores values in the wrong columns.
        insertAdapter = new EntityInsertionAdapter<TaskRecord>(database) {
            @Override
            public String createQuery() {
                // The adapter calls this to get the statement text it compiles; whatever it
                // returns must contain exactly eleven parameters to match bind.
                return StringDecoder.decode("");
            }

            @Override
            public void bind(final SupportSQLiteStatement statement, final TaskRecord entity) {
                // The string fields are checked for null because bindString does not accept null;
                // a null package name, app name or note is stored as SQL NULL instead.
                if (entity.getPkgName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPkgName());
                }
                if (entity.getAppName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAppName());
                }
                // Priority and state are ints, widened to long by bindLong; the three time fields
                // at positions 5 to 7 are already longs and are stored unchanged.
                statement.bindLong(3, entity.getPriority());
                statement.bindLong(4, entity.getState());
                statement.bindLong(5, entity.getCreateTime());
                statement.bindLong(6, entity.getUpdateTime());
                statement.bindLong(7, entity.getNextRetryTime());
                // The id is bound like any other column at position 8, so the value held in the
                // record is written as given, including zero.
                statement.bindLong(8, entity.getId());
                if (entity.getNote() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getNote());
                }
                // Retry and error counters close the eleven-column row; any new TaskRecord field
                // needs a new position here, in the update adapter and in every read method.
                statement.bindLong(10, entity.getRetry());
                statement.bindLong(11, entity.getErrors());
            }
        };
        // Binds the full row again so that every column is overwritten on update, not just the
        // ones that changed.
        updateAdapter = new EntityDeletionOrUpdateAdapter<TaskRecord>(database) {
            @Override
            public String createQuery() {
                // The statement text must hold twelve parameters, eleven for the new values and a
                // final one for the row key bound after them.
                return StringDecoder.decode("");
            }

            // For a record with package name "a.b", "a.b" is bound twice: once at position 1 as
            // the new value and once at position 12 as the key that selects the row.
            @Override
            public void bind(final SupportSQLiteStatement statement, final TaskRecord entity) {
                if (entity.getPkgName() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getPkgName());
                }
                if (entity.getAppName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getAppName());
                }
                statement.bindLong(3, entity.getPriority());
                statement.bindLong(4, entity.getState());
                statement.bindLong(5, entity.getCreateTime());
                statement.bindLong(6, entity.getUpdateTime());
                statement.bindLong(7, entity.getNextRetryTime());
                statement.bindLong(8, entity.getId());
                if (entity.getNote() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getNote());
                }
                statement.bindLong(10, entity.getRetry());
                statement.bindLong(11, entity.getErrors());
                // key of the row to update
                if (entity.getPkgName() == null) {
                    // A null package name binds NULL as the key as well, mirroring what position 1
                    // receives.
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getPkgName());
                }
            }
        };
    }

    /**
     * Writes one record through the insertion adapter inside a transaction of its own.
     */
    @Override
    public void insert(final TaskRecord rec) {
        // Room check that rejects this blocking call while a suspending transaction is in progress
        // on the database.
        db.assertNotSuspendingTransaction();
        // The transaction must be started before the try so that endTransaction in the finally
        // block always pairs with a successful begin.
        db.beginTransaction();
        try {
            insertAdapter.insert(rec);
            // Only reached when the insert did not throw; if it did throw, endTransaction runs
            // without this mark and the insert is rolled back.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the stored row selected by the record's package name with all eleven field values
     * from the record.
     */
    @Override
    public void update(final TaskRecord rec) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handle returns the number of rows it changed, but that count is dropped, so an
            // update that matches no row completes without any signal.
            updateAdapter.handle(rec);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Applies every record in the list inside a single transaction, so either all the updates are
     * kept or, if any one throws, none are.
     */
    @Override
    public void updateAll(final List<TaskRecord> recs) {
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // handleMultiple binds and runs the statement once per record in list order; an empty
            // list runs nothing and still commits.
            updateAdapter.handleMultiple(recs);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns every row that the decoded query yields, as a new list of fresh TaskRecord objects;
     * an empty result gives an empty list, never null.
     */
    @Override
    public List<TaskRecord> findAll() {
        final String sql = StringDecoder.decode("");
        // The second argument is the number of bind parameters; this query takes none.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 0);
        db.assertNotSuspendingTransaction();
        // The read runs inside a transaction so the cursor walk sees one consistent state of the
        // data while it runs.
        db.beginTransaction();
        try {
            // The false and null arguments ask for the cursor not to be copied and for no
            // cancellation signal.
            final Cursor _cursor = DBUtil.query(db, statement, false, null);
            try {
                // Column indices are resolved once by name before the loop, so row order in the
                // select does not matter, but a missing column throws before any row is read.
                final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNextRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfRetry = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                // getCount sizes the list to the exact number of rows, which avoids regrowing it
                // while rows are copied.
                final List<TaskRecord> _result = new ArrayList<TaskRecord>(_cursor.getCount());
                // moveToNext starts before the first row, so each row, including the first, is
                // visited exactly once.
                while (_cursor.moveToNext()) {
                    final TaskRecord _item = new TaskRecord();
                    final String _tmpPkgName;
                    // getString returns null for an SQL NULL, which matches the null handling on
                    // the write side for this field.
                    _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                    _item.setPkgName(_tmpPkgName);
                    final String _tmpAppName;
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                    _item.setAppName(_tmpAppName);
                    final int _tmpPriority;
                    // Priority, state and the counters are read as ints and the times and id as
                    // longs, mirroring the types bound on write.
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                    _item.setPriority(_tmpPriority);
                    final int _tmpState;
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                    _item.setState(_tmpState);
                    final long _tmpCreateTime;
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    _item.setCreateTime(_tmpCreateTime);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    _item.setUpdateTime(_tmpUpdateTime);
                    final long _tmpNextRetryTime;
                    _tmpNextRetryTime = _cursor.getLong(_cursorIndexOfNextRetryTime);
                    _item.setNextRetryTime(_tmpNextRetryTime);
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    final String _tmpNote;
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                    _item.setNote(_tmpNote);
                    final int _tmpRetry;
                    _tmpRetry = _cursor.getInt(_cursorIndexOfRetry);
                    _item.setRetry(_tmpRetry);
                    final int _tmpErrors;
                    _tmpErrors = _cursor.getInt(_cursorIndexOfErrors);
                    _item.setErrors(_tmpErrors);
                    _result.add(_item);
                }
                // Marked successful only after every row has been copied; an exception while
                // mapping skips this and the transaction ends unmarked.
                db.setTransactionSuccessful();
                return _result;
            } finally {
                // The inner finally closes the cursor and releases the pooled query before the
                // outer finally ends the transaction, so neither is left open on error.
                _cursor.close();
                statement.release();
            }
        } finally {
            // Runs last, after the cursor and query are released, whether the method returns or
            // throws.
            db.endTransaction();
        }
    }

    /**
     * Returns every row the decoded query yields for the given state value, built the same way as
     * in findAll.
     */
    @Override
    public List<TaskRecord> findByState(final int state) {
        final String sql = StringDecoder.decode("");
        // One bind parameter is declared here, and the state is bound to it below.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // Parameter positions start at 1; the int state is widened to long for binding.
        statement.bindLong(_argIndex, state);
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(db, statement, false, null);
            try {
                final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNextRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfRetry = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final List<TaskRecord> _result = new ArrayList<TaskRecord>(_cursor.getCount());
                while (_cursor.moveToNext()) {
                    final TaskRecord _item = new TaskRecord();
                    final String _tmpPkgName;
                    _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                    _item.setPkgName(_tmpPkgName);
                    final String _tmpAppName;
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                    _item.setAppName(_tmpAppName);
                    final int _tmpPriority;
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                    _item.setPriority(_tmpPriority);
                    final int _tmpState;
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                    _item.setState(_tmpState);
                    final long _tmpCreateTime;
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    _item.setCreateTime(_tmpCreateTime);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    _item.setUpdateTime(_tmpUpdateTime);
                    final long _tmpNextRetryTime;
                    _tmpNextRetryTime = _cursor.getLong(_cursorIndexOfNextRetryTime);
                    _item.setNextRetryTime(_tmpNextRetryTime);
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _item.setId(_tmpId);
                    final String _tmpNote;
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                    _item.setNote(_tmpNote);
                    final int _tmpRetry;
                    _tmpRetry = _cursor.getInt(_cursorIndexOfRetry);
                    _item.setRetry(_tmpRetry);
                    final int _tmpErrors;
                    _tmpErrors = _cursor.getInt(_cursorIndexOfErrors);
                    _item.setErrors(_tmpErrors);
                    _result.add(_item);
                }
                db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                statement.release();
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first row the query yields for the given package name, or null when there is
     * none.
     */
    @Override
    public TaskRecord findByPkgName(final String pkgName) {
        final String sql = StringDecoder.decode("");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // A null package name is bound as SQL NULL rather than passed to bindString, which does
        // not accept null.
        if (pkgName == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, pkgName);
        }
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(db, statement, false, null);
            try {
                final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNextRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfRetry = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final TaskRecord _result;
                // Only the first row is read, even if the query returns more; moveToFirst returns
                // false on an empty cursor.
                if (_cursor.moveToFirst()) {
                    _result = new TaskRecord();
                    final String _tmpPkgName;
                    _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                    _result.setPkgName(_tmpPkgName);
                    final String _tmpAppName;
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                    _result.setAppName(_tmpAppName);
                    final int _tmpPriority;
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                    _result.setPriority(_tmpPriority);
                    final int _tmpState;
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                    _result.setState(_tmpState);
                    final long _tmpCreateTime;
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    _result.setCreateTime(_tmpCreateTime);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    _result.setUpdateTime(_tmpUpdateTime);
                    final long _tmpNextRetryTime;
                    _tmpNextRetryTime = _cursor.getLong(_cursorIndexOfNextRetryTime);
                    _result.setNextRetryTime(_tmpNextRetryTime);
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final String _tmpNote;
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                    _result.setNote(_tmpNote);
                    final int _tmpRetry;
                    _tmpRetry = _cursor.getInt(_cursorIndexOfRetry);
                    _result.setRetry(_tmpRetry);
                    final int _tmpErrors;
                    _tmpErrors = _cursor.getInt(_cursorIndexOfErrors);
                    _result.setErrors(_tmpErrors);
                } else {
                    // No matching row leaves the result null, and the transaction is still marked
                    // successful.
                    _result = null;
                }
                // Reached on both the found and not-found paths, so an empty lookup commits
                // normally.
                db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                statement.release();
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Returns the first row the decoded query yields when given the string now, or null when the
     * cursor is empty.
     */
    @Override
    public TaskRecord findNextPending(final String now) {
        final String sql = StringDecoder.decode("");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // The argument is bound as text, not as a number; null is bound as SQL NULL.
        if (now == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, now);
        }
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            // Runs and maps exactly as findByPkgName does; only the SQL text and the bound value
            // differ.
            final Cursor _cursor = DBUtil.query(db, statement, false, null);
            try {
                final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNextRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfRetry = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final TaskRecord _result;
                // Any rows after the first are ignored, so which record comes back depends on the
                // order the query itself imposes.
                if (_cursor.moveToFirst()) {
                    _result = new TaskRecord();
                    final String _tmpPkgName;
                    _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                    _result.setPkgName(_tmpPkgName);
                    final String _tmpAppName;
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                    _result.setAppName(_tmpAppName);
                    final int _tmpPriority;
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                    _result.setPriority(_tmpPriority);
                    final int _tmpState;
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                    _result.setState(_tmpState);
                    final long _tmpCreateTime;
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    _result.setCreateTime(_tmpCreateTime);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    _result.setUpdateTime(_tmpUpdateTime);
                    final long _tmpNextRetryTime;
                    _tmpNextRetryTime = _cursor.getLong(_cursorIndexOfNextRetryTime);
                    _result.setNextRetryTime(_tmpNextRetryTime);
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final String _tmpNote;
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                    _result.setNote(_tmpNote);
                    final int _tmpRetry;
                    _tmpRetry = _cursor.getInt(_cursorIndexOfRetry);
                    _result.setRetry(_tmpRetry);
                    final int _tmpErrors;
                    _tmpErrors = _cursor.getInt(_cursorIndexOfErrors);
                    _result.setErrors(_tmpErrors);
                } else {
                    // An empty result gives null instead of an exception, so callers must check
                    // the returned value.
                    _result = null;
                }
                db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                statement.release();
            }
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Same shape as findNextPending: one text argument, first row or null, all inside a single
     * transaction.
     */
    @Override
    public TaskRecord findNextRetry(final String now) {
        final String sql = StringDecoder.decode("");
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        int _argIndex = 1;
        // Null and non-null values of now take different bind calls, just as they do in
        // findNextPending.
        if (now == null) {
            statement.bindNull(_argIndex);
        } else {
            statement.bindString(_argIndex, now);
        }
        db.assertNotSuspendingTransaction();
        db.beginTransaction();
        try {
            final Cursor _cursor = DBUtil.query(db, statement, false, null);
            try {
                final int _cursorIndexOfPkgName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfAppName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNextRetryTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfRetry = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final int _cursorIndexOfErrors = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(""));
                final TaskRecord _result;
                // Reads only the first row of the cursor; mapping fails with an exception if any
                // looked-up column is missing.
                if (_cursor.moveToFirst()) {
                    _result = new TaskRecord();
                    final String _tmpPkgName;
                    _tmpPkgName = _cursor.getString(_cursorIndexOfPkgName);
                    _result.setPkgName(_tmpPkgName);
                    final String _tmpAppName;
                    _tmpAppName = _cursor.getString(_cursorIndexOfAppName);
                    _result.setAppName(_tmpAppName);
                    final int _tmpPriority;
                    _tmpPriority = _cursor.getInt(_cursorIndexOfPriority);
                    _result.setPriority(_tmpPriority);
                    final int _tmpState;
                    _tmpState = _cursor.getInt(_cursorIndexOfState);
                    _result.setState(_tmpState);
                    final long _tmpCreateTime;
                    _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
                    _result.setCreateTime(_tmpCreateTime);
                    final long _tmpUpdateTime;
                    _tmpUpdateTime = _cursor.getLong(_cursorIndexOfUpdateTime);
                    _result.setUpdateTime(_tmpUpdateTime);
                    final long _tmpNextRetryTime;
                    _tmpNextRetryTime = _cursor.getLong(_cursorIndexOfNextRetryTime);
                    _result.setNextRetryTime(_tmpNextRetryTime);
                    final long _tmpId;
                    _tmpId = _cursor.getLong(_cursorIndexOfId);
                    _result.setId(_tmpId);
                    final String _tmpNote;
                    _tmpNote = _cursor.getString(_cursorIndexOfNote);
                    _result.setNote(_tmpNote);
                    final int _tmpRetry;
                    _tmpRetry = _cursor.getInt(_cursorIndexOfRetry);
                    _result.setRetry(_tmpRetry);
                    final int _tmpErrors;
                    _tmpErrors = _cursor.getInt(_cursorIndexOfErrors);
                    _result.setErrors(_tmpErrors);
                } else {
                    // When no row is returned, null flows out through the same commit and cleanup
                    // path as a found record.
                    _result = null;
                }
                db.setTransactionSuccessful();
                return _result;
            } finally {
                _cursor.close();
                statement.release();
            }
        } finally {
            // Closes the transaction opened for this lookup; since the query only reads,
            // committing or rolling back leaves the stored data the same.
            db.endTransaction();
        }
    }
}
