/*
 * Stores BulletProfile rows in a Room database, reads them back, and keeps two related tables in
 * step: the ProfileBulletProfileCrossRef link rows and the selectedBulletProfileId column of
 * Profile. Every write method here runs as a suspend call through CoroutinesRoom.execute, wrapped
 * in its own explicit transaction. The lookups by id and by cartridge return Flows that re-run
 * their query whenever the BulletProfile table changes; the distinct-by-cartridge lookup runs once
 * and can be cancelled. Each read builds a BulletProfile from thirteen columns found by name,
 * turning the integer flag into a boolean and the drag table text into a DragTable through the
 * private enum helpers. All adapters and statements are built once in the constructor and share
 * the one database handle.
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

import de.midavia.beretta.ballistics_domain.model.DragTable;
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile;
import de.midavia.beretta.ballistics_domain.model.profile.ProfileBulletProfileCrossRef;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BulletProfileDao_Impl implements BulletProfileDao {
  // Database handle used by every adapter, statement, transaction and query in this class.
  private final RoomDatabase __db;

  // Writes a whole BulletProfile with INSERT OR REPLACE and hands back the row id; only
  // saveBulletProfile uses it.
  private final EntityInsertionAdapter<BulletProfile> __insertionAdapterOfBulletProfile;

  // Writes one profile-to-bullet link row with INSERT OR IGNORE; only
  // insertProfileBulletProfileCrossRef uses it.
  private final EntityInsertionAdapter<ProfileBulletProfileCrossRef> __insertionAdapterOfProfileBulletProfileCrossRef;

  // Reusable statement that removes every link row pointing at one bullet profile id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBulletProfileCrossRef;

  // Reusable statement that removes the BulletProfile row itself by id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBase;

  // Reusable statement that clears the selected bullet in any Profile that points at one bullet
  // profile id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRefInProfile;

  // Only builds the insert adapters and shared statements against the given database; no SQL runs
  // until a DAO method is called.
  public BulletProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBulletProfile = new EntityInsertionAdapter<BulletProfile>(__db) {
      @Override
      public String createQuery() {
        // A zero id is turned into NULL by nullif, so the database picks the key; any other id is
        // written as given, and OR REPLACE then overwrites a row that conflicts with it. Example:
        // saving id 0 creates a new row, while saving id 5 again replaces row 5.
        return "INSERT OR REPLACE INTO `BulletProfile` (`bulletProfileId`,`bulletProfileName`,`manufacturer`,`cartridge`,`style`,`weight`,`ballisticCoefficient`,`ballisticCoefficientLastTrued`,`muzzleVelocity`,`muzzleVelocityLastTrued`,`diameter`,`truedForEliminator`,`dragTable`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BulletProfile value) {
        // Bind positions 1 to 13 must follow the column order in the INSERT text above; moving a
        // column in one place without the other would store values in the wrong columns.
        stmt.bindLong(1, value.getBulletProfileId());
        // Nullable text and Long fields are checked first, because bindString and bindLong take
        // non-null values; a null field is stored as SQL NULL.
        if (value.getBulletProfileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getBulletProfileName());
        }
        if (value.getManufacturer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getManufacturer());
        }
        if (value.getCartridge() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCartridge());
        }
        if (value.getStyle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStyle());
        }
        // The double fields (weight, ballistic coefficient, muzzle velocity, diameter) are
        // primitives, so they are bound directly with no null branch.
        stmt.bindDouble(6, value.getWeight());
        stmt.bindDouble(7, value.getBallisticCoefficient());
        if (value.getBallisticCoefficientLastTrued() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getBallisticCoefficientLastTrued());
        }
        stmt.bindDouble(9, value.getMuzzleVelocity());
        if (value.getMuzzleVelocityLastTrued() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMuzzleVelocityLastTrued());
        }
        stmt.bindDouble(11, value.getDiameter());
        final int _tmp;
        // The boolean is stored as 1 or 0, since SQLite has no boolean type; the readers below
        // turn it back with a non-zero test.
        _tmp = value.getTruedForEliminator() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // The drag table is stored as its name text, G1 or G7, so the stored value does not depend
        // on the enum's order.
        if (value.getDragTable() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, __DragTable_enumToString(value.getDragTable()));
        }
      }
    };
    this.__insertionAdapterOfProfileBulletProfileCrossRef = new EntityInsertionAdapter<ProfileBulletProfileCrossRef>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE makes a link row that breaks a key or uniqueness constraint a silent no-op
        // instead of an error, so inserting the same link twice leaves the first row in place.
        return "INSERT OR IGNORE INTO `ProfileBulletProfileCrossRef` (`id`,`bulletProfileId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProfileBulletProfileCrossRef value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getBulletProfileId());
      }
    };
    this.__preparedStmtOfDeleteBulletProfileCrossRef = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every link to one bullet profile at once, whichever profile it belongs to.
        final String _query = "DELETE FROM ProfileBulletProfileCrossRef WHERE bulletProfileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes only the BulletProfile row; links and profile selections are handled by the
        // other two statements.
        final String _query = "DELETE FROM BulletProfile WHERE bulletProfileId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRefInProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Sets the selection to NULL rather than deleting the Profile row, so profiles survive
        // when their selected bullet goes away.
        final String _query = "UPDATE Profile SET selectedBulletProfileId = NULL WHERE selectedBulletProfileId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object saveBulletProfile(final BulletProfile bulletProfile,
      final Continuation<? super Long> $completion) {
    // The true flag asks Room to run the callable as a write on its transaction executor; the
    // result reaches the caller through $completion once the insert has finished.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // An explicit transaction means a failure inside the insert skips
        // setTransactionSuccessful, and endTransaction then rolls the write back.
        __db.beginTransaction();
        try {
          // Returns the row id of the written row, so a caller saving with id 0 learns the key the
          // database assigned.
          final Long _result = __insertionAdapterOfBulletProfile.insertAndReturnId(bulletProfile);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs even when the insert throws, so the transaction is always closed; it commits only
          // if setTransactionSuccessful was reached.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertProfileBulletProfileCrossRef(
      final ProfileBulletProfileCrossRef profileBulletProfileCrossRef,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The insert result is not returned; an ignored duplicate and a new row both finish with
          // Unit.
          __insertionAdapterOfProfileBulletProfileCrossRef.insert(profileBulletProfileCrossRef);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBulletProfileCrossRef(final int bulletProfileId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the shared compiled statement, so it must be given back with release
        // after use or later calls cannot reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBulletProfileCrossRef.acquire();
        int _argIndex = 1;
        // The id is bound before the transaction starts; the statement has a single parameter, so
        // index 1 is the only slot.
        _stmt.bindLong(_argIndex, bulletProfileId);
        __db.beginTransaction();
        try {
          // The count of deleted rows is not used, so deleting an id with no links still completes
          // normally.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction in the same finally, so the statement is returned even
          // when the delete throws.
          __preparedStmtOfDeleteBulletProfileCrossRef.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBase(final int bulletProfileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBase.acquire();
        int _argIndex = 1;
        // Same pattern as the link delete: bind the one id, run it inside a transaction, then
        // release the shared statement in finally.
        _stmt.bindLong(_argIndex, bulletProfileId);
        __db.beginTransaction();
        try {
          // Deleting an id that does not exist changes no rows and is not treated as an error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBase.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRefInProfile(final int bulletProfileId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRefInProfile.acquire();
        int _argIndex = 1;
        // The bound id is compared against selectedBulletProfileId in Profile, not against any
        // BulletProfile column.
        _stmt.bindLong(_argIndex, bulletProfileId);
        __db.beginTransaction();
        try {
          // Every Profile whose selection matches is updated by this single statement, so several
          // profiles pointing at one bullet are all cleared together.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRefInProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Flow<BulletProfile> getBulletProfileById(final int bulletProfileId) {
    // IS compares like = for the integer id, but would also match a NULL id; the id is bound once,
    // up front, and reused on every re-run of the Flow.
    final String _sql = "SELECT * FROM BulletProfile WHERE bulletProfileId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bulletProfileId);
    // The Flow watches the BulletProfile table and re-runs the callable after each change to it;
    // false means each read runs outside a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BulletProfile"}, new Callable<BulletProfile>() {
      @Override
      public BulletProfile call() throws Exception {
        // Opens a fresh cursor on each re-run; the finally block below closes it even if mapping
        // throws.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the mapping survives a different column order from
          // SELECT *; a missing column throws instead of reading the wrong data.
          final int _cursorIndexOfBulletProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletProfileId");
          final int _cursorIndexOfBulletProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletProfileName");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "cartridge");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBallisticCoefficient = CursorUtil.getColumnIndexOrThrow(_cursor, "ballisticCoefficient");
          final int _cursorIndexOfBallisticCoefficientLastTrued = CursorUtil.getColumnIndexOrThrow(_cursor, "ballisticCoefficientLastTrued");
          final int _cursorIndexOfMuzzleVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "muzzleVelocity");
          final int _cursorIndexOfMuzzleVelocityLastTrued = CursorUtil.getColumnIndexOrThrow(_cursor, "muzzleVelocityLastTrued");
          final int _cursorIndexOfDiameter = CursorUtil.getColumnIndexOrThrow(_cursor, "diameter");
          final int _cursorIndexOfTruedForEliminator = CursorUtil.getColumnIndexOrThrow(_cursor, "truedForEliminator");
          final int _cursorIndexOfDragTable = CursorUtil.getColumnIndexOrThrow(_cursor, "dragTable");
          final BulletProfile _result;
          // Only the first matching row is read; the id is expected to match at most one row.
          if(_cursor.moveToFirst()) {
            final int _tmpBulletProfileId;
            _tmpBulletProfileId = _cursor.getInt(_cursorIndexOfBulletProfileId);
            final String _tmpBulletProfileName;
            // Nullable columns are checked with isNull before reading, because the primitive
            // cursor getters cannot report SQL NULL.
            if (_cursor.isNull(_cursorIndexOfBulletProfileName)) {
              _tmpBulletProfileName = null;
            } else {
              _tmpBulletProfileName = _cursor.getString(_cursorIndexOfBulletProfileName);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpStyle;
            if (_cursor.isNull(_cursorIndexOfStyle)) {
              _tmpStyle = null;
            } else {
              _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
            }
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpBallisticCoefficient;
            _tmpBallisticCoefficient = _cursor.getDouble(_cursorIndexOfBallisticCoefficient);
            // The two LastTrued columns come back as boxed Long so a NULL stays null instead of
            // becoming 0.
            final Long _tmpBallisticCoefficientLastTrued;
            if (_cursor.isNull(_cursorIndexOfBallisticCoefficientLastTrued)) {
              _tmpBallisticCoefficientLastTrued = null;
            } else {
              _tmpBallisticCoefficientLastTrued = _cursor.getLong(_cursorIndexOfBallisticCoefficientLastTrued);
            }
            final double _tmpMuzzleVelocity;
            _tmpMuzzleVelocity = _cursor.getDouble(_cursorIndexOfMuzzleVelocity);
            final Long _tmpMuzzleVelocityLastTrued;
            if (_cursor.isNull(_cursorIndexOfMuzzleVelocityLastTrued)) {
              _tmpMuzzleVelocityLastTrued = null;
            } else {
              _tmpMuzzleVelocityLastTrued = _cursor.getLong(_cursorIndexOfMuzzleVelocityLastTrued);
            }
            final double _tmpDiameter;
            _tmpDiameter = _cursor.getDouble(_cursorIndexOfDiameter);
            final boolean _tmpTruedForEliminator;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTruedForEliminator);
            // Any non-zero stored value becomes true; for example 1 and 2 both read as true and
            // only 0 reads as false.
            _tmpTruedForEliminator = _tmp != 0;
            final DragTable _tmpDragTable;
            // A NULL drag table gives a null DragTable; text other than G1 or G7 throws, which
            // ends this read with an error.
            _tmpDragTable = __DragTable_stringToEnum(_cursor.getString(_cursorIndexOfDragTable));
            _result = new BulletProfile(_tmpBulletProfileId,_tmpBulletProfileName,_tmpManufacturer,_tmpCartridge,_tmpStyle,_tmpWeight,_tmpBallisticCoefficient,_tmpBallisticCoefficientLastTrued,_tmpMuzzleVelocity,_tmpMuzzleVelocityLastTrued,_tmpDiameter,_tmpTruedForEliminator,_tmpDragTable);
          } else {
            // When no row has the id, the Flow emits null rather than failing, so collectors must
            // handle a missing profile.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query object stays in use for as long as the Flow can re-run, so it goes back to
      // Room's pool only when this callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<BulletProfile>> getBulletProfileByCartridge(final String cartridge) {
    // IS makes a null cartridge match rows whose cartridge is NULL, where = would match nothing.
    final String _sql = "SELECT * FROM BulletProfile WHERE cartridge IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Null is bound explicitly since bindString takes a non-null value; together with IS this lets
    // a null argument find profiles without a cartridge.
    if (cartridge == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cartridge);
    }
    // Like the id lookup, this Flow re-queries after any change to BulletProfile and emits the
    // full new list each time.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"BulletProfile"}, new Callable<List<BulletProfile>>() {
      @Override
      public List<BulletProfile> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBulletProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletProfileId");
          final int _cursorIndexOfBulletProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletProfileName");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "cartridge");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBallisticCoefficient = CursorUtil.getColumnIndexOrThrow(_cursor, "ballisticCoefficient");
          final int _cursorIndexOfBallisticCoefficientLastTrued = CursorUtil.getColumnIndexOrThrow(_cursor, "ballisticCoefficientLastTrued");
          final int _cursorIndexOfMuzzleVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "muzzleVelocity");
          final int _cursorIndexOfMuzzleVelocityLastTrued = CursorUtil.getColumnIndexOrThrow(_cursor, "muzzleVelocityLastTrued");
          final int _cursorIndexOfDiameter = CursorUtil.getColumnIndexOrThrow(_cursor, "diameter");
          final int _cursorIndexOfTruedForEliminator = CursorUtil.getColumnIndexOrThrow(_cursor, "truedForEliminator");
          final int _cursorIndexOfDragTable = CursorUtil.getColumnIndexOrThrow(_cursor, "dragTable");
          // The list is sized from the row count up front; an empty result gives an empty list,
          // never null.
          final List<BulletProfile> _result = new ArrayList<BulletProfile>(_cursor.getCount());
          // moveToNext starts before the first row, so every matching row is visited once, in the
          // order the query returns them.
          while(_cursor.moveToNext()) {
            final BulletProfile _item;
            final int _tmpBulletProfileId;
            _tmpBulletProfileId = _cursor.getInt(_cursorIndexOfBulletProfileId);
            final String _tmpBulletProfileName;
            if (_cursor.isNull(_cursorIndexOfBulletProfileName)) {
              _tmpBulletProfileName = null;
            } else {
              _tmpBulletProfileName = _cursor.getString(_cursorIndexOfBulletProfileName);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpStyle;
            if (_cursor.isNull(_cursorIndexOfStyle)) {
              _tmpStyle = null;
            } else {
              _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
            }
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpBallisticCoefficient;
            _tmpBallisticCoefficient = _cursor.getDouble(_cursorIndexOfBallisticCoefficient);
            final Long _tmpBallisticCoefficientLastTrued;
            if (_cursor.isNull(_cursorIndexOfBallisticCoefficientLastTrued)) {
              _tmpBallisticCoefficientLastTrued = null;
            } else {
              _tmpBallisticCoefficientLastTrued = _cursor.getLong(_cursorIndexOfBallisticCoefficientLastTrued);
            }
            final double _tmpMuzzleVelocity;
            _tmpMuzzleVelocity = _cursor.getDouble(_cursorIndexOfMuzzleVelocity);
            final Long _tmpMuzzleVelocityLastTrued;
            if (_cursor.isNull(_cursorIndexOfMuzzleVelocityLastTrued)) {
              _tmpMuzzleVelocityLastTrued = null;
            } else {
              _tmpMuzzleVelocityLastTrued = _cursor.getLong(_cursorIndexOfMuzzleVelocityLastTrued);
            }
            final double _tmpDiameter;
            _tmpDiameter = _cursor.getDouble(_cursorIndexOfDiameter);
            final boolean _tmpTruedForEliminator;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTruedForEliminator);
            _tmpTruedForEliminator = _tmp != 0;
            final DragTable _tmpDragTable;
            // The same DragTable conversion as the single-row reader, so one unknown text value
            // fails the whole list.
            _tmpDragTable = __DragTable_stringToEnum(_cursor.getString(_cursorIndexOfDragTable));
            _item = new BulletProfile(_tmpBulletProfileId,_tmpBulletProfileName,_tmpManufacturer,_tmpCartridge,_tmpStyle,_tmpWeight,_tmpBallisticCoefficient,_tmpBallisticCoefficientLastTrued,_tmpMuzzleVelocity,_tmpMuzzleVelocityLastTrued,_tmpDiameter,_tmpTruedForEliminator,_tmpDragTable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getDistinctBulletProfilesByCartridgeName(final String cartridgeName,
      final Continuation<? super List<BulletProfile>> $completion) {
    // With = a null cartridgeName matches no rows and the result is empty. GROUP BY keeps one row
    // per manufacturer, style and cartridge combination, and SQLite picks which row's other
    // columns, such as id and weight, are returned.
    final String _sql = "SELECT * FROM BulletProfile WHERE cartridge = ? GROUP BY manufacturer, style, cartridge";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cartridgeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cartridgeName);
    }
    // The cancellation signal lets Room stop the query if the calling coroutine is cancelled while
    // it runs.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Unlike the two Flow readers, this runs once and returns its list through $completion; false
    // means no transaction is opened.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BulletProfile>>() {
      @Override
      public List<BulletProfile> call() throws Exception {
        // The same signal is passed to the query, so cancelling the coroutine can abort the cursor
        // work itself.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, _cancellationSignal);
        try {
          final int _cursorIndexOfBulletProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletProfileId");
          final int _cursorIndexOfBulletProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "bulletProfileName");
          final int _cursorIndexOfManufacturer = CursorUtil.getColumnIndexOrThrow(_cursor, "manufacturer");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "cartridge");
          final int _cursorIndexOfStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "style");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfBallisticCoefficient = CursorUtil.getColumnIndexOrThrow(_cursor, "ballisticCoefficient");
          final int _cursorIndexOfBallisticCoefficientLastTrued = CursorUtil.getColumnIndexOrThrow(_cursor, "ballisticCoefficientLastTrued");
          final int _cursorIndexOfMuzzleVelocity = CursorUtil.getColumnIndexOrThrow(_cursor, "muzzleVelocity");
          final int _cursorIndexOfMuzzleVelocityLastTrued = CursorUtil.getColumnIndexOrThrow(_cursor, "muzzleVelocityLastTrued");
          final int _cursorIndexOfDiameter = CursorUtil.getColumnIndexOrThrow(_cursor, "diameter");
          final int _cursorIndexOfTruedForEliminator = CursorUtil.getColumnIndexOrThrow(_cursor, "truedForEliminator");
          final int _cursorIndexOfDragTable = CursorUtil.getColumnIndexOrThrow(_cursor, "dragTable");
          // Mapping per row matches getBulletProfileByCartridge; only the query text and the
          // one-shot delivery differ.
          final List<BulletProfile> _result = new ArrayList<BulletProfile>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BulletProfile _item;
            final int _tmpBulletProfileId;
            _tmpBulletProfileId = _cursor.getInt(_cursorIndexOfBulletProfileId);
            final String _tmpBulletProfileName;
            if (_cursor.isNull(_cursorIndexOfBulletProfileName)) {
              _tmpBulletProfileName = null;
            } else {
              _tmpBulletProfileName = _cursor.getString(_cursorIndexOfBulletProfileName);
            }
            final String _tmpManufacturer;
            if (_cursor.isNull(_cursorIndexOfManufacturer)) {
              _tmpManufacturer = null;
            } else {
              _tmpManufacturer = _cursor.getString(_cursorIndexOfManufacturer);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpStyle;
            if (_cursor.isNull(_cursorIndexOfStyle)) {
              _tmpStyle = null;
            } else {
              _tmpStyle = _cursor.getString(_cursorIndexOfStyle);
            }
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpBallisticCoefficient;
            _tmpBallisticCoefficient = _cursor.getDouble(_cursorIndexOfBallisticCoefficient);
            final Long _tmpBallisticCoefficientLastTrued;
            if (_cursor.isNull(_cursorIndexOfBallisticCoefficientLastTrued)) {
              _tmpBallisticCoefficientLastTrued = null;
            } else {
              _tmpBallisticCoefficientLastTrued = _cursor.getLong(_cursorIndexOfBallisticCoefficientLastTrued);
            }
            final double _tmpMuzzleVelocity;
            _tmpMuzzleVelocity = _cursor.getDouble(_cursorIndexOfMuzzleVelocity);
            final Long _tmpMuzzleVelocityLastTrued;
            if (_cursor.isNull(_cursorIndexOfMuzzleVelocityLastTrued)) {
              _tmpMuzzleVelocityLastTrued = null;
            } else {
              _tmpMuzzleVelocityLastTrued = _cursor.getLong(_cursorIndexOfMuzzleVelocityLastTrued);
            }
            final double _tmpDiameter;
            _tmpDiameter = _cursor.getDouble(_cursorIndexOfDiameter);
            final boolean _tmpTruedForEliminator;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfTruedForEliminator);
            _tmpTruedForEliminator = _tmp != 0;
            final DragTable _tmpDragTable;
            _tmpDragTable = __DragTable_stringToEnum(_cursor.getString(_cursorIndexOfDragTable));
            _item = new BulletProfile(_tmpBulletProfileId,_tmpBulletProfileName,_tmpManufacturer,_tmpCartridge,_tmpStyle,_tmpWeight,_tmpBallisticCoefficient,_tmpBallisticCoefficientLastTrued,_tmpMuzzleVelocity,_tmpMuzzleVelocityLastTrued,_tmpDiameter,_tmpTruedForEliminator,_tmpDragTable);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs only once, so the statement is released right after the cursor closes
          // instead of on finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBulletProfile(final int bulletProfileId,
      final Continuation<? super Unit> $completion) {
    // Runs the interface's default implementation with this object as receiver, so any DAO calls
    // it makes go through the methods of this class.
    return BulletProfileDao.DefaultImpls.deleteBulletProfile(this, bulletProfileId, $completion);
  }

  // Empty because no type converter class is needed; DragTable is handled by the two private
  // helpers below.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Turns a DragTable into the text stored in the dragTable column; null passes through as null so
  // the column can hold NULL.
  private String __DragTable_enumToString(final DragTable _value) {
    if (_value == null) {
      return null;
    }
    // Each constant is mapped by name, for example G7 becomes "G7"; the default branch throws for
    // any value outside G1 and G7.
    switch (_value) {
      case G1: return "G1";
      case G7: return "G7";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse of the helper above, used by all three readers; null text gives a null DragTable.
  private DragTable __DragTable_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    // Matching is exact and case-sensitive, so "G1" gives DragTable.G1 but "g1" reaches the
    // default branch and throws.
    switch (_value) {
      case "G1": return DragTable.G1;
      case "G7": return DragTable.G7;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
