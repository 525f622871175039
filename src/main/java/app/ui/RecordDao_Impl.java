package app.ui;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class RecordDao_Impl implements CleanCacheDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<CleanCacheEntity> __insertionAdapterOfCleanCacheEntity;

  public RecordDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCleanCacheEntity = new EntityInsertionAdapter<CleanCacheEntity>(__db) {
      @Override
      public String createQuery() {
        return StringDecoder.a("");
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CleanCacheEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getPackageName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPackageName());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
        if (value.getData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getData());
        }
        if (value.getFlags() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFlags());
        }
      }
    };
  }

  @Override
  public void insert(CleanCacheEntity... cleanCacheEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfCleanCacheEntity.insert(cleanCacheEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CleanCacheEntity> getAll() {
    final String _sql = StringDecoder.a("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
      final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
      final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
      final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
      final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
      final List<CleanCacheEntity> _result = new ArrayList<CleanCacheEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CleanCacheEntity _item;
        _item = new CleanCacheEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpPackageName;
        _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
        _item.setPackageName(_tmpPackageName);
        final String _tmpLabel;
        _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
        _item.setLabel(_tmpLabel);
        final String _tmpData;
        _tmpData = _cursor.getString(_cursorIndexOfData);
        _item.setData(_tmpData);
        final String _tmpFlags;
        _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
        _item.setFlags(_tmpFlags);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<String> getPackageNames() {
    final String _sql = StringDecoder.a("");
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final List<String> _result = new ArrayList<String>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final String _item;
          _item = _cursor.getString(0);
          _result.add(_item);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CleanCacheEntity> findEntries(List<String> labels, List<String> packages) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.a(""));
    _stringBuilder.append(StringDecoder.a(""));
    _stringBuilder.append(StringDecoder.a(""));
    final int _inputSize = labels.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringDecoder.a(""));
    final int _inputSize_1 = packages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(StringDecoder.a(""));
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : labels) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    for (String _item_1 : packages) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final List<CleanCacheEntity> _result = new ArrayList<CleanCacheEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CleanCacheEntity _item_2;
          _item_2 = new CleanCacheEntity();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item_2.setId(_tmpId);
          final String _tmpPackageName;
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
          _item_2.setPackageName(_tmpPackageName);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          _item_2.setLabel(_tmpLabel);
          final String _tmpData;
          _tmpData = _cursor.getString(_cursorIndexOfData);
          _item_2.setData(_tmpData);
          final String _tmpFlags;
          _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
          _item_2.setFlags(_tmpFlags);
          _result.add(_item_2);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CleanCacheEntity> findEntriesByPackage(List<String> labels, List<String> packages) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append(StringDecoder.a(""));
    _stringBuilder.append(StringDecoder.a(""));
    _stringBuilder.append(StringDecoder.a(""));
    final int _inputSize = labels.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(StringDecoder.a(""));
    final int _inputSize_1 = packages.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(StringDecoder.a(""));
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : labels) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    _argIndex = 1 + _inputSize;
    for (String _item_1 : packages) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final int _cursorIndexOfPackageName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final int _cursorIndexOfFlags = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.a(""));
        final List<CleanCacheEntity> _result = new ArrayList<CleanCacheEntity>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final CleanCacheEntity _item_2;
          _item_2 = new CleanCacheEntity();
          final int _tmpId;
          _tmpId = _cursor.getInt(_cursorIndexOfId);
          _item_2.setId(_tmpId);
          final String _tmpPackageName;
          _tmpPackageName = _cursor.getString(_cursorIndexOfPackageName);
          _item_2.setPackageName(_tmpPackageName);
          final String _tmpLabel;
          _tmpLabel = _cursor.getString(_cursorIndexOfLabel);
          _item_2.setLabel(_tmpLabel);
          final String _tmpData;
          _tmpData = _cursor.getString(_cursorIndexOfData);
          _item_2.setData(_tmpData);
          final String _tmpFlags;
          _tmpFlags = _cursor.getString(_cursorIndexOfFlags);
          _item_2.setFlags(_tmpFlags);
          _result.add(_item_2);
        }
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }
}
