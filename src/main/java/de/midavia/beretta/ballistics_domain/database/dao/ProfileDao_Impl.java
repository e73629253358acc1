/*
 * Stores and loads rifle profiles in a Room SQLite database, exposing writes as suspend calls and
 * reads as Flows. Writes go through two paths. One is an insertion adapter that flattens a Profile
 * and its three embedded groups into 30 bound columns. The other is four shared UPDATE/DELETE
 * statements, each run in its own transaction. Reads take two passes: they select Profile rows and
 * collect keys, then batch-load the selected bullet, the linked bullets, the dope card settings
 * and the dope card columns, and join them into RifleProfile objects. Each read flow re-runs
 * whenever any of the five tables it names changes. One Converters instance serves both writing
 * and reading, so the text stored for silhouettes and decimals is the text parsed back.
 */
package de.midavia.beretta.ballistics_domain.database.dao;

import android.database.Cursor;

import androidx.collection.LongSparseArray;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import de.midavia.beretta.ballistics_domain.database.Converters;
import de.midavia.beretta.ballistics_domain.model.DragTable;
import de.midavia.beretta.ballistics_domain.model.engine.Column;
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardColumns;
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings;
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile;
import de.midavia.beretta.ballistics_domain.model.profile.CartridgeData;
import de.midavia.beretta.ballistics_domain.model.profile.EnvironmentConditionsData;
import de.midavia.beretta.ballistics_domain.model.profile.Profile;
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile;
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements ProfileDao against a single RoomDatabase. Each instance owns its insertion adapter
 * and four shared statements, so every call on the same instance reuses those objects rather than
 * building new ones.
 */
@SuppressWarnings("unchecked")
public final class ProfileDao_Impl implements ProfileDao {
  /**
   * The database that every statement, query and transaction in this class runs against. It is set
   * once in the constructor and never replaced, so all transactions here nest on the same
   * connection handling.
   */
  private final RoomDatabase __db;

  /**
   * Writes one Profile per call using INSERT OR REPLACE. saveProfile is its only user, and it
   * relies on insertAndReturnId to report the row id of the row written.
   */
  private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

  /**
   * A single Converters instance shared by bind and by every cursor reader. Silhouette and
   * BigDecimal values pass through it in both directions, and fetched dope card columns go through
   * its toColumn, so a change to any converter affects stored and loaded data alike.
   */
  private final Converters __converters = new Converters();

  /**
   * Each SharedSQLiteStatement holds one compiled statement that callers take with acquire and
   * hand back with release. The methods below release in a finally block so the cached statement
   * stays available to the next caller even after a failure.
   */
  private final SharedSQLiteStatement __preparedStmtOfSaveSelectedBulletProfile;

  private final SharedSQLiteStatement __preparedStmtOfSetSortIndexOnProfile;

  private final SharedSQLiteStatement __preparedStmtOf_deleteCrossRef;

  private final SharedSQLiteStatement __preparedStmtOf_deleteProfileById;

