/*
 * Stores and reads dope-card settings rows and dope-card column rows through a Room database. Each
 * public operation takes a Continuation and runs its body through CoroutinesRoom.execute. The four
 * write operations pass true for the in-transaction flag and wrap their single statement in
 * beginTransaction, setTransactionSuccessful and endTransaction, so a failing statement leaves
 * nothing behind. Insert adapters and shared statements are built once in the constructor and
 * reused by every call; each delete or update call acquires its shared statement and releases it
 * afterwards. The read path turns one cursor row back into a DopeCardSettings, decoding enums from
 * their constant names and nullable booleans from 0/1 integers, and yields null when no row
 * matches.
 */
package de.midavia.beretta.ballistics_domain.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.midavia.beretta.ballistics_domain.database.Converters;
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardColumns;
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DopeCardSettingsDao_Impl implements DopeCardSettingsDao {
  // The database that every adapter, shared statement and query in this class is bound to and runs
  // against.
  private final RoomDatabase __db;

  // Writes a DopeCardSettings as one row; because the SQL is INSERT OR REPLACE, a row that
  // conflicts with an existing key replaces it instead of raising an error.
  private final EntityInsertionAdapter<DopeCardSettings> __insertionAdapterOfDopeCardSettings;

  // Writes DopeCardColumns rows with the same replace-on-conflict rule; the column name is stored
  // through Converters rather than bound directly.
  private final EntityInsertionAdapter<DopeCardColumns> __insertionAdapterOfDopeCardColumns;

  // Reused statement that deletes settings rows by profile id; it is acquired and released inside
  // deleteBase.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBase;

  // Reused statement that clears a profile's selectedBulletProfileId; it is acquired and released
  // inside deleteRefInProfile.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRefInProfile;

  // Used only to turn a column's name into the string stored in the columnName column.
  private final Converters __converters = new Converters();

  public DopeCardSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDopeCardSettings = new EntityInsertionAdapter<DopeCardSettings>(__db) {
      @Override
      public String createQuery() {
        // The column list and the fourteen placeholders must stay in the same order as the bind
        // indexes 1 to 14 below; adding a field means changing both.
        return "INSERT OR REPLACE INTO `DopeCardSettings` (`profileId`,`lengthUnit`,`startRange`,`endRange`,`increment`,`velocityUnit`,`energyUnit`,`pathUnit`,`dropUnit`,`zeroAdjustUnit`,`windDriftUnit`,`scopePrecision`,`showAdditionalDetails`,`roundToNearestClickValue`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DopeCardSettings value) {
        // profileId, startRange, endRange and increment are bound as primitives with no null
        // check; every other column may be bound as NULL.
        stmt.bindLong(1, value.getProfileId());
        if (value.getLengthUnit() == null) {
          stmt.bindNull(2);
        } else {
          // The enum is stored as its constant name, for example YARD becomes "YARD". Renaming a
          // constant would make rows saved earlier fail to decode, because the string-to-enum
          // switch throws on unknown text.
          stmt.bindString(2, __DopeCardSettings_LengthUnit_enumToString(value.getLengthUnit()));
        }
        stmt.bindLong(3, value.getStartRange());
        stmt.bindLong(4, value.getEndRange());
        stmt.bindLong(5, value.getIncrement());
        if (value.getVelocityUnit() == null) {
          stmt.bindNull(6);
        } else {
          // Velocity, energy, path, drop and scope precision are plain strings and are stored
          // unchanged.
          stmt.bindString(6, value.getVelocityUnit());
        }
        if (value.getEnergyUnit() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getEnergyUnit());
        }
        if (value.getPathUnit() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPathUnit());
        }
        if (value.getDropUnit() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDropUnit());
        }
        if (value.getZeroAdjustUnit() == null) {
          stmt.bindNull(10);
        } else {
          // Zero adjustment and wind drift share the ResultUnit mapping, so both columns hold one
          // of MILS, MOA, INCH or CLICKS, or NULL.
          stmt.bindString(10, __DopeCardSettings_ResultUnit_enumToString(value.getZeroAdjustUnit()));
        }
        if (value.getWindDriftUnit() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, __DopeCardSettings_ResultUnit_enumToString(value.getWindDriftUnit()));
        }
        if (value.getScopePrecision() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScopePrecision());
        }
        final Integer _tmp;
        // Keeps three states: a null Boolean becomes SQL NULL, true becomes 1 and false becomes 0,
        // so "unset" stays distinct from false when read back.
        _tmp = value.getShowAdditionalDetails() == null ? null : (value.getShowAdditionalDetails() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        final Integer _tmp_1;
        // Same three-state encoding as showAdditionalDetails, bound at index 14.
        _tmp_1 = value.getRoundToNearestClickValue() == null ? null : (value.getRoundToNearestClickValue() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
      }
    };
    this.__insertionAdapterOfDopeCardColumns = new EntityInsertionAdapter<DopeCardColumns>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DopeCardColumns` (`profileId`,`columnName`,`sortOrder`,`visible`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DopeCardColumns value) {
        stmt.bindLong(1, value.getProfileId());
        final String _tmp;
        // If the converter returns null for the column name, the column is bound as NULL rather
        // than as a string.
        _tmp = __converters.columnToDb(value.getColumnName());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        stmt.bindLong(3, value.getSortOrder());
        final int _tmp_1;
        // visible is a non-null boolean, so it is always stored as exactly 1 or 0.
        _tmp_1 = value.getVisible() ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteBase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every settings row whose profileId equals the bound value; matching no row is
        // not an error.
        final String _query = "DELETE FROM DopeCardSettings WHERE profileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRefInProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets selectedBulletProfileId to NULL in each Profile row whose current value equals the
        // bound id, and leaves the rows themselves in place.
        final String _query = "UPDATE Profile SET selectedBulletProfileId = NULL WHERE selectedBulletProfileId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object saveDopeCardSettings(final DopeCardSettings dopeCardSettings,
      final Continuation<? super Unit> $completion) {
    // true is the in-transaction flag, matching the explicit transaction opened inside the
    // callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // setTransactionSuccessful is reached only if the insert does not throw; endTransaction in
        // the finally block then commits, or rolls back when the flag was never set.
        __db.beginTransaction();
        try {
          __insertionAdapterOfDopeCardSettings.insert(dopeCardSettings);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertColumnData(final List<DopeCardColumns> dopeCardColumns,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is written inside one transaction, so if any row fails none of them
          // persist; an empty list inserts nothing and commits an empty transaction.
          __insertionAdapterOfDopeCardColumns.insert(dopeCardColumns);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBase(final int profileID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is released in the outer finally, so it is handed back even when
        // the update or the transaction throws and the next call can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBase.acquire();
        int _argIndex = 1;
        // The int id is widened to a long for the single placeholder at index 1.
        _stmt.bindLong(_argIndex, profileID);
        try {
          __db.beginTransaction();
          try {
            // The affected-row count returned here is discarded, so callers cannot tell whether
            // any row was deleted.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteBase.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRefInProfile(final int bulletID, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same acquire, bind, transaction and release pattern as deleteBase, but for the Profile
        // update statement.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRefInProfile.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, bulletID);
        try {
          __db.beginTransaction();
          try {
            // Zero matching Profile rows is not an error; the count of updated rows is not
            // returned.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteRefInProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getDopeCardSettingsOfProfile(final int profileId,
      final Continuation<? super DopeCardSettings> $completion) {
    // The query is built and its argument bound before execution is scheduled, so the callable
    // only has to run it.
    final String _sql = "SELECT * FROM DopeCardSettings WHERE profileId =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, profileId);
    // The cancellation signal is handed to both CoroutinesRoom.execute and DBUtil.query, so
    // cancelling the calling coroutine can abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false marks this as a read that does not need its own transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<DopeCardSettings>() {
      @Override
      public DopeCardSettings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          // Column positions are looked up by name once, before any row is read; if the result set
          // lacks one of these columns, this throws instead of returning partial data.
          final int _cursorIndexOfProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "profileId");
          final int _cursorIndexOfLengthUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "lengthUnit");
          final int _cursorIndexOfStartRange = CursorUtil.getColumnIndexOrThrow(_cursor, "startRange");
          final int _cursorIndexOfEndRange = CursorUtil.getColumnIndexOrThrow(_cursor, "endRange");
          final int _cursorIndexOfIncrement = CursorUtil.getColumnIndexOrThrow(_cursor, "increment");
          final int _cursorIndexOfVelocityUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "velocityUnit");
          final int _cursorIndexOfEnergyUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "energyUnit");
          final int _cursorIndexOfPathUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "pathUnit");
          final int _cursorIndexOfDropUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "dropUnit");
          final int _cursorIndexOfZeroAdjustUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "zeroAdjustUnit");
          final int _cursorIndexOfWindDriftUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "windDriftUnit");
          final int _cursorIndexOfScopePrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "scopePrecision");
          final int _cursorIndexOfShowAdditionalDetails = CursorUtil.getColumnIndexOrThrow(_cursor, "showAdditionalDetails");
          final int _cursorIndexOfRoundToNearestClickValue = CursorUtil.getColumnIndexOrThrow(_cursor, "roundToNearestClickValue");
          final DopeCardSettings _result;
          // Only the first row is mapped. Any further rows with the same profileId are ignored,
          // and an empty result produces null instead of an exception.
          if(_cursor.moveToFirst()) {
            final int _tmpProfileId;
            _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
            final DopeCardSettings.LengthUnit _tmpLengthUnit;
            // A NULL column reads as a null string, which the decoder maps to a null enum; any
            // unrecognised text throws IllegalArgumentException.
            _tmpLengthUnit = __DopeCardSettings_LengthUnit_stringToEnum(_cursor.getString(_cursorIndexOfLengthUnit));
            final int _tmpStartRange;
            _tmpStartRange = _cursor.getInt(_cursorIndexOfStartRange);
            final int _tmpEndRange;
            _tmpEndRange = _cursor.getInt(_cursorIndexOfEndRange);
            final int _tmpIncrement;
            _tmpIncrement = _cursor.getInt(_cursorIndexOfIncrement);
            final String _tmpVelocityUnit;
            if (_cursor.isNull(_cursorIndexOfVelocityUnit)) {
              _tmpVelocityUnit = null;
            } else {
              _tmpVelocityUnit = _cursor.getString(_cursorIndexOfVelocityUnit);
            }
            final String _tmpEnergyUnit;
            if (_cursor.isNull(_cursorIndexOfEnergyUnit)) {
              _tmpEnergyUnit = null;
            } else {
              _tmpEnergyUnit = _cursor.getString(_cursorIndexOfEnergyUnit);
            }
            final String _tmpPathUnit;
            if (_cursor.isNull(_cursorIndexOfPathUnit)) {
              _tmpPathUnit = null;
            } else {
              _tmpPathUnit = _cursor.getString(_cursorIndexOfPathUnit);
            }
            final String _tmpDropUnit;
            if (_cursor.isNull(_cursorIndexOfDropUnit)) {
              _tmpDropUnit = null;
            } else {
              _tmpDropUnit = _cursor.getString(_cursorIndexOfDropUnit);
            }
            final DopeCardSettings.ResultUnit _tmpZeroAdjustUnit;
            // Both ResultUnit columns use the same decoder as the write path, so they only accept
            // the four stored names or NULL.
            _tmpZeroAdjustUnit = __DopeCardSettings_ResultUnit_stringToEnum(_cursor.getString(_cursorIndexOfZeroAdjustUnit));
            final DopeCardSettings.ResultUnit _tmpWindDriftUnit;
            _tmpWindDriftUnit = __DopeCardSettings_ResultUnit_stringToEnum(_cursor.getString(_cursorIndexOfWindDriftUnit));
            final String _tmpScopePrecision;
            if (_cursor.isNull(_cursorIndexOfScopePrecision)) {
              _tmpScopePrecision = null;
            } else {
              _tmpScopePrecision = _cursor.getString(_cursorIndexOfScopePrecision);
            }
            final Boolean _tmpShowAdditionalDetails;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfShowAdditionalDetails)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfShowAdditionalDetails);
            }
            // Decoding example: stored 1 gives true, 0 gives false, any other non-zero such as 2
            // gives true, and NULL gives null.
            _tmpShowAdditionalDetails = _tmp == null ? null : _tmp != 0;
            final Boolean _tmpRoundToNearestClickValue;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRoundToNearestClickValue)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfRoundToNearestClickValue);
            }
            _tmpRoundToNearestClickValue = _tmp_1 == null ? null : _tmp_1 != 0;
            // The constructor arguments are passed in the same order as the table columns, so any
            // new field needs an argument in this position as well.
            _result = new DopeCardSettings(_tmpProfileId,_tmpLengthUnit,_tmpStartRange,_tmpEndRange,_tmpIncrement,_tmpVelocityUnit,_tmpEnergyUnit,_tmpPathUnit,_tmpDropUnit,_tmpZeroAdjustUnit,_tmpWindDriftUnit,_tmpScopePrecision,_tmpShowAdditionalDetails,_tmpRoundToNearestClickValue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the pooled query released in finally, so both happen whether
          // mapping succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Null passes through as null. The default branch throws if a LengthUnit constant is added
  // without a case here.
  private String __DopeCardSettings_LengthUnit_enumToString(
      final DopeCardSettings.LengthUnit _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case METERS: return "METERS";
      case YARD: return "YARD";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Every ResultUnit value maps to its own name; null stays null, and a constant missing from the
  // switch throws instead of being stored.
  private String __DopeCardSettings_ResultUnit_enumToString(
      final DopeCardSettings.ResultUnit _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case MILS: return "MILS";
      case MOA: return "MOA";
      case INCH: return "INCH";
      case CLICKS: return "CLICKS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // The match is exact and case-sensitive, so "meters" or "Meters" throws rather than decoding to
  // METERS.
  private DopeCardSettings.LengthUnit __DopeCardSettings_LengthUnit_stringToEnum(
      final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "METERS": return DopeCardSettings.LengthUnit.METERS;
      case "YARD": return DopeCardSettings.LengthUnit.YARD;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Accepts only the exact stored names MILS, MOA, INCH and CLICKS; any other non-null text
  // throws, which makes getDopeCardSettingsOfProfile fail for that row.
  private DopeCardSettings.ResultUnit __DopeCardSettings_ResultUnit_stringToEnum(
      final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "MILS": return DopeCardSettings.ResultUnit.MILS;
      case "MOA": return DopeCardSettings.ResultUnit.MOA;
      case "INCH": return DopeCardSettings.ResultUnit.INCH;
      case "CLICKS": return DopeCardSettings.ResultUnit.CLICKS;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Returns an empty list, meaning nothing has to be supplied from outside; the Converters
  // instance this class uses is created in its own field.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