  /**
   * Only wires the adapter and the four statements to the given database. No SQL runs here; each
   * query text is handed over through a createQuery override when the library asks for it.
   */
  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // The 30 placeholders are: 1 for id, 2 to 13 for the plain Profile columns, 14 to 21 for
        // the unit configuration, 22 to 24 for the cartridge and 25 to 30 for the environment.
        // nullif(?, 0) turns an id of 0 into NULL, so the key is left to the database. Any other
        // id, say 7, is written as given, and OR REPLACE makes the new row take the place of a row
        // that conflicts with it.
        return "INSERT OR REPLACE INTO `Profile` (`id`,`profileName`,`profileComment`,`silhouette`,`rifleName`,`scope_family`,`scope_name`,`scope_precision`,`useDensityAltitude`,`scopeHeightAboveBore`,`zeroDistance`,`selectedBulletProfileId`,`sortOrder`,`unitHeightAboveSeaLevel`,`unitTemperature`,`unitBarometricPressure`,`unitWindAngle`,`unitWindSpeed`,`unitScopeHeightAboveBore`,`unitZeroDistance`,`unitBulletWeight`,`name`,`diameter`,`type`,`heightAboveSeaLevel`,`temperature`,`relativeHumidity`,`barometricPressure`,`windSpeed`,`windAngle`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        // The id is always bound as a number, never as NULL from this side. Only the nullif in the
        // SQL turns the value 0 into NULL.
        stmt.bindLong(1, value.getId());
        // Each nullable field is split into bindNull or bindString, so a null in the model is
        // stored as SQL NULL rather than as text. The readers below reverse this with isNull
        // checks on the same columns.
        if (value.getProfileName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getProfileName());
        }
        if (value.getProfileComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProfileComment());
        }
        final String _tmp;
        // The silhouette is stored as whatever text fromSilhouette returns. A null result from the
        // converter is written as NULL, and toSilhouette turns that text back into a Silhouette
        // when rows are read.
        _tmp = __converters.fromSilhouette(value.getSilhouette());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        if (value.getRifleName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getRifleName());
        }
        if (value.getScopeFamily() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getScopeFamily());
        }
        if (value.getScopeName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getScopeName());
        }
        if (value.getScopePrecision() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getScopePrecision());
        }
        final int _tmp_1;
        // The boolean is stored as 1 or 0. The readers treat any non-zero integer as true, so only
        // the 0 written for false reads back as false.
        _tmp_1 = value.getUseDensityAltitude() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final String _tmp_2;
        // Decimal values are stored as text from fromBigDecimal rather than as SQLite REAL. This
        // keeps every digit the converter writes, and toBigDecimal parses it back on load.
        _tmp_2 = __converters.fromBigDecimal(value.getScopeHeightAboveBore());
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_2);
        }
        final String _tmp_3;
        _tmp_3 = __converters.fromBigDecimal(value.getZeroDistance());
        if (_tmp_3 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_3);
        }
        // A null selected bullet id is stored as NULL. The read path then skips the bullet lookup
        // for that row and returns no selected bullet.
        if (value.getSelectedBulletProfileId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSelectedBulletProfileId());
        }
        // A null sort order is stored as NULL. getProfiles() treats that as 9999 when ordering.
        if (value.getSortOrder() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getSortOrder());
        }
        // The embedded unit configuration fills slots 14 to 21. If the whole object is null, all
        // eight slots get NULL, and the reader maps eight NULLs back to a null object. A non-null
        // object whose eight fields are all null is stored the same way, so it also reads back as
        // null.
        final UnitConfigurationData _tmpUnitConfigurationData = value.getUnitConfigurationData();
        if (_tmpUnitConfigurationData != null) {
          if (_tmpUnitConfigurationData.getUnitHeightAboveSeaLevel() == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpUnitConfigurationData.getUnitHeightAboveSeaLevel());
          }
          if (_tmpUnitConfigurationData.getUnitTemperature() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpUnitConfigurationData.getUnitTemperature());
          }
          if (_tmpUnitConfigurationData.getUnitBarometricPressure() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpUnitConfigurationData.getUnitBarometricPressure());
          }
          if (_tmpUnitConfigurationData.getUnitWindAngle() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpUnitConfigurationData.getUnitWindAngle());
          }
          if (_tmpUnitConfigurationData.getUnitWindSpeed() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpUnitConfigurationData.getUnitWindSpeed());
          }
          if (_tmpUnitConfigurationData.getUnitScopeHeightAboveBore() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpUnitConfigurationData.getUnitScopeHeightAboveBore());
          }
          if (_tmpUnitConfigurationData.getUnitZeroDistance() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpUnitConfigurationData.getUnitZeroDistance());
          }
          if (_tmpUnitConfigurationData.getUnitBulletWeight() == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpUnitConfigurationData.getUnitBulletWeight());
          }
        } else {
          // All eight unit slots are bound on this branch too, so the statement never runs with a
          // placeholder left unset for a missing group.
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
        }
        // The cartridge group fills slots 22 to 24 as plain text. Its name column (slot 22) is the
        // one getProfiles(String) filters on.
        final CartridgeData _tmpCartridgeData = value.getCartridge();
        if (_tmpCartridgeData != null) {
          if (_tmpCartridgeData.getName() == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpCartridgeData.getName());
          }
          if (_tmpCartridgeData.getDiameter() == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpCartridgeData.getDiameter());
          }
          if (_tmpCartridgeData.getType() == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpCartridgeData.getType());
          }
        } else {
          // With no cartridge the three slots are NULL. On load, three NULLs become a null
          // CartridgeData.
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
        // The environment group fills slots 25 to 30, each a BigDecimal passed through
        // fromBigDecimal. As with the other groups, six NULLs here read back as a null
        // EnvironmentConditionsData.
        final EnvironmentConditionsData _tmpEnvironmentConditionsData = value.getEnvironmentConditions();
        if (_tmpEnvironmentConditionsData != null) {
          final String _tmp_4;
          _tmp_4 = __converters.fromBigDecimal(_tmpEnvironmentConditionsData.getHeightAboveSeaLevel());
          if (_tmp_4 == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmp_4);
          }
          final String _tmp_5;
          _tmp_5 = __converters.fromBigDecimal(_tmpEnvironmentConditionsData.getTemperature());
          if (_tmp_5 == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmp_5);
          }
          final String _tmp_6;
          _tmp_6 = __converters.fromBigDecimal(_tmpEnvironmentConditionsData.getRelativeHumidity());
          if (_tmp_6 == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmp_6);
          }
          final String _tmp_7;
          _tmp_7 = __converters.fromBigDecimal(_tmpEnvironmentConditionsData.getBarometricPressure());
          if (_tmp_7 == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmp_7);
          }
          final String _tmp_8;
          _tmp_8 = __converters.fromBigDecimal(_tmpEnvironmentConditionsData.getWindSpeed());
          if (_tmp_8 == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmp_8);
          }
          final String _tmp_9;
          _tmp_9 = __converters.fromBigDecimal(_tmpEnvironmentConditionsData.getWindAngle());
          if (_tmp_9 == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmp_9);
          }
        } else {
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
        }
      }
    };
    // The SET value is parameter 1 and the WHERE id is parameter 2. saveSelectedBulletProfile
    // binds them in that order.
    this.__preparedStmtOfSaveSelectedBulletProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Profile SET selectedBulletProfileId = ? WHERE id = ?";
        return _query;
      }
    };
    // Same shape as the bullet update: the new sortOrder is parameter 1 and the profile id is
    // parameter 2.
    this.__preparedStmtOfSetSortIndexOnProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Profile SET sortOrder = ? WHERE id = ?";
        return _query;
      }
    };
    // The bullet list fetch joins the junction's id column to profile ids. So this statement
    // removes every link between one profile and its bullets, and leaves the BulletProfile rows
    // themselves in place.
    this.__preparedStmtOf_deleteCrossRef = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProfileBulletProfileCrossRef WHERE id = ?";
        return _query;
      }
    };
    // This statement by itself touches only the Profile table. Rows in the other tables keyed by
    // the same id are not part of it.
    this.__preparedStmtOf_deleteProfileById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Profile WHERE id = ?";
        return _query;
      }
    };
  }

  /**
   * Returns the row id of the written row, from insertAndReturnId. For a profile passed with id 0,
   * that is the key the database chose, since nullif stored NULL in its place.
   */
  @Override
  public Object saveProfile(final Profile profile, final Continuation<? super Long> $completion) {
    // With inTransaction set to true, CoroutinesRoom.execute runs the callable off the calling
    // coroutine's thread. It resumes the coroutine with the callable's result or with its
    // exception.
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached. If insertAndReturnId
        // throws, endTransaction in the finally block rolls the insert back, and the exception
        // reaches the suspended caller.
        __db.beginTransaction();
        try {
          final Long _result = __insertionAdapterOfProfile.insertAndReturnId(profile);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  /**
   * Sets one profile's selected bullet id. A profileId that matches no row updates nothing and
   * raises no error, because the affected-row count from executeUpdateDelete is not checked.
   */
  @Override
  public Object saveSelectedBulletProfile(final int profileId, final int bulletProfileId,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is taken and bound before the transaction starts, and released only after
        // endTransaction. Releasing it earlier could hand it to another caller while this update
        // is still in flight.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSaveSelectedBulletProfile.acquire();
        int _argIndex = 1;
        // The bind order follows the SQL: bulletProfileId goes into SET and profileId into WHERE.
        // Swapping them would write the profile id into some other row's selection.
        _stmt.bindLong(_argIndex, bulletProfileId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, profileId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSaveSelectedBulletProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Stores an explicit sort position for one profile. Because sortOrder is a plain int here, this
   * path can never write NULL back; only saveProfile can clear the column. For example, calling it
   * with (5, 2) makes profile 5 sort before any profile left NULL, which sorts as 9999.
   */
  @Override
  public Object setSortIndexOnProfile(final int profileId, final int sortOrder,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetSortIndexOnProfile.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, sortOrder);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, profileId);
        // Same commit rule as the other writes: an exception from executeUpdateDelete skips
        // setTransactionSuccessful, so endTransaction rolls the update back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfSetSortIndexOnProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Unlinks all bullets from the given profile by deleting its junction rows. Its argument is the
   * profile id, matching the column the bullet list fetch joins on.
   */
  @Override
  public Object _deleteCrossRef(final int profileId, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOf_deleteCrossRef.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, profileId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOf_deleteCrossRef.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Deletes the single Profile row with this id. If no row has that id, the call finishes normally
   * with nothing changed.
   */
  @Override
  public Object _deleteProfileById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOf_deleteProfileById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOf_deleteProfileById.release(_stmt);
        }
      }
    }, $completion);
  }

  /**
   * Loads every profile with its selected bullet, linked bullets, dope card settings and dope card
   * columns, ordered by sort position. The list is emitted again whenever any of the five named
   * tables changes.
   */
  @Override
  public Flow<List<RifleProfile>> getProfiles() {
    // IFNULL puts profiles without a sort order at 9999. For example, rows with sortOrder 2, NULL
    // and 0 come out as 0, 2, then the NULL row. Rows with equal sort keys have no guaranteed
    // order between them.
    final String _sql = "SELECT * FROM Profile ORDER BY IFNULL(sortOrder, 9999) ASC";
    // The query takes no arguments. One acquired query object serves every re-run of this flow and
    // is released in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The flow watches these five tables. A write to any of them, including a bullet edit that
    // changes no profile, re-runs the callable and emits a fresh list.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"BulletProfile",
        "ProfileBulletProfileCrossRef","DopeCardSettings","DopeCardColumns","Profile"}, new Callable<List<RifleProfile>>() {
      @Override
      public List<RifleProfile> call() throws Exception {
        // The Profile select and the four relation fetches run inside one transaction, so every
        // part of the emitted list comes from the same database state.
        __db.beginTransaction();
        try {
          // The cursor is closed in the inner finally block, before endTransaction runs in the
          // outer one.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Column positions are looked up by name once per run. getColumnIndexOrThrow fails the
            // run if the selected table lacks any expected column.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
            final int _cursorIndexOfProfileComment = CursorUtil.getColumnIndexOrThrow(_cursor, "profileComment");
            final int _cursorIndexOfSilhouette = CursorUtil.getColumnIndexOrThrow(_cursor, "silhouette");
            final int _cursorIndexOfRifleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rifleName");
            final int _cursorIndexOfScopeFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_family");
            final int _cursorIndexOfScopeName = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_name");
            final int _cursorIndexOfScopePrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_precision");
            final int _cursorIndexOfUseDensityAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "useDensityAltitude");
            final int _cursorIndexOfScopeHeightAboveBore = CursorUtil.getColumnIndexOrThrow(_cursor, "scopeHeightAboveBore");
            final int _cursorIndexOfZeroDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "zeroDistance");
            final int _cursorIndexOfSelectedBulletProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedBulletProfileId");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfUnitHeightAboveSeaLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "unitHeightAboveSeaLevel");
            final int _cursorIndexOfUnitTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "unitTemperature");
            final int _cursorIndexOfUnitBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitBarometricPressure");
            final int _cursorIndexOfUnitWindAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "unitWindAngle");
            final int _cursorIndexOfUnitWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "unitWindSpeed");
            final int _cursorIndexOfUnitScopeHeightAboveBore = CursorUtil.getColumnIndexOrThrow(_cursor, "unitScopeHeightAboveBore");
            final int _cursorIndexOfUnitZeroDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "unitZeroDistance");
            final int _cursorIndexOfUnitBulletWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "unitBulletWeight");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDiameter = CursorUtil.getColumnIndexOrThrow(_cursor, "diameter");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHeightAboveSeaLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "heightAboveSeaLevel");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfRelativeHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeHumidity");
            final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
            final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "windSpeed");
            final int _cursorIndexOfWindAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "windAngle");
            // The first map is keyed by bullet profile id and gets one entry per distinct selected
            // bullet. The other three are keyed by profile id. All four start with empty values
            // that the fetch methods fill in.
            final LongSparseArray<BulletProfile> _collectionSelectedBulletProfile = new LongSparseArray<BulletProfile>();
            final LongSparseArray<ArrayList<BulletProfile>> _collectionBulletProfiles = new LongSparseArray<ArrayList<BulletProfile>>();
            final LongSparseArray<DopeCardSettings> _collectionDopeCardSettings = new LongSparseArray<DopeCardSettings>();
            final LongSparseArray<ArrayList<DopeCardColumns>> _collectionDopeCardColumns = new LongSparseArray<ArrayList<DopeCardColumns>>();
            // First pass: only keys are gathered here, so each relation can be loaded with one IN
            // query instead of one query per row.
            while (_cursor.moveToNext()) {
              // Profiles with no selected bullet add no key. Two profiles that select the same
              // bullet share a single key and a single fetched object.
              if (!_cursor.isNull(_cursorIndexOfSelectedBulletProfileId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfSelectedBulletProfileId);
                _collectionSelectedBulletProfile.put(_tmpKey, null);
              }
              // An empty list is created once per profile id. A repeated id would reuse the same
              // list rather than replace it.
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BulletProfile> _tmpBulletProfilesCollection = _collectionBulletProfiles.get(_tmpKey_1);
              if (_tmpBulletProfilesCollection == null) {
                _tmpBulletProfilesCollection = new ArrayList<BulletProfile>();
                _collectionBulletProfiles.put(_tmpKey_1, _tmpBulletProfilesCollection);
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              // The null value is a placeholder. It stays null if the settings fetch finds no row
              // for this profile.
              _collectionDopeCardSettings.put(_tmpKey_2, null);
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<DopeCardColumns> _tmpDopeCardColumnsCollection = _collectionDopeCardColumns.get(_tmpKey_3);
              if (_tmpDopeCardColumnsCollection == null) {
                _tmpDopeCardColumnsCollection = new ArrayList<DopeCardColumns>();
                _collectionDopeCardColumns.put(_tmpKey_3, _tmpDopeCardColumnsCollection);
              }
            }
            // Rewinds the cursor to before its first row. Without this, the second moveToNext loop
            // would start past the end and produce an empty list.
            _cursor.moveToPosition(-1);
            // All four fetches must finish before the second pass, because that pass only reads
            // the filled maps. The fetches do not depend on each other, so their order among
            // themselves does not matter.
            __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile(_collectionSelectedBulletProfile);
            __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile_1(_collectionBulletProfiles);
            __fetchRelationshipDopeCardSettingsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardSettings(_collectionDopeCardSettings);
            __fetchRelationshipDopeCardColumnsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardColumns(_collectionDopeCardColumns);
            // The list is sized to the row count, since the second pass adds exactly one
            // RifleProfile per row.
            final List<RifleProfile> _result = new ArrayList<RifleProfile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Profile _tmpProfile;
              final boolean _tmp;
              // The profile becomes null only when every one of the 30 columns is NULL. A single
              // non-NULL column, even just a comment, produces a Profile object.
              _tmp = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfProfileName) && _cursor.isNull(_cursorIndexOfProfileComment) && _cursor.isNull(_cursorIndexOfSilhouette) && _cursor.isNull(_cursorIndexOfRifleName) && _cursor.isNull(_cursorIndexOfScopeFamily) && _cursor.isNull(_cursorIndexOfScopeName) && _cursor.isNull(_cursorIndexOfScopePrecision) && _cursor.isNull(_cursorIndexOfUseDensityAltitude) && _cursor.isNull(_cursorIndexOfScopeHeightAboveBore) && _cursor.isNull(_cursorIndexOfZeroDistance) && _cursor.isNull(_cursorIndexOfSelectedBulletProfileId) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfUnitHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfUnitTemperature) && _cursor.isNull(_cursorIndexOfUnitBarometricPressure) && _cursor.isNull(_cursorIndexOfUnitWindAngle) && _cursor.isNull(_cursorIndexOfUnitWindSpeed) && _cursor.isNull(_cursorIndexOfUnitScopeHeightAboveBore) && _cursor.isNull(_cursorIndexOfUnitZeroDistance) && _cursor.isNull(_cursorIndexOfUnitBulletWeight) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDiameter) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfRelativeHumidity) && _cursor.isNull(_cursorIndexOfBarometricPressure) && _cursor.isNull(_cursorIndexOfWindSpeed) && _cursor.isNull(_cursorIndexOfWindAngle);
              if (_tmp) {
                _tmpProfile = null;
              } else {
                final int _tmpId;
                // The id is read as an int even though the relation keys use the same column as a
                // long.
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpProfileName;
                if (_cursor.isNull(_cursorIndexOfProfileName)) {
                  _tmpProfileName = null;
                } else {
                  _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                }
                final String _tmpProfileComment;
                if (_cursor.isNull(_cursorIndexOfProfileComment)) {
                  _tmpProfileComment = null;
                } else {
                  _tmpProfileComment = _cursor.getString(_cursorIndexOfProfileComment);
                }
                final Profile.Silhouette _tmpSilhouette;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSilhouette)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfSilhouette);
                }
                // The nullable text goes to toSilhouette unchanged, so the converter decides what
                // a NULL column becomes.
                _tmpSilhouette = __converters.toSilhouette(_tmp_1);
                final String _tmpRifleName;
                if (_cursor.isNull(_cursorIndexOfRifleName)) {
                  _tmpRifleName = null;
                } else {
                  _tmpRifleName = _cursor.getString(_cursorIndexOfRifleName);
                }
                final String _tmpScopeFamily;
                if (_cursor.isNull(_cursorIndexOfScopeFamily)) {
                  _tmpScopeFamily = null;
                } else {
                  _tmpScopeFamily = _cursor.getString(_cursorIndexOfScopeFamily);
                }
                final String _tmpScopeName;
                if (_cursor.isNull(_cursorIndexOfScopeName)) {
                  _tmpScopeName = null;
                } else {
                  _tmpScopeName = _cursor.getString(_cursorIndexOfScopeName);
                }
                final String _tmpScopePrecision;
                if (_cursor.isNull(_cursorIndexOfScopePrecision)) {
                  _tmpScopePrecision = null;
                } else {
                  _tmpScopePrecision = _cursor.getString(_cursorIndexOfScopePrecision);
                }
                final boolean _tmpUseDensityAltitude;
                final int _tmp_2;
                // Any non-zero value means true. A stored 1 reads as true and 0 as false.
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseDensityAltitude);
                _tmpUseDensityAltitude = _tmp_2 != 0;
                final BigDecimal _tmpScopeHeightAboveBore;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfScopeHeightAboveBore)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfScopeHeightAboveBore);
                }
                // The stored text, or null, is parsed by toBigDecimal, the mirror of
                // fromBigDecimal used in bind.
                _tmpScopeHeightAboveBore = __converters.toBigDecimal(_tmp_3);
                final BigDecimal _tmpZeroDistance;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfZeroDistance)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfZeroDistance);
                }
                _tmpZeroDistance = __converters.toBigDecimal(_tmp_4);
                // This is the same column the first pass used as a key. Here it is kept on the
                // Profile itself as a nullable Integer.
                final Integer _tmpSelectedBulletProfileId;
                if (_cursor.isNull(_cursorIndexOfSelectedBulletProfileId)) {
                  _tmpSelectedBulletProfileId = null;
                } else {
                  _tmpSelectedBulletProfileId = _cursor.getInt(_cursorIndexOfSelectedBulletProfileId);
                }
                final Integer _tmpSortOrder;
                if (_cursor.isNull(_cursorIndexOfSortOrder)) {
                  _tmpSortOrder = null;
                } else {
                  _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                }
                final UnitConfigurationData _tmpUnitConfigurationData;
                final boolean _tmp_5;
                // The unit configuration is null only if all eight unit columns are NULL. With
                // unitTemperature set and the other seven NULL, it is built with one value and
                // seven nulls.
                _tmp_5 = _cursor.isNull(_cursorIndexOfUnitHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfUnitTemperature) && _cursor.isNull(_cursorIndexOfUnitBarometricPressure) && _cursor.isNull(_cursorIndexOfUnitWindAngle) && _cursor.isNull(_cursorIndexOfUnitWindSpeed) && _cursor.isNull(_cursorIndexOfUnitScopeHeightAboveBore) && _cursor.isNull(_cursorIndexOfUnitZeroDistance) && _cursor.isNull(_cursorIndexOfUnitBulletWeight);
                if (_tmp_5) {
                  _tmpUnitConfigurationData = null;
                } else {
                  final String _tmpUnitHeightAboveSeaLevel;
                  if (_cursor.isNull(_cursorIndexOfUnitHeightAboveSeaLevel)) {
                    _tmpUnitHeightAboveSeaLevel = null;
                  } else {
                    _tmpUnitHeightAboveSeaLevel = _cursor.getString(_cursorIndexOfUnitHeightAboveSeaLevel);
                  }
                  final String _tmpUnitTemperature;
                  if (_cursor.isNull(_cursorIndexOfUnitTemperature)) {
                    _tmpUnitTemperature = null;
                  } else {
                    _tmpUnitTemperature = _cursor.getString(_cursorIndexOfUnitTemperature);
                  }
                  final String _tmpUnitBarometricPressure;
                  if (_cursor.isNull(_cursorIndexOfUnitBarometricPressure)) {
                    _tmpUnitBarometricPressure = null;
                  } else {
                    _tmpUnitBarometricPressure = _cursor.getString(_cursorIndexOfUnitBarometricPressure);
                  }
                  final String _tmpUnitWindAngle;
                  if (_cursor.isNull(_cursorIndexOfUnitWindAngle)) {
                    _tmpUnitWindAngle = null;
                  } else {
                    _tmpUnitWindAngle = _cursor.getString(_cursorIndexOfUnitWindAngle);
                  }
                  final String _tmpUnitWindSpeed;
                  if (_cursor.isNull(_cursorIndexOfUnitWindSpeed)) {
                    _tmpUnitWindSpeed = null;
                  } else {
                    _tmpUnitWindSpeed = _cursor.getString(_cursorIndexOfUnitWindSpeed);
                  }
                  final String _tmpUnitScopeHeightAboveBore;
                  if (_cursor.isNull(_cursorIndexOfUnitScopeHeightAboveBore)) {
                    _tmpUnitScopeHeightAboveBore = null;
                  } else {
                    _tmpUnitScopeHeightAboveBore = _cursor.getString(_cursorIndexOfUnitScopeHeightAboveBore);
                  }
                  final String _tmpUnitZeroDistance;
                  if (_cursor.isNull(_cursorIndexOfUnitZeroDistance)) {
                    _tmpUnitZeroDistance = null;
                  } else {
                    _tmpUnitZeroDistance = _cursor.getString(_cursorIndexOfUnitZeroDistance);
                  }
                  final String _tmpUnitBulletWeight;
                  if (_cursor.isNull(_cursorIndexOfUnitBulletWeight)) {
                    _tmpUnitBulletWeight = null;
                  } else {
                    _tmpUnitBulletWeight = _cursor.getString(_cursorIndexOfUnitBulletWeight);
                  }
                  _tmpUnitConfigurationData = new UnitConfigurationData(_tmpUnitHeightAboveSeaLevel,_tmpUnitTemperature,_tmpUnitBarometricPressure,_tmpUnitWindAngle,_tmpUnitWindSpeed,_tmpUnitScopeHeightAboveBore,_tmpUnitZeroDistance,_tmpUnitBulletWeight);
                }
                final CartridgeData _tmpCartridgeData;
                final boolean _tmp_6;
                // The cartridge is null only when name, diameter and type are all NULL. For
                // example, name set with diameter and type NULL gives a CartridgeData with two
                // null fields.
                _tmp_6 = _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDiameter) && _cursor.isNull(_cursorIndexOfType);
                if (_tmp_6) {
                  _tmpCartridgeData = null;
                } else {
                  final String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                  } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                  }
                  final String _tmpDiameter;
                  if (_cursor.isNull(_cursorIndexOfDiameter)) {
                    _tmpDiameter = null;
                  } else {
                    _tmpDiameter = _cursor.getString(_cursorIndexOfDiameter);
                  }
                  final String _tmpType;
                  if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                  } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                  }
                  _tmpCartridgeData = new CartridgeData(_tmpName,_tmpDiameter,_tmpType);
                }
                final EnvironmentConditionsData _tmpEnvironmentConditionsData;
                final boolean _tmp_7;
                // All six environment columns must be NULL for a null group. Otherwise each field
                // is parsed through toBigDecimal separately.
                _tmp_7 = _cursor.isNull(_cursorIndexOfHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfRelativeHumidity) && _cursor.isNull(_cursorIndexOfBarometricPressure) && _cursor.isNull(_cursorIndexOfWindSpeed) && _cursor.isNull(_cursorIndexOfWindAngle);
                if (_tmp_7) {
                  _tmpEnvironmentConditionsData = null;
                } else {
                  final BigDecimal _tmpHeightAboveSeaLevel;
                  final String _tmp_8;
                  if (_cursor.isNull(_cursorIndexOfHeightAboveSeaLevel)) {
                    _tmp_8 = null;
                  } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfHeightAboveSeaLevel);
                  }
                  _tmpHeightAboveSeaLevel = __converters.toBigDecimal(_tmp_8);
                  final BigDecimal _tmpTemperature;
                  final String _tmp_9;
                  if (_cursor.isNull(_cursorIndexOfTemperature)) {
                    _tmp_9 = null;
                  } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfTemperature);
                  }
                  _tmpTemperature = __converters.toBigDecimal(_tmp_9);
                  final BigDecimal _tmpRelativeHumidity;
                  final String _tmp_10;
                  if (_cursor.isNull(_cursorIndexOfRelativeHumidity)) {
                    _tmp_10 = null;
                  } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfRelativeHumidity);
                  }
                  _tmpRelativeHumidity = __converters.toBigDecimal(_tmp_10);
                  final BigDecimal _tmpBarometricPressure;
                  final String _tmp_11;
                  if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
                    _tmp_11 = null;
                  } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfBarometricPressure);
                  }
                  _tmpBarometricPressure = __converters.toBigDecimal(_tmp_11);
                  final BigDecimal _tmpWindSpeed;
                  final String _tmp_12;
                  if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
                    _tmp_12 = null;
                  } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfWindSpeed);
                  }
                  _tmpWindSpeed = __converters.toBigDecimal(_tmp_12);
                  final BigDecimal _tmpWindAngle;
                  final String _tmp_13;
                  if (_cursor.isNull(_cursorIndexOfWindAngle)) {
                    _tmp_13 = null;
                  } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfWindAngle);
                  }
                  _tmpWindAngle = __converters.toBigDecimal(_tmp_13);
                  _tmpEnvironmentConditionsData = new EnvironmentConditionsData(_tmpHeightAboveSeaLevel,_tmpTemperature,_tmpRelativeHumidity,_tmpBarometricPressure,_tmpWindSpeed,_tmpWindAngle);
                }
                // The constructor order differs from the column order. The unit group is the 6th
                // argument, the cartridge the 10th and the environment the 11th, each placed among
                // the plain fields, so a new column needs care in both places.
                _tmpProfile = new Profile(_tmpId,_tmpProfileName,_tmpProfileComment,_tmpSilhouette,_tmpRifleName,_tmpUnitConfigurationData,_tmpScopeFamily,_tmpScopeName,_tmpScopePrecision,_tmpCartridgeData,_tmpEnvironmentConditionsData,_tmpUseDensityAltitude,_tmpScopeHeightAboveBore,_tmpZeroDistance,_tmpSelectedBulletProfileId,_tmpSortOrder);
              }
              final BulletProfile _tmpSelectedBulletProfile;
              // If the selected bullet id points to a bullet row that does not exist, the
              // placeholder is still null and the RifleProfile gets no selected bullet.
              if (!_cursor.isNull(_cursorIndexOfSelectedBulletProfileId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfSelectedBulletProfileId);
                _tmpSelectedBulletProfile = _collectionSelectedBulletProfile.get(_tmpKey_4);
              } else {
                _tmpSelectedBulletProfile = null;
              }
              ArrayList<BulletProfile> _tmpBulletProfilesCollection_1;
              // A profile with no junction rows gets the empty list made in the first pass, never
              // null.
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
              _tmpBulletProfilesCollection_1 = _collectionBulletProfiles.get(_tmpKey_5);
              if (_tmpBulletProfilesCollection_1 == null) {
                _tmpBulletProfilesCollection_1 = new ArrayList<BulletProfile>();
              }
              final DopeCardSettings _tmpDopeCardSettings;
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
              // Null when no DopeCardSettings row exists for this profile.
              _tmpDopeCardSettings = _collectionDopeCardSettings.get(_tmpKey_6);
              ArrayList<DopeCardColumns> _tmpDopeCardColumnsCollection_1;
              final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
              _tmpDopeCardColumnsCollection_1 = _collectionDopeCardColumns.get(_tmpKey_7);
              if (_tmpDopeCardColumnsCollection_1 == null) {
                _tmpDopeCardColumnsCollection_1 = new ArrayList<DopeCardColumns>();
              }
              // A RifleProfile is added for every cursor row, even one whose Profile came out
              // null, so the list length always equals the row count.
              final RifleProfile _item = new RifleProfile(_tmpProfile,_tmpSelectedBulletProfile,_tmpBulletProfilesCollection_1,_tmpDopeCardSettings,_tmpDopeCardColumnsCollection_1);
              _result.add(_item);
            }
            // The read-only transaction is marked successful and closed, and the cursor is closed
            // first by the inner finally block. The same list object is returned to the flow.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query only when this callable is finalized. The query object
        // therefore lives as long as the flow's callable, not as long as one run.
        _statement.release();
      }
    });
  }

  /**
   * Runs the same two-step load as getProfiles(), limited to profiles whose cartridge name column
   * equals the argument. This query has no ORDER BY, so the order of the emitted list is not
   * fixed.
   */
  @Override
  public Flow<List<RifleProfile>> getProfiles(final String cartridgeName) {
    final String _sql = "SELECT * FROM Profile WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument is bound once, when the flow is built. Every later re-run reuses this binding.
    // A null argument is bound as SQL NULL.
    if (cartridgeName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cartridgeName);
    }
    // Watches the same five tables as the unfiltered query. A change to a profile that does not
    // match the filter still triggers a re-run, which emits the same matching rows again.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"BulletProfile",
        "ProfileBulletProfileCrossRef","DopeCardSettings","DopeCardColumns","Profile"}, new Callable<List<RifleProfile>>() {
      @Override
      public List<RifleProfile> call() throws Exception {
        __db.beginTransaction();
        try {
          // Same transaction and cursor order as getProfiles(): both finally blocks unwind with
          // the cursor closed before the transaction ends.
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
            final int _cursorIndexOfProfileComment = CursorUtil.getColumnIndexOrThrow(_cursor, "profileComment");
            final int _cursorIndexOfSilhouette = CursorUtil.getColumnIndexOrThrow(_cursor, "silhouette");
            final int _cursorIndexOfRifleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rifleName");
            final int _cursorIndexOfScopeFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_family");
            final int _cursorIndexOfScopeName = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_name");
            final int _cursorIndexOfScopePrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_precision");
            final int _cursorIndexOfUseDensityAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "useDensityAltitude");
            final int _cursorIndexOfScopeHeightAboveBore = CursorUtil.getColumnIndexOrThrow(_cursor, "scopeHeightAboveBore");
            final int _cursorIndexOfZeroDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "zeroDistance");
            final int _cursorIndexOfSelectedBulletProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedBulletProfileId");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfUnitHeightAboveSeaLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "unitHeightAboveSeaLevel");
            final int _cursorIndexOfUnitTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "unitTemperature");
            final int _cursorIndexOfUnitBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitBarometricPressure");
            final int _cursorIndexOfUnitWindAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "unitWindAngle");
            final int _cursorIndexOfUnitWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "unitWindSpeed");
            final int _cursorIndexOfUnitScopeHeightAboveBore = CursorUtil.getColumnIndexOrThrow(_cursor, "unitScopeHeightAboveBore");
            final int _cursorIndexOfUnitZeroDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "unitZeroDistance");
            final int _cursorIndexOfUnitBulletWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "unitBulletWeight");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDiameter = CursorUtil.getColumnIndexOrThrow(_cursor, "diameter");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHeightAboveSeaLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "heightAboveSeaLevel");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfRelativeHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeHumidity");
            final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
            final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "windSpeed");
            final int _cursorIndexOfWindAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "windAngle");
            final LongSparseArray<BulletProfile> _collectionSelectedBulletProfile = new LongSparseArray<BulletProfile>();
            final LongSparseArray<ArrayList<BulletProfile>> _collectionBulletProfiles = new LongSparseArray<ArrayList<BulletProfile>>();
            final LongSparseArray<DopeCardSettings> _collectionDopeCardSettings = new LongSparseArray<DopeCardSettings>();
            final LongSparseArray<ArrayList<DopeCardColumns>> _collectionDopeCardColumns = new LongSparseArray<ArrayList<DopeCardColumns>>();
            // Key collection is the same as in getProfiles(). It covers only the filtered rows, so
            // the relation fetches ask for the matching profiles only.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfSelectedBulletProfileId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfSelectedBulletProfileId);
                _collectionSelectedBulletProfile.put(_tmpKey, null);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BulletProfile> _tmpBulletProfilesCollection = _collectionBulletProfiles.get(_tmpKey_1);
              if (_tmpBulletProfilesCollection == null) {
                _tmpBulletProfilesCollection = new ArrayList<BulletProfile>();
                _collectionBulletProfiles.put(_tmpKey_1, _tmpBulletProfilesCollection);
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionDopeCardSettings.put(_tmpKey_2, null);
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<DopeCardColumns> _tmpDopeCardColumnsCollection = _collectionDopeCardColumns.get(_tmpKey_3);
              if (_tmpDopeCardColumnsCollection == null) {
                _tmpDopeCardColumnsCollection = new ArrayList<DopeCardColumns>();
                _collectionDopeCardColumns.put(_tmpKey_3, _tmpDopeCardColumnsCollection);
              }
            }
            // Rewinds so that the building loop sees the first matching row again after the key
            // pass.
            _cursor.moveToPosition(-1);
            __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile(_collectionSelectedBulletProfile);
            __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile_1(_collectionBulletProfiles);
            __fetchRelationshipDopeCardSettingsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardSettings(_collectionDopeCardSettings);
            __fetchRelationshipDopeCardColumnsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardColumns(_collectionDopeCardColumns);
            final List<RifleProfile> _result = new ArrayList<RifleProfile>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final Profile _tmpProfile;
              final boolean _tmp;
              // For a matching row the name column is set, so this all-NULL test cannot be true
              // here; every emitted item has a non-null Profile.
              _tmp = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfProfileName) && _cursor.isNull(_cursorIndexOfProfileComment) && _cursor.isNull(_cursorIndexOfSilhouette) && _cursor.isNull(_cursorIndexOfRifleName) && _cursor.isNull(_cursorIndexOfScopeFamily) && _cursor.isNull(_cursorIndexOfScopeName) && _cursor.isNull(_cursorIndexOfScopePrecision) && _cursor.isNull(_cursorIndexOfUseDensityAltitude) && _cursor.isNull(_cursorIndexOfScopeHeightAboveBore) && _cursor.isNull(_cursorIndexOfZeroDistance) && _cursor.isNull(_cursorIndexOfSelectedBulletProfileId) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfUnitHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfUnitTemperature) && _cursor.isNull(_cursorIndexOfUnitBarometricPressure) && _cursor.isNull(_cursorIndexOfUnitWindAngle) && _cursor.isNull(_cursorIndexOfUnitWindSpeed) && _cursor.isNull(_cursorIndexOfUnitScopeHeightAboveBore) && _cursor.isNull(_cursorIndexOfUnitZeroDistance) && _cursor.isNull(_cursorIndexOfUnitBulletWeight) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDiameter) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfRelativeHumidity) && _cursor.isNull(_cursorIndexOfBarometricPressure) && _cursor.isNull(_cursorIndexOfWindSpeed) && _cursor.isNull(_cursorIndexOfWindAngle);
              if (_tmp) {
                _tmpProfile = null;
              } else {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpProfileName;
                if (_cursor.isNull(_cursorIndexOfProfileName)) {
                  _tmpProfileName = null;
                } else {
                  _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                }
                final String _tmpProfileComment;
                if (_cursor.isNull(_cursorIndexOfProfileComment)) {
                  _tmpProfileComment = null;
                } else {
                  _tmpProfileComment = _cursor.getString(_cursorIndexOfProfileComment);
                }
                final Profile.Silhouette _tmpSilhouette;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSilhouette)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfSilhouette);
                }
                // A stored silhouette passes through the same converter as in the other readers,
                // so all three queries agree on the result.
                _tmpSilhouette = __converters.toSilhouette(_tmp_1);
                final String _tmpRifleName;
                if (_cursor.isNull(_cursorIndexOfRifleName)) {
                  _tmpRifleName = null;
                } else {
                  _tmpRifleName = _cursor.getString(_cursorIndexOfRifleName);
                }
                final String _tmpScopeFamily;
                if (_cursor.isNull(_cursorIndexOfScopeFamily)) {
                  _tmpScopeFamily = null;
                } else {
                  _tmpScopeFamily = _cursor.getString(_cursorIndexOfScopeFamily);
                }
                final String _tmpScopeName;
                if (_cursor.isNull(_cursorIndexOfScopeName)) {
                  _tmpScopeName = null;
                } else {
                  _tmpScopeName = _cursor.getString(_cursorIndexOfScopeName);
                }
                final String _tmpScopePrecision;
                if (_cursor.isNull(_cursorIndexOfScopePrecision)) {
                  _tmpScopePrecision = null;
                } else {
                  _tmpScopePrecision = _cursor.getString(_cursorIndexOfScopePrecision);
                }
                final boolean _tmpUseDensityAltitude;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseDensityAltitude);
                _tmpUseDensityAltitude = _tmp_2 != 0;
                final BigDecimal _tmpScopeHeightAboveBore;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfScopeHeightAboveBore)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfScopeHeightAboveBore);
                }
                _tmpScopeHeightAboveBore = __converters.toBigDecimal(_tmp_3);
                final BigDecimal _tmpZeroDistance;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfZeroDistance)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfZeroDistance);
                }
                _tmpZeroDistance = __converters.toBigDecimal(_tmp_4);
                final Integer _tmpSelectedBulletProfileId;
                if (_cursor.isNull(_cursorIndexOfSelectedBulletProfileId)) {
                  _tmpSelectedBulletProfileId = null;
                } else {
                  _tmpSelectedBulletProfileId = _cursor.getInt(_cursorIndexOfSelectedBulletProfileId);
                }
                final Integer _tmpSortOrder;
                if (_cursor.isNull(_cursorIndexOfSortOrder)) {
                  _tmpSortOrder = null;
                } else {
                  _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                }
                final UnitConfigurationData _tmpUnitConfigurationData;
                final boolean _tmp_5;
                _tmp_5 = _cursor.isNull(_cursorIndexOfUnitHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfUnitTemperature) && _cursor.isNull(_cursorIndexOfUnitBarometricPressure) && _cursor.isNull(_cursorIndexOfUnitWindAngle) && _cursor.isNull(_cursorIndexOfUnitWindSpeed) && _cursor.isNull(_cursorIndexOfUnitScopeHeightAboveBore) && _cursor.isNull(_cursorIndexOfUnitZeroDistance) && _cursor.isNull(_cursorIndexOfUnitBulletWeight);
                if (_tmp_5) {
                  _tmpUnitConfigurationData = null;
                } else {
                  final String _tmpUnitHeightAboveSeaLevel;
                  if (_cursor.isNull(_cursorIndexOfUnitHeightAboveSeaLevel)) {
                    _tmpUnitHeightAboveSeaLevel = null;
                  } else {
                    _tmpUnitHeightAboveSeaLevel = _cursor.getString(_cursorIndexOfUnitHeightAboveSeaLevel);
                  }
                  final String _tmpUnitTemperature;
                  if (_cursor.isNull(_cursorIndexOfUnitTemperature)) {
                    _tmpUnitTemperature = null;
                  } else {
                    _tmpUnitTemperature = _cursor.getString(_cursorIndexOfUnitTemperature);
                  }
                  final String _tmpUnitBarometricPressure;
                  if (_cursor.isNull(_cursorIndexOfUnitBarometricPressure)) {
                    _tmpUnitBarometricPressure = null;
                  } else {
                    _tmpUnitBarometricPressure = _cursor.getString(_cursorIndexOfUnitBarometricPressure);
                  }
                  final String _tmpUnitWindAngle;
                  if (_cursor.isNull(_cursorIndexOfUnitWindAngle)) {
                    _tmpUnitWindAngle = null;
                  } else {
                    _tmpUnitWindAngle = _cursor.getString(_cursorIndexOfUnitWindAngle);
                  }
                  final String _tmpUnitWindSpeed;
                  if (_cursor.isNull(_cursorIndexOfUnitWindSpeed)) {
                    _tmpUnitWindSpeed = null;
                  } else {
                    _tmpUnitWindSpeed = _cursor.getString(_cursorIndexOfUnitWindSpeed);
                  }
                  final String _tmpUnitScopeHeightAboveBore;
                  if (_cursor.isNull(_cursorIndexOfUnitScopeHeightAboveBore)) {
                    _tmpUnitScopeHeightAboveBore = null;
                  } else {
                    _tmpUnitScopeHeightAboveBore = _cursor.getString(_cursorIndexOfUnitScopeHeightAboveBore);
                  }
                  final String _tmpUnitZeroDistance;
                  if (_cursor.isNull(_cursorIndexOfUnitZeroDistance)) {
                    _tmpUnitZeroDistance = null;
                  } else {
                    _tmpUnitZeroDistance = _cursor.getString(_cursorIndexOfUnitZeroDistance);
                  }
                  final String _tmpUnitBulletWeight;
                  if (_cursor.isNull(_cursorIndexOfUnitBulletWeight)) {
                    _tmpUnitBulletWeight = null;
                  } else {
                    _tmpUnitBulletWeight = _cursor.getString(_cursorIndexOfUnitBulletWeight);
                  }
                  _tmpUnitConfigurationData = new UnitConfigurationData(_tmpUnitHeightAboveSeaLevel,_tmpUnitTemperature,_tmpUnitBarometricPressure,_tmpUnitWindAngle,_tmpUnitWindSpeed,_tmpUnitScopeHeightAboveBore,_tmpUnitZeroDistance,_tmpUnitBulletWeight);
                }
                final CartridgeData _tmpCartridgeData;
                final boolean _tmp_6;
                // Since the filter matched on name, the cartridge group here always has at least
                // its name column set.
                _tmp_6 = _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDiameter) && _cursor.isNull(_cursorIndexOfType);
                if (_tmp_6) {
                  _tmpCartridgeData = null;
                } else {
                  final String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                  } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                  }
                  final String _tmpDiameter;
                  if (_cursor.isNull(_cursorIndexOfDiameter)) {
                    _tmpDiameter = null;
                  } else {
                    _tmpDiameter = _cursor.getString(_cursorIndexOfDiameter);
                  }
                  final String _tmpType;
                  if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                  } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                  }
                  _tmpCartridgeData = new CartridgeData(_tmpName,_tmpDiameter,_tmpType);
                }
                final EnvironmentConditionsData _tmpEnvironmentConditionsData;
                final boolean _tmp_7;
                _tmp_7 = _cursor.isNull(_cursorIndexOfHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfRelativeHumidity) && _cursor.isNull(_cursorIndexOfBarometricPressure) && _cursor.isNull(_cursorIndexOfWindSpeed) && _cursor.isNull(_cursorIndexOfWindAngle);
                if (_tmp_7) {
                  _tmpEnvironmentConditionsData = null;
                } else {
                  final BigDecimal _tmpHeightAboveSeaLevel;
                  final String _tmp_8;
                  if (_cursor.isNull(_cursorIndexOfHeightAboveSeaLevel)) {
                    _tmp_8 = null;
                  } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfHeightAboveSeaLevel);
                  }
                  _tmpHeightAboveSeaLevel = __converters.toBigDecimal(_tmp_8);
                  final BigDecimal _tmpTemperature;
                  final String _tmp_9;
                  if (_cursor.isNull(_cursorIndexOfTemperature)) {
                    _tmp_9 = null;
                  } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfTemperature);
                  }
                  _tmpTemperature = __converters.toBigDecimal(_tmp_9);
                  final BigDecimal _tmpRelativeHumidity;
                  final String _tmp_10;
                  if (_cursor.isNull(_cursorIndexOfRelativeHumidity)) {
                    _tmp_10 = null;
                  } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfRelativeHumidity);
                  }
                  _tmpRelativeHumidity = __converters.toBigDecimal(_tmp_10);
                  final BigDecimal _tmpBarometricPressure;
                  final String _tmp_11;
                  if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
                    _tmp_11 = null;
                  } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfBarometricPressure);
                  }
                  _tmpBarometricPressure = __converters.toBigDecimal(_tmp_11);
                  final BigDecimal _tmpWindSpeed;
                  final String _tmp_12;
                  if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
                    _tmp_12 = null;
                  } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfWindSpeed);
                  }
                  _tmpWindSpeed = __converters.toBigDecimal(_tmp_12);
                  final BigDecimal _tmpWindAngle;
                  final String _tmp_13;
                  if (_cursor.isNull(_cursorIndexOfWindAngle)) {
                    _tmp_13 = null;
                  } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfWindAngle);
                  }
                  _tmpWindAngle = __converters.toBigDecimal(_tmp_13);
                  _tmpEnvironmentConditionsData = new EnvironmentConditionsData(_tmpHeightAboveSeaLevel,_tmpTemperature,_tmpRelativeHumidity,_tmpBarometricPressure,_tmpWindSpeed,_tmpWindAngle);
                }
                // Uses the same argument order as the unfiltered reader. Keep the three readers in
                // step if Profile gains a field.
                _tmpProfile = new Profile(_tmpId,_tmpProfileName,_tmpProfileComment,_tmpSilhouette,_tmpRifleName,_tmpUnitConfigurationData,_tmpScopeFamily,_tmpScopeName,_tmpScopePrecision,_tmpCartridgeData,_tmpEnvironmentConditionsData,_tmpUseDensityAltitude,_tmpScopeHeightAboveBore,_tmpZeroDistance,_tmpSelectedBulletProfileId,_tmpSortOrder);
              }
              final BulletProfile _tmpSelectedBulletProfile;
              if (!_cursor.isNull(_cursorIndexOfSelectedBulletProfileId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfSelectedBulletProfileId);
                _tmpSelectedBulletProfile = _collectionSelectedBulletProfile.get(_tmpKey_4);
              } else {
                _tmpSelectedBulletProfile = null;
              }
              ArrayList<BulletProfile> _tmpBulletProfilesCollection_1;
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
              _tmpBulletProfilesCollection_1 = _collectionBulletProfiles.get(_tmpKey_5);
              if (_tmpBulletProfilesCollection_1 == null) {
                _tmpBulletProfilesCollection_1 = new ArrayList<BulletProfile>();
              }
              final DopeCardSettings _tmpDopeCardSettings;
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
              _tmpDopeCardSettings = _collectionDopeCardSettings.get(_tmpKey_6);
              ArrayList<DopeCardColumns> _tmpDopeCardColumnsCollection_1;
              final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
              _tmpDopeCardColumnsCollection_1 = _collectionDopeCardColumns.get(_tmpKey_7);
              if (_tmpDopeCardColumnsCollection_1 == null) {
                _tmpDopeCardColumnsCollection_1 = new ArrayList<DopeCardColumns>();
              }
              // Each matching row becomes one item carrying its own lists from the shared maps.
              final RifleProfile _item = new RifleProfile(_tmpProfile,_tmpSelectedBulletProfile,_tmpBulletProfilesCollection_1,_tmpDopeCardSettings,_tmpDopeCardColumnsCollection_1);
              _result.add(_item);
            }
            // Commits the read transaction. With no matching rows the result is an empty list, not
            // null.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Frees the query that holds the bound cartridge name once the callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * Loads one profile by id with the same relations as the list queries, as a flow that emits
   * again after any change to the five tables. It emits null while no row has that id.
   */
  @Override
  public Flow<RifleProfile> getProfile(final int profileId) {
    // IS behaves like = here because the bound id is an int and can never be NULL.
    final String _sql = "SELECT * FROM Profile WHERE id IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is fixed when the flow is built. To watch another profile, call getProfile again.
    _statement.bindLong(_argIndex, profileId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"BulletProfile",
        "ProfileBulletProfileCrossRef","DopeCardSettings","DopeCardColumns","Profile"}, new Callable<RifleProfile>() {
      @Override
      public RifleProfile call() throws Exception {
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfProfileName = CursorUtil.getColumnIndexOrThrow(_cursor, "profileName");
            final int _cursorIndexOfProfileComment = CursorUtil.getColumnIndexOrThrow(_cursor, "profileComment");
            final int _cursorIndexOfSilhouette = CursorUtil.getColumnIndexOrThrow(_cursor, "silhouette");
            final int _cursorIndexOfRifleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rifleName");
            final int _cursorIndexOfScopeFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_family");
            final int _cursorIndexOfScopeName = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_name");
            final int _cursorIndexOfScopePrecision = CursorUtil.getColumnIndexOrThrow(_cursor, "scope_precision");
            final int _cursorIndexOfUseDensityAltitude = CursorUtil.getColumnIndexOrThrow(_cursor, "useDensityAltitude");
            final int _cursorIndexOfScopeHeightAboveBore = CursorUtil.getColumnIndexOrThrow(_cursor, "scopeHeightAboveBore");
            final int _cursorIndexOfZeroDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "zeroDistance");
            final int _cursorIndexOfSelectedBulletProfileId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedBulletProfileId");
            final int _cursorIndexOfSortOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "sortOrder");
            final int _cursorIndexOfUnitHeightAboveSeaLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "unitHeightAboveSeaLevel");
            final int _cursorIndexOfUnitTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "unitTemperature");
            final int _cursorIndexOfUnitBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "unitBarometricPressure");
            final int _cursorIndexOfUnitWindAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "unitWindAngle");
            final int _cursorIndexOfUnitWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "unitWindSpeed");
            final int _cursorIndexOfUnitScopeHeightAboveBore = CursorUtil.getColumnIndexOrThrow(_cursor, "unitScopeHeightAboveBore");
            final int _cursorIndexOfUnitZeroDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "unitZeroDistance");
            final int _cursorIndexOfUnitBulletWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "unitBulletWeight");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfDiameter = CursorUtil.getColumnIndexOrThrow(_cursor, "diameter");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfHeightAboveSeaLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "heightAboveSeaLevel");
            final int _cursorIndexOfTemperature = CursorUtil.getColumnIndexOrThrow(_cursor, "temperature");
            final int _cursorIndexOfRelativeHumidity = CursorUtil.getColumnIndexOrThrow(_cursor, "relativeHumidity");
            final int _cursorIndexOfBarometricPressure = CursorUtil.getColumnIndexOrThrow(_cursor, "barometricPressure");
            final int _cursorIndexOfWindSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "windSpeed");
            final int _cursorIndexOfWindAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "windAngle");
            final LongSparseArray<BulletProfile> _collectionSelectedBulletProfile = new LongSparseArray<BulletProfile>();
            final LongSparseArray<ArrayList<BulletProfile>> _collectionBulletProfiles = new LongSparseArray<ArrayList<BulletProfile>>();
            final LongSparseArray<DopeCardSettings> _collectionDopeCardSettings = new LongSparseArray<DopeCardSettings>();
            final LongSparseArray<ArrayList<DopeCardColumns>> _collectionDopeCardColumns = new LongSparseArray<ArrayList<DopeCardColumns>>();
            // The key pass still loops over every row, although at most one is expected for an id
            // lookup.
            while (_cursor.moveToNext()) {
              if (!_cursor.isNull(_cursorIndexOfSelectedBulletProfileId)) {
                final long _tmpKey = _cursor.getLong(_cursorIndexOfSelectedBulletProfileId);
                _collectionSelectedBulletProfile.put(_tmpKey, null);
              }
              final long _tmpKey_1 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<BulletProfile> _tmpBulletProfilesCollection = _collectionBulletProfiles.get(_tmpKey_1);
              if (_tmpBulletProfilesCollection == null) {
                _tmpBulletProfilesCollection = new ArrayList<BulletProfile>();
                _collectionBulletProfiles.put(_tmpKey_1, _tmpBulletProfilesCollection);
              }
              final long _tmpKey_2 = _cursor.getLong(_cursorIndexOfId);
              _collectionDopeCardSettings.put(_tmpKey_2, null);
              final long _tmpKey_3 = _cursor.getLong(_cursorIndexOfId);
              ArrayList<DopeCardColumns> _tmpDopeCardColumnsCollection = _collectionDopeCardColumns.get(_tmpKey_3);
              if (_tmpDopeCardColumnsCollection == null) {
                _tmpDopeCardColumnsCollection = new ArrayList<DopeCardColumns>();
                _collectionDopeCardColumns.put(_tmpKey_3, _tmpDopeCardColumnsCollection);
              }
            }
            // Rewinds before moveToFirst below; moveToFirst would reposition on its own, but the
            // rewind keeps the same pattern as the list readers.
            _cursor.moveToPosition(-1);
            __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile(_collectionSelectedBulletProfile);
            __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile_1(_collectionBulletProfiles);
            __fetchRelationshipDopeCardSettingsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardSettings(_collectionDopeCardSettings);
            __fetchRelationshipDopeCardColumnsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardColumns(_collectionDopeCardColumns);
            final RifleProfile _result;
            // Only the first row is turned into a result. If the cursor is empty, the branch is
            // skipped and the flow emits null.
            if (_cursor.moveToFirst()) {
              final Profile _tmpProfile;
              final boolean _tmp;
              // For a row found by its id, the id column is set, so this test fails and a Profile
              // is always built.
              _tmp = _cursor.isNull(_cursorIndexOfId) && _cursor.isNull(_cursorIndexOfProfileName) && _cursor.isNull(_cursorIndexOfProfileComment) && _cursor.isNull(_cursorIndexOfSilhouette) && _cursor.isNull(_cursorIndexOfRifleName) && _cursor.isNull(_cursorIndexOfScopeFamily) && _cursor.isNull(_cursorIndexOfScopeName) && _cursor.isNull(_cursorIndexOfScopePrecision) && _cursor.isNull(_cursorIndexOfUseDensityAltitude) && _cursor.isNull(_cursorIndexOfScopeHeightAboveBore) && _cursor.isNull(_cursorIndexOfZeroDistance) && _cursor.isNull(_cursorIndexOfSelectedBulletProfileId) && _cursor.isNull(_cursorIndexOfSortOrder) && _cursor.isNull(_cursorIndexOfUnitHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfUnitTemperature) && _cursor.isNull(_cursorIndexOfUnitBarometricPressure) && _cursor.isNull(_cursorIndexOfUnitWindAngle) && _cursor.isNull(_cursorIndexOfUnitWindSpeed) && _cursor.isNull(_cursorIndexOfUnitScopeHeightAboveBore) && _cursor.isNull(_cursorIndexOfUnitZeroDistance) && _cursor.isNull(_cursorIndexOfUnitBulletWeight) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDiameter) && _cursor.isNull(_cursorIndexOfType) && _cursor.isNull(_cursorIndexOfHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfRelativeHumidity) && _cursor.isNull(_cursorIndexOfBarometricPressure) && _cursor.isNull(_cursorIndexOfWindSpeed) && _cursor.isNull(_cursorIndexOfWindAngle);
              if (_tmp) {
                _tmpProfile = null;
              } else {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpProfileName;
                if (_cursor.isNull(_cursorIndexOfProfileName)) {
                  _tmpProfileName = null;
                } else {
                  _tmpProfileName = _cursor.getString(_cursorIndexOfProfileName);
                }
                final String _tmpProfileComment;
                if (_cursor.isNull(_cursorIndexOfProfileComment)) {
                  _tmpProfileComment = null;
                } else {
                  _tmpProfileComment = _cursor.getString(_cursorIndexOfProfileComment);
                }
                final Profile.Silhouette _tmpSilhouette;
                final String _tmp_1;
                if (_cursor.isNull(_cursorIndexOfSilhouette)) {
                  _tmp_1 = null;
                } else {
                  _tmp_1 = _cursor.getString(_cursorIndexOfSilhouette);
                }
                // Converts the stored silhouette text the same way as the list readers do.
                _tmpSilhouette = __converters.toSilhouette(_tmp_1);
                final String _tmpRifleName;
                if (_cursor.isNull(_cursorIndexOfRifleName)) {
                  _tmpRifleName = null;
                } else {
                  _tmpRifleName = _cursor.getString(_cursorIndexOfRifleName);
                }
                final String _tmpScopeFamily;
                if (_cursor.isNull(_cursorIndexOfScopeFamily)) {
                  _tmpScopeFamily = null;
                } else {
                  _tmpScopeFamily = _cursor.getString(_cursorIndexOfScopeFamily);
                }
                final String _tmpScopeName;
                if (_cursor.isNull(_cursorIndexOfScopeName)) {
                  _tmpScopeName = null;
                } else {
                  _tmpScopeName = _cursor.getString(_cursorIndexOfScopeName);
                }
                final String _tmpScopePrecision;
                if (_cursor.isNull(_cursorIndexOfScopePrecision)) {
                  _tmpScopePrecision = null;
                } else {
                  _tmpScopePrecision = _cursor.getString(_cursorIndexOfScopePrecision);
                }
                final boolean _tmpUseDensityAltitude;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfUseDensityAltitude);
                _tmpUseDensityAltitude = _tmp_2 != 0;
                final BigDecimal _tmpScopeHeightAboveBore;
                final String _tmp_3;
                if (_cursor.isNull(_cursorIndexOfScopeHeightAboveBore)) {
                  _tmp_3 = null;
                } else {
                  _tmp_3 = _cursor.getString(_cursorIndexOfScopeHeightAboveBore);
                }
                _tmpScopeHeightAboveBore = __converters.toBigDecimal(_tmp_3);
                final BigDecimal _tmpZeroDistance;
                final String _tmp_4;
                if (_cursor.isNull(_cursorIndexOfZeroDistance)) {
                  _tmp_4 = null;
                } else {
                  _tmp_4 = _cursor.getString(_cursorIndexOfZeroDistance);
                }
                _tmpZeroDistance = __converters.toBigDecimal(_tmp_4);
                final Integer _tmpSelectedBulletProfileId;
                if (_cursor.isNull(_cursorIndexOfSelectedBulletProfileId)) {
                  _tmpSelectedBulletProfileId = null;
                } else {
                  _tmpSelectedBulletProfileId = _cursor.getInt(_cursorIndexOfSelectedBulletProfileId);
                }
                final Integer _tmpSortOrder;
                if (_cursor.isNull(_cursorIndexOfSortOrder)) {
                  _tmpSortOrder = null;
                } else {
                  _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
                }
                final UnitConfigurationData _tmpUnitConfigurationData;
                final boolean _tmp_5;
                _tmp_5 = _cursor.isNull(_cursorIndexOfUnitHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfUnitTemperature) && _cursor.isNull(_cursorIndexOfUnitBarometricPressure) && _cursor.isNull(_cursorIndexOfUnitWindAngle) && _cursor.isNull(_cursorIndexOfUnitWindSpeed) && _cursor.isNull(_cursorIndexOfUnitScopeHeightAboveBore) && _cursor.isNull(_cursorIndexOfUnitZeroDistance) && _cursor.isNull(_cursorIndexOfUnitBulletWeight);
                if (_tmp_5) {
                  _tmpUnitConfigurationData = null;
                } else {
                  final String _tmpUnitHeightAboveSeaLevel;
                  if (_cursor.isNull(_cursorIndexOfUnitHeightAboveSeaLevel)) {
                    _tmpUnitHeightAboveSeaLevel = null;
                  } else {
                    _tmpUnitHeightAboveSeaLevel = _cursor.getString(_cursorIndexOfUnitHeightAboveSeaLevel);
                  }
                  final String _tmpUnitTemperature;
                  if (_cursor.isNull(_cursorIndexOfUnitTemperature)) {
                    _tmpUnitTemperature = null;
                  } else {
                    _tmpUnitTemperature = _cursor.getString(_cursorIndexOfUnitTemperature);
                  }
                  final String _tmpUnitBarometricPressure;
                  if (_cursor.isNull(_cursorIndexOfUnitBarometricPressure)) {
                    _tmpUnitBarometricPressure = null;
                  } else {
                    _tmpUnitBarometricPressure = _cursor.getString(_cursorIndexOfUnitBarometricPressure);
                  }
                  final String _tmpUnitWindAngle;
                  if (_cursor.isNull(_cursorIndexOfUnitWindAngle)) {
                    _tmpUnitWindAngle = null;
                  } else {
                    _tmpUnitWindAngle = _cursor.getString(_cursorIndexOfUnitWindAngle);
                  }
                  final String _tmpUnitWindSpeed;
                  if (_cursor.isNull(_cursorIndexOfUnitWindSpeed)) {
                    _tmpUnitWindSpeed = null;
                  } else {
                    _tmpUnitWindSpeed = _cursor.getString(_cursorIndexOfUnitWindSpeed);
                  }
                  final String _tmpUnitScopeHeightAboveBore;
                  if (_cursor.isNull(_cursorIndexOfUnitScopeHeightAboveBore)) {
                    _tmpUnitScopeHeightAboveBore = null;
                  } else {
                    _tmpUnitScopeHeightAboveBore = _cursor.getString(_cursorIndexOfUnitScopeHeightAboveBore);
                  }
                  final String _tmpUnitZeroDistance;
                  if (_cursor.isNull(_cursorIndexOfUnitZeroDistance)) {
                    _tmpUnitZeroDistance = null;
                  } else {
                    _tmpUnitZeroDistance = _cursor.getString(_cursorIndexOfUnitZeroDistance);
                  }
                  final String _tmpUnitBulletWeight;
                  if (_cursor.isNull(_cursorIndexOfUnitBulletWeight)) {
                    _tmpUnitBulletWeight = null;
                  } else {
                    _tmpUnitBulletWeight = _cursor.getString(_cursorIndexOfUnitBulletWeight);
                  }
                  _tmpUnitConfigurationData = new UnitConfigurationData(_tmpUnitHeightAboveSeaLevel,_tmpUnitTemperature,_tmpUnitBarometricPressure,_tmpUnitWindAngle,_tmpUnitWindSpeed,_tmpUnitScopeHeightAboveBore,_tmpUnitZeroDistance,_tmpUnitBulletWeight);
                }
                final CartridgeData _tmpCartridgeData;
                final boolean _tmp_6;
                _tmp_6 = _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDiameter) && _cursor.isNull(_cursorIndexOfType);
                if (_tmp_6) {
                  _tmpCartridgeData = null;
                } else {
                  final String _tmpName;
                  if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                  } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                  }
                  final String _tmpDiameter;
                  if (_cursor.isNull(_cursorIndexOfDiameter)) {
                    _tmpDiameter = null;
                  } else {
                    _tmpDiameter = _cursor.getString(_cursorIndexOfDiameter);
                  }
                  final String _tmpType;
                  if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                  } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                  }
                  _tmpCartridgeData = new CartridgeData(_tmpName,_tmpDiameter,_tmpType);
                }
                final EnvironmentConditionsData _tmpEnvironmentConditionsData;
                final boolean _tmp_7;
                _tmp_7 = _cursor.isNull(_cursorIndexOfHeightAboveSeaLevel) && _cursor.isNull(_cursorIndexOfTemperature) && _cursor.isNull(_cursorIndexOfRelativeHumidity) && _cursor.isNull(_cursorIndexOfBarometricPressure) && _cursor.isNull(_cursorIndexOfWindSpeed) && _cursor.isNull(_cursorIndexOfWindAngle);
                if (_tmp_7) {
                  _tmpEnvironmentConditionsData = null;
                } else {
                  final BigDecimal _tmpHeightAboveSeaLevel;
                  final String _tmp_8;
                  if (_cursor.isNull(_cursorIndexOfHeightAboveSeaLevel)) {
                    _tmp_8 = null;
                  } else {
                    _tmp_8 = _cursor.getString(_cursorIndexOfHeightAboveSeaLevel);
                  }
                  _tmpHeightAboveSeaLevel = __converters.toBigDecimal(_tmp_8);
                  final BigDecimal _tmpTemperature;
                  final String _tmp_9;
                  if (_cursor.isNull(_cursorIndexOfTemperature)) {
                    _tmp_9 = null;
                  } else {
                    _tmp_9 = _cursor.getString(_cursorIndexOfTemperature);
                  }
                  _tmpTemperature = __converters.toBigDecimal(_tmp_9);
                  final BigDecimal _tmpRelativeHumidity;
                  final String _tmp_10;
                  if (_cursor.isNull(_cursorIndexOfRelativeHumidity)) {
                    _tmp_10 = null;
                  } else {
                    _tmp_10 = _cursor.getString(_cursorIndexOfRelativeHumidity);
                  }
                  _tmpRelativeHumidity = __converters.toBigDecimal(_tmp_10);
                  final BigDecimal _tmpBarometricPressure;
                  final String _tmp_11;
                  if (_cursor.isNull(_cursorIndexOfBarometricPressure)) {
                    _tmp_11 = null;
                  } else {
                    _tmp_11 = _cursor.getString(_cursorIndexOfBarometricPressure);
                  }
                  _tmpBarometricPressure = __converters.toBigDecimal(_tmp_11);
                  final BigDecimal _tmpWindSpeed;
                  final String _tmp_12;
                  if (_cursor.isNull(_cursorIndexOfWindSpeed)) {
                    _tmp_12 = null;
                  } else {
                    _tmp_12 = _cursor.getString(_cursorIndexOfWindSpeed);
                  }
                  _tmpWindSpeed = __converters.toBigDecimal(_tmp_12);
                  final BigDecimal _tmpWindAngle;
                  final String _tmp_13;
                  if (_cursor.isNull(_cursorIndexOfWindAngle)) {
                    _tmp_13 = null;
                  } else {
                    _tmp_13 = _cursor.getString(_cursorIndexOfWindAngle);
                  }
                  _tmpWindAngle = __converters.toBigDecimal(_tmp_13);
                  _tmpEnvironmentConditionsData = new EnvironmentConditionsData(_tmpHeightAboveSeaLevel,_tmpTemperature,_tmpRelativeHumidity,_tmpBarometricPressure,_tmpWindSpeed,_tmpWindAngle);
                }
                // Built with the same argument order as in the list readers.
                _tmpProfile = new Profile(_tmpId,_tmpProfileName,_tmpProfileComment,_tmpSilhouette,_tmpRifleName,_tmpUnitConfigurationData,_tmpScopeFamily,_tmpScopeName,_tmpScopePrecision,_tmpCartridgeData,_tmpEnvironmentConditionsData,_tmpUseDensityAltitude,_tmpScopeHeightAboveBore,_tmpZeroDistance,_tmpSelectedBulletProfileId,_tmpSortOrder);
              }
              final BulletProfile _tmpSelectedBulletProfile;
              // Looks up the bullet in the map filled by the first fetch. A dangling selected id
              // leaves this null.
              if (!_cursor.isNull(_cursorIndexOfSelectedBulletProfileId)) {
                final long _tmpKey_4 = _cursor.getLong(_cursorIndexOfSelectedBulletProfileId);
                _tmpSelectedBulletProfile = _collectionSelectedBulletProfile.get(_tmpKey_4);
              } else {
                _tmpSelectedBulletProfile = null;
              }
              ArrayList<BulletProfile> _tmpBulletProfilesCollection_1;
              final long _tmpKey_5 = _cursor.getLong(_cursorIndexOfId);
              _tmpBulletProfilesCollection_1 = _collectionBulletProfiles.get(_tmpKey_5);
              if (_tmpBulletProfilesCollection_1 == null) {
                _tmpBulletProfilesCollection_1 = new ArrayList<BulletProfile>();
              }
              final DopeCardSettings _tmpDopeCardSettings;
              final long _tmpKey_6 = _cursor.getLong(_cursorIndexOfId);
              _tmpDopeCardSettings = _collectionDopeCardSettings.get(_tmpKey_6);
              ArrayList<DopeCardColumns> _tmpDopeCardColumnsCollection_1;
              final long _tmpKey_7 = _cursor.getLong(_cursorIndexOfId);
              _tmpDopeCardColumnsCollection_1 = _collectionDopeCardColumns.get(_tmpKey_7);
              if (_tmpDopeCardColumnsCollection_1 == null) {
                _tmpDopeCardColumnsCollection_1 = new ArrayList<DopeCardColumns>();
              }
              // Joins the single profile with its relations. The lists come straight from the
              // maps, so they hold every linked bullet and column for this id.
              _result = new RifleProfile(_tmpProfile,_tmpSelectedBulletProfile,_tmpBulletProfilesCollection_1,_tmpDopeCardSettings,_tmpDopeCardColumnsCollection_1);
            } else {
              // Emitted when the profile does not exist, for example right after its row is
              // deleted.
              _result = null;
            }
            // Commits even when nothing was found, so a missing profile is a normal null result,
            // not an error.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the query holding the bound profile id when the callable is finalized.
        _statement.release();
      }
    });
  }

  /**
   * The body of this delete is defined on ProfileDao and reached through DefaultImpls. This
   * instance is passed as the receiver, so any DAO calls made there land on this class's methods.
   */
  @Override
  public Object deleteProfile(final Profile profile, final Continuation<? super Unit> $completion) {
    return ProfileDao.DefaultImpls.deleteProfile(ProfileDao_Impl.this, profile, $completion);
  }

  /**
   * The delete-by-id overload forwards the same way, passing this instance and the raw id to the
   * interface's body.
   */
  @Override
  public Object deleteProfile(final int id, final Continuation<? super Unit> $completion) {
    return ProfileDao.DefaultImpls.deleteProfile(ProfileDao_Impl.this, id, $completion);
  }

  /**
   * Returns an empty list because this DAO needs no converter supplied from outside: Converters is
   * created directly in a field initializer.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Maps stored drag table text to the enum. Null gives null, "G1" and "G7" give their constants,
   * and any other text, for example "G8", throws IllegalArgumentException. That exception
   * propagates out of the bullet fetch and fails the whole flow run.
   */
  private DragTable __DragTable_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "G1":
        return DragTable.G1;
      case "G7":
        return DragTable.G7;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Fills a map of bullet id to BulletProfile, used for each profile's selected bullet. Keys come
   * in with null values. Keys whose bullet row exists get the loaded object, and the rest stay
   * null.
   */
  private void __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile(
      final LongSparseArray<BulletProfile> _map) {
    if (_map.isEmpty()) {
      return;
    }
    // Splits very large key sets so no single IN clause exceeds the bind parameter limit. For
    // example, 2500 keys are handled as chunks of 999, 999 and 502, each through a recursive call
    // that takes the direct query path.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<BulletProfile> _tmpInnerMap = new LongSparseArray<BulletProfile>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map gets the same keys with null values. The recursive call fills the inner
        // map, not the caller's map, so its results have to be copied back.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile(_tmpInnerMap);
          // Copies the fetched bullets of this chunk into the caller's map, replacing their null
          // placeholders.
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<BulletProfile>(999);
          _tmpIndex = 0;
        }
      }
      // Handles the last partial chunk. When the key count is an exact multiple of 999, this is
      // skipped because the counter was just reset to 0.
      if (_tmpIndex > 0) {
        __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects the bullet columns in a fixed order that the numeric indices below depend on.
    // Reordering this list without changing those indices would read the wrong columns.
    _stringBuilder.append("SELECT `bulletProfileId`,`bulletProfileName`,`manufacturer`,`cartridge`,`style`,`weight`,`ballisticCoefficient`,`ballisticCoefficientLastTrued`,`muzzleVelocity`,`muzzleVelocityLastTrued`,`diameter`,`truedForEliminator`,`dragTable` FROM `BulletProfile` WHERE `bulletProfileId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is just the number of keys, because the SQL has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in the map's index order. Any order works for IN, but the count must match the
    // placeholders appended above.
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the result set has no bulletProfileId column, the method returns early and every entry
      // stays null.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "bulletProfileId");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Fixed positions rather than name lookups, which is valid only because the SELECT lists its
      // columns explicitly in this order.
      final int _cursorIndexOfBulletProfileId = 0;
      final int _cursorIndexOfBulletProfileName = 1;
      final int _cursorIndexOfManufacturer = 2;
      final int _cursorIndexOfCartridge = 3;
      final int _cursorIndexOfStyle = 4;
      final int _cursorIndexOfWeight = 5;
      final int _cursorIndexOfBallisticCoefficient = 6;
      final int _cursorIndexOfBallisticCoefficientLastTrued = 7;
      final int _cursorIndexOfMuzzleVelocity = 8;
      final int _cursorIndexOfMuzzleVelocityLastTrued = 9;
      final int _cursorIndexOfDiameter = 10;
      final int _cursorIndexOfTruedForEliminator = 11;
      final int _cursorIndexOfDragTable = 12;
      while (_cursor.moveToNext()) {
        // Rows with a NULL key are skipped. containsKey keeps out any row not asked for, though
        // the IN clause already limits the rows.
        if (!_cursor.isNull(_itemKeyIndex)) {
          final long _tmpKey = _cursor.getLong(_itemKeyIndex);
          if (_map.containsKey(_tmpKey)) {
            final BulletProfile _item_1;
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
            // Weight, ballistic coefficient, muzzle velocity and diameter are read as plain
            // doubles with no NULL check, unlike the text columns.
            final double _tmpWeight;
            _tmpWeight = _cursor.getDouble(_cursorIndexOfWeight);
            final double _tmpBallisticCoefficient;
            _tmpBallisticCoefficient = _cursor.getDouble(_cursorIndexOfBallisticCoefficient);
            // The two LastTrued columns are nullable longs: NULL stays null, and any stored number
            // is read as a Long.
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
            // The trued flag follows the integer-to-boolean rule used elsewhere: non-zero is true.
            _tmpTruedForEliminator = _tmp != 0;
            final DragTable _tmpDragTable;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDragTable)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDragTable);
            }
            // An unknown drag table string throws here and aborts loading the entire profile list.
            _tmpDragTable = __DragTable_stringToEnum(_tmp_1);
            _item_1 = new BulletProfile(_tmpBulletProfileId,_tmpBulletProfileName,_tmpManufacturer,_tmpCartridge,_tmpStyle,_tmpWeight,_tmpBallisticCoefficient,_tmpBallisticCoefficientLastTrued,_tmpMuzzleVelocity,_tmpMuzzleVelocityLastTrued,_tmpDiameter,_tmpTruedForEliminator,_tmpDragTable);
            // Replaces the null placeholder for this bullet id. The object is shared by every
            // profile that selected this bullet.
            _map.put(_tmpKey, _item_1);
          }
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills, for each profile id, the list of bullets linked through ProfileBulletProfileCrossRef.
   * The lists already exist in the map and are appended to in place, so nothing is returned.
   */
  private void __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile_1(
      final LongSparseArray<ArrayList<BulletProfile>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<BulletProfile>> _tmpInnerMap = new LongSparseArray<ArrayList<BulletProfile>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // The inner map holds the same list objects as the outer map. Filling them during the
        // recursive call fills the caller's lists too, which is why this path needs no putAll.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile_1(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<BulletProfile>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipBulletProfileAsdeMidaviaBerettaBallisticsDomainModelProfileBulletProfile_1(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Inner-joins the junction to BulletProfile, so a junction row whose bullet no longer exists
    // contributes nothing. There is no ORDER BY, so the order of bullets in each list is not
    // fixed.
    _stringBuilder.append("SELECT `BulletProfile`.`bulletProfileId` AS `bulletProfileId`,`BulletProfile`.`bulletProfileName` AS `bulletProfileName`,`BulletProfile`.`manufacturer` AS `manufacturer`,`BulletProfile`.`cartridge` AS `cartridge`,`BulletProfile`.`style` AS `style`,`BulletProfile`.`weight` AS `weight`,`BulletProfile`.`ballisticCoefficient` AS `ballisticCoefficient`,`BulletProfile`.`ballisticCoefficientLastTrued` AS `ballisticCoefficientLastTrued`,`BulletProfile`.`muzzleVelocity` AS `muzzleVelocity`,`BulletProfile`.`muzzleVelocityLastTrued` AS `muzzleVelocityLastTrued`,`BulletProfile`.`diameter` AS `diameter`,`BulletProfile`.`truedForEliminator` AS `truedForEliminator`,`BulletProfile`.`dragTable` AS `dragTable`,_junction.`id` FROM `ProfileBulletProfileCrossRef` AS _junction INNER JOIN `BulletProfile` ON (_junction.`bulletProfileId` = `BulletProfile`.`bulletProfileId`) WHERE _junction.`id` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per profile id; the SQL has no other placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    // The cursor is closed in the finally block even if building a BulletProfile throws, for
    // example on an unknown drag table.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // _junction.`id`
      final int _itemKeyIndex = 13;
      final int _cursorIndexOfBulletProfileId = 0;
      final int _cursorIndexOfBulletProfileName = 1;
      final int _cursorIndexOfManufacturer = 2;
      final int _cursorIndexOfCartridge = 3;
      final int _cursorIndexOfStyle = 4;
      final int _cursorIndexOfWeight = 5;
      final int _cursorIndexOfBallisticCoefficient = 6;
      final int _cursorIndexOfBallisticCoefficientLastTrued = 7;
      final int _cursorIndexOfMuzzleVelocity = 8;
      final int _cursorIndexOfMuzzleVelocityLastTrued = 9;
      final int _cursorIndexOfDiameter = 10;
      final int _cursorIndexOfTruedForEliminator = 11;
      final int _cursorIndexOfDragTable = 12;
      while (_cursor.moveToNext()) {
        // The junction id at position 13 picks the profile's list. A profile linked twice to the
        // same bullet by two junction rows gets that bullet twice in its list.
        final ArrayList<BulletProfile> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final BulletProfile _item_1;
          final int _tmpBulletProfileId;
          // The bullet columns are read from positions 0 to 12, matching the aliased SELECT list,
          // exactly as in the single-bullet fetch.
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
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDragTable)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfDragTable);
          }
          // Uses the same drag table mapping as the selected bullet fetch, so both paths accept
          // and reject the same strings.
          _tmpDragTable = __DragTable_stringToEnum(_tmp_1);
          _item_1 = new BulletProfile(_tmpBulletProfileId,_tmpBulletProfileName,_tmpManufacturer,_tmpCartridge,_tmpStyle,_tmpWeight,_tmpBallisticCoefficient,_tmpBallisticCoefficientLastTrued,_tmpMuzzleVelocity,_tmpMuzzleVelocityLastTrued,_tmpDiameter,_tmpTruedForEliminator,_tmpDragTable);
          // Appends to the list owned by the profile's entry, the same list the reader later puts
          // into RifleProfile.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Maps stored length unit text: null gives null, "METERS" and "YARD" give their constants, and
   * anything else throws IllegalArgumentException, failing the flow run.
   */
  private DopeCardSettings.LengthUnit __LengthUnit_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "METERS":
        return DopeCardSettings.LengthUnit.METERS;
      case "YARD":
        return DopeCardSettings.LengthUnit.YARD;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Maps stored result unit text for four values: MOA, INCH, MILS and CLICKS. Null gives null, and
   * any other string, such as "mils" in lower case, throws because the match is exact.
   */
  private DopeCardSettings.ResultUnit __ResultUnit_stringToEnum(final String _value) {
    if (_value == null) {
      return null;
    }
    switch(_value) {
      case "MOA":
        return DopeCardSettings.ResultUnit.MOA;
      case "INCH":
        return DopeCardSettings.ResultUnit.INCH;
      case "MILS":
        return DopeCardSettings.ResultUnit.MILS;
      case "CLICKS":
        return DopeCardSettings.ResultUnit.CLICKS;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Fills a map of profile id to that profile's DopeCardSettings. Ids without a settings row keep
   * their null placeholder.
   */
  private void __fetchRelationshipDopeCardSettingsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardSettings(
      final LongSparseArray<DopeCardSettings> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<DopeCardSettings> _tmpInnerMap = new LongSparseArray<DopeCardSettings>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // As with the selected bullet fetch, chunks carry null values and their results are copied
        // back into the caller's map with putAll.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null);
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipDopeCardSettingsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardSettings(_tmpInnerMap);
          _map.putAll(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<DopeCardSettings>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipDopeCardSettingsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardSettings(_tmpInnerMap);
        _map.putAll(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Fourteen columns in a fixed order that the position constants below match one to one.
    _stringBuilder.append("SELECT `profileId`,`lengthUnit`,`startRange`,`endRange`,`increment`,`velocityUnit`,`energyUnit`,`pathUnit`,`dropUnit`,`zeroAdjustUnit`,`windDriftUnit`,`scopePrecision`,`showAdditionalDetails`,`roundToNearestClickValue` FROM `DopeCardSettings` WHERE `profileId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the profileId column is missing from the result, the fetch returns and every profile
      // gets null settings.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "profileId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfProfileId = 0;
      final int _cursorIndexOfLengthUnit = 1;
      final int _cursorIndexOfStartRange = 2;
      final int _cursorIndexOfEndRange = 3;
      final int _cursorIndexOfIncrement = 4;
      final int _cursorIndexOfVelocityUnit = 5;
      final int _cursorIndexOfEnergyUnit = 6;
      final int _cursorIndexOfPathUnit = 7;
      final int _cursorIndexOfDropUnit = 8;
      final int _cursorIndexOfZeroAdjustUnit = 9;
      final int _cursorIndexOfWindDriftUnit = 10;
      final int _cursorIndexOfScopePrecision = 11;
      final int _cursorIndexOfShowAdditionalDetails = 12;
      final int _cursorIndexOfRoundToNearestClickValue = 13;
      while (_cursor.moveToNext()) {
        // Unlike the bullet fetch, the key is read without a NULL check before the containsKey
        // test.
        final long _tmpKey = _cursor.getLong(_itemKeyIndex);
        if (_map.containsKey(_tmpKey)) {
          final DopeCardSettings _item_1;
          final int _tmpProfileId;
          _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
          final DopeCardSettings.LengthUnit _tmpLengthUnit;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfLengthUnit)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLengthUnit);
          }
          // A stored length unit goes through the exact-match mapping above; NULL gives a null
          // unit.
          _tmpLengthUnit = __LengthUnit_stringToEnum(_tmp);
          final int _tmpStartRange;
          // Start range, end range and increment are plain ints read with no NULL handling.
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
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfZeroAdjustUnit)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfZeroAdjustUnit);
          }
          // Only zero adjust and wind drift are mapped to ResultUnit. The velocity, energy, path
          // and drop units stay as plain strings.
          _tmpZeroAdjustUnit = __ResultUnit_stringToEnum(_tmp_1);
          final DopeCardSettings.ResultUnit _tmpWindDriftUnit;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfWindDriftUnit)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfWindDriftUnit);
          }
          _tmpWindDriftUnit = __ResultUnit_stringToEnum(_tmp_2);
          final String _tmpScopePrecision;
          if (_cursor.isNull(_cursorIndexOfScopePrecision)) {
            _tmpScopePrecision = null;
          } else {
            _tmpScopePrecision = _cursor.getString(_cursorIndexOfScopePrecision);
          }
          final Boolean _tmpShowAdditionalDetails;
          final Integer _tmp_3;
          if (_cursor.isNull(_cursorIndexOfShowAdditionalDetails)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowAdditionalDetails);
          }
          // A three-state flag: NULL gives null, 0 gives false, and any other integer, such as 1
          // or 2, gives true.
          _tmpShowAdditionalDetails = _tmp_3 == null ? null : _tmp_3 != 0;
          final Boolean _tmpRoundToNearestClickValue;
          final Integer _tmp_4;
          if (_cursor.isNull(_cursorIndexOfRoundToNearestClickValue)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getInt(_cursorIndexOfRoundToNearestClickValue);
          }
          _tmpRoundToNearestClickValue = _tmp_4 == null ? null : _tmp_4 != 0;
          _item_1 = new DopeCardSettings(_tmpProfileId,_tmpLengthUnit,_tmpStartRange,_tmpEndRange,_tmpIncrement,_tmpVelocityUnit,_tmpEnergyUnit,_tmpPathUnit,_tmpDropUnit,_tmpZeroAdjustUnit,_tmpWindDriftUnit,_tmpScopePrecision,_tmpShowAdditionalDetails,_tmpRoundToNearestClickValue);
          // Replaces the placeholder. If two settings rows share a profile id, the later one read
          // wins.
          _map.put(_tmpKey, _item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  /**
   * Fills each profile's list of dope card columns from DopeCardColumns, appending to the lists
   * created during the first pass.
   */
  private void __fetchRelationshipDopeCardColumnsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardColumns(
      final LongSparseArray<ArrayList<DopeCardColumns>> _map) {
    if (_map.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      LongSparseArray<ArrayList<DopeCardColumns>> _tmpInnerMap = new LongSparseArray<ArrayList<DopeCardColumns>>(999);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      while (_mapIndex < _limit) {
        // Shares the outer lists with each chunk, as in the bullet list fetch, so results land in
        // the caller's lists directly.
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == 999) {
          __fetchRelationshipDopeCardColumnsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardColumns(_tmpInnerMap);
          _tmpInnerMap = new LongSparseArray<ArrayList<DopeCardColumns>>(999);
          _tmpIndex = 0;
        }
      }
      if (_tmpIndex > 0) {
        __fetchRelationshipDopeCardColumnsAsdeMidaviaBerettaBallisticsDomainModelEngineDopeCardColumns(_tmpInnerMap);
      }
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The query carries the sortOrder column but has no ORDER BY, so the list order is not sorted
    // by that value here.
    _stringBuilder.append("SELECT `profileId`,`columnName`,`sortOrder`,`visible` FROM `DopeCardColumns` WHERE `profileId` IN (");
    final int _inputSize = _map.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int i = 0; i < _map.size(); i++) {
      final long _item = _map.keyAt(i);
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // If the profileId column is missing from the result, the fetch returns and every profile
      // keeps an empty column list.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "profileId");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfProfileId = 0;
      final int _cursorIndexOfColumn = 1;
      final int _cursorIndexOfSortOrder = 2;
      final int _cursorIndexOfVisible = 3;
      while (_cursor.moveToNext()) {
        // Rows for ids not in this map, or in another chunk, find no list and are skipped.
        final ArrayList<DopeCardColumns> _tmpRelation = _map.get(_cursor.getLong(_itemKeyIndex));
        if (_tmpRelation != null) {
          final DopeCardColumns _item_1;
          final int _tmpProfileId;
          _tmpProfileId = _cursor.getInt(_cursorIndexOfProfileId);
          final Column _tmpColumn;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfColumn)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfColumn);
          }
          // The column name text is parsed by toColumn from the shared Converters. Its handling of
          // NULL or unknown names is decided there.
          _tmpColumn = __converters.toColumn(_tmp);
          final int _tmpSortOrder;
          _tmpSortOrder = _cursor.getInt(_cursorIndexOfSortOrder);
          final boolean _tmpVisible;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfVisible);
          // Visibility uses the same non-zero-is-true rule; a stored 0 hides the column.
          _tmpVisible = _tmp_1 != 0;
          _item_1 = new DopeCardColumns(_tmpProfileId,_tmpColumn,_tmpSortOrder,_tmpVisible);
          // Adds the column to its profile's list. Each row adds exactly one entry.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }
}
