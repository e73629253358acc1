/*
 * Reads rows of the Ammo, Bullet, Muzzload, Rimfire and Shotgun tables into model objects, working
 * only through the one RoomDatabase it is given. Each list method binds its arguments into a
 * pooled RoomSQLiteQuery and hands a Callable to CoroutinesRoom.createFlow. That Flow runs the
 * Callable when collected and again whenever Room reports a write to the named table, so one bound
 * statement serves every emission and is released only when the Callable is finalized. Inside each
 * Callable a cursor is opened, column positions are resolved once, every row becomes one model
 * object, and the cursor is closed in a finally block. The single-row Ammo lookup instead runs
 * once through CoroutinesRoom.execute with a cancellation signal and releases its statement as
 * soon as the read ends. Text cells that are SQL NULL become Java null, while numeric cells are
 * read straight as doubles.
 */
package de.midavia.beretta.ballistics_domain.database.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import de.midavia.beretta.ballistics_domain.model.Ammo;
import de.midavia.beretta.ballistics_domain.model.Bullet;
import de.midavia.beretta.ballistics_domain.model.BulletCartridgeEntity;
import de.midavia.beretta.ballistics_domain.model.DefaultCartridgeEntity;
import de.midavia.beretta.ballistics_domain.model.Muzzload;
import de.midavia.beretta.ballistics_domain.model.Rimfire;
import de.midavia.beretta.ballistics_domain.model.Shotgun;
import de.midavia.beretta.ballistics_domain.model.ShotgunCartridgeEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Every method here only reads: each passes false for the transaction flag to createFlow or
 * execute, so no write lock is taken and nothing is changed in the tables.
 */
public final class AmmunitionDao_Impl implements AmmunitionDao {
  /**
   * The only state shared by all methods. Each query, whether a Flow or the one-shot lookup, opens
   * its cursor on this database, and each Flow registers its table watch with it.
   */
  private final RoomDatabase db;

  /**
   * Only stores the database and runs no query. Each Flow stays idle until collected, because
   * Flows are cold, and the one-shot lookup runs only when it is called.
   */
  public AmmunitionDao_Impl(RoomDatabase __db) {
    this.db = __db;
  }

  @Override
  public Flow<List<Ammo>> getAmmo() {
    // Selects every column, so the column order in the cursor follows the table definition; this
    // is why the Callable finds columns by name rather than by fixed position.
    final String _sql = "SELECT * FROM Ammo";
    // Zero bind arguments. acquire takes a statement from Room's shared pool, and the statement
    // must be handed back with release, which here happens only in finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array tells Room's invalidation tracker what to watch: any insert, update or
    // delete on Ammo makes the Flow run call() again and emit a fresh list, while writes to the
    // other four tables do not.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Ammo"}, new Callable<List<Ammo>>() {
      @Override
      public List<Ammo> call() throws Exception {
        // maybeCopy is false and the cancellation signal is null, so the cursor reads the result
        // directly and a running query cannot be interrupted from this side.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Ammo> result;
        try {
          // Indices are resolved once, before the loop. If the result lacks a column named Mnf, or
          // any of the six below, getColumnIndexOrThrow throws and the Flow fails instead of
          // emitting.
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          // Presizing to the row count avoids regrowth. With zero rows the loop never runs and the
          // Flow emits an empty list, never null.
          result = new ArrayList<Ammo>(_cursor.getCount());
          // moveToNext starts before the first row, so every row, the first included, is visited
          // exactly once, in the order SQLite returns them; no ORDER BY fixes that order.
          while (_cursor.moveToNext()) {
            final Ammo _item;
            final String _tmpMnf;
            // Text cells are checked for SQL NULL first, so the model receives a real Java null
            // for a missing manufacturer.
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            // Numeric cells are read with no null check. On Android's SQLite cursor a NULL reads
            // as 0.0, so a missing bullet weight reaches Ammo as 0.0 and cannot be told apart from
            // a stored zero.
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Argument order is Mnf, Cartridge, BulSty, BulW, Bc, MV, Dia. The last four are all
            // doubles, so reordering Ammo's constructor would swap values such as Bc and MV with
            // no compile error.
            _item = new Ammo(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Closing in finally frees the cursor even when a column lookup or a read throws. The
          // statement stays acquired because the next emission of the Flow reuses it.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Released only when the garbage collector finalizes this Callable, because every later
        // emission needs the same bound statement; releasing it inside call() would return it to
        // the pool while the Flow can still run.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Ammo>> getAmmoByDiameter(final double diameter) {
    // IS behaves like = except that it never yields NULL. Because a double is always bound here, a
    // row matches only when Dia equals the argument exactly: 0.308 matches a stored 0.308 but not
    // 0.3081. Lowercase dia still finds the Dia column, since SQLite identifiers ignore case.
    final String _sql = "SELECT * FROM Ammo WHERE dia is ?";
    // One placeholder, so the pooled statement is acquired with a single argument slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bind positions start at 1. The diameter is fixed here, once, and every later emission of the
    // Flow repeats the query with this same value.
    _statement.bindDouble(_argIndex, diameter);
    // Only Ammo is watched, and the watch is for the whole table: a write to any Ammo row re-runs
    // this filtered query, even when no row with this diameter changed.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Ammo"}, new Callable<List<Ammo>>() {
      @Override
      public List<Ammo> call() throws Exception {
        // Runs the filtered statement bound above; apart from the WHERE clause, the cursor has the
        // same shape as in getAmmo.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Ammo> result;
        try {
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          // The same seven column names as in getAmmo; a table rename or column drop breaks every
          // Ammo query at this lookup, not at compile time.
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          // An empty list is emitted when no row has this diameter; callers see an empty result,
          // not an error.
          result = new ArrayList<Ammo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ammo _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Rows are filtered only by SQL; nothing is filtered or checked in Java, so each
            // matching row becomes exactly one Ammo.
            _item = new Ammo(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
            result.add(_item);
          }
        } finally {
          // The cursor is closed each time call() ends, while the bound statement survives for the
          // next re-run.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Same rule as for every Flow in this class: the statement lives as long as the Callable
        // that re-runs it.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Ammo>> getAmmoByCartridge(final String cartridge) {
    // Filters Cartridge by text with IS, so the comparison follows the column's collation, and a
    // null argument turns the clause into Cartridge IS NULL.
    final String _sql = "SELECT * FROM Ammo WHERE cartridge is ?";
    // One argument slot for the cartridge name.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cartridge is bound as SQL NULL rather than skipped; with IS this selects rows whose
    // Cartridge is NULL, so getAmmoByCartridge(null) returns every Ammo row that has no cartridge
    // name.
    if (cartridge == null) {
      _statement.bindNull(_argIndex);
    } else {
      // A non-null name is bound as text; an empty string matches only rows holding an empty
      // string, not NULL rows.
      _statement.bindString(_argIndex, cartridge);
    }
    // Watches Ammo only, so the list for a cartridge refreshes after any Ammo write.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Ammo"}, new Callable<List<Ammo>>() {
      @Override
      public List<Ammo> call() throws Exception {
        // Each re-run queries again with the same bound cartridge name.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Ammo> result;
        try {
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          result = new ArrayList<Ammo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Ammo _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Cartridge is read back from the row rather than copied from the argument, so each
            // Ammo holds exactly what the table stores.
            _item = new Ammo(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Closed on both the normal and the failing path of each re-run.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Returns the one-slot statement to Room's pool once the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Bullet>> getBullet() {
    // Bullet rows have no Cartridge or MV column, so fewer columns are read below.
    final String _sql = "SELECT * FROM Bullet";
    // No arguments, so the pooled statement needs no binding before the Flow is built.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the Bullet table alone; writes to Ammo or the other tables never refresh this list.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Bullet"}, new Callable<List<Bullet>>() {
      @Override
      public List<Bullet> call() throws Exception {
        // Opens a fresh cursor on every emission.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Bullet> result;
        try {
          // Only five lookups. Bullet lacks Cartridge and MV, and asking for either would make
          // getColumnIndexOrThrow throw.
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          // Sized from the cursor; zero rows give an empty list.
          result = new ArrayList<Bullet>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Bullet _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            // Weight, Bc and diameter are read as doubles without NULL checks, so a missing value
            // arrives as 0.0.
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Bullet takes Mnf, BulSty, BulW, Bc and Dia in that order; the doubles can be swapped
            // silently if that order changes.
            _item = new Bullet(_tmpMnf,_tmpBulSty,_tmpBulW,_tmpBc,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Cursor closed per run; the statement is kept for the next one.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Released at finalization, as for every Flow in this class.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Bullet>> getBulletByDiameter(final double diameter) {
    // Exact double match on Bullet's Dia with IS; the lowercase dia resolves to the Dia column
    // because identifiers ignore case.
    final String _sql = "SELECT * FROM Bullet WHERE dia is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the bullet diameter once at index 1; the value never changes for the life of this
    // Flow.
    _statement.bindDouble(_argIndex, diameter);
    // Any write to Bullet re-runs the filter, whether or not rows with this diameter changed.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Bullet"}, new Callable<List<Bullet>>() {
      @Override
      public List<Bullet> call() throws Exception {
        // Runs the diameter filter once per emission.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Bullet> result;
        try {
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          result = new ArrayList<Bullet>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Bullet _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Each matching row becomes one Bullet, in the same argument order as in getBullet.
            _item = new Bullet(_tmpMnf,_tmpBulSty,_tmpBulW,_tmpBc,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Frees the cursor even if a read fails.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // The bound diameter statement goes back to the pool only here.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Muzzload>> getMuzzload() {
    // Muzzload carries a Cartridge but no MV column, so six columns are read per row.
    final String _sql = "SELECT * FROM Muzzload";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches Muzzload only.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Muzzload"}, new Callable<List<Muzzload>>() {
      @Override
      public List<Muzzload> call() throws Exception {
        // No cancellation signal is given, so a long scan runs to completion once started.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Muzzload> result;
        try {
          // Six name lookups; a missing column makes the Flow fail before any row is read.
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          // Empty table gives an empty list.
          result = new ArrayList<Muzzload>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Muzzload _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            // NULL numeric cells read as 0.0, as with the other tables.
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Muzzload's constructor takes the Ammo argument order without MV: Mnf, Cartridge,
            // BulSty, BulW, Bc, Dia.
            _item = new Muzzload(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Cursor closed on every run, normal or failing.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Statement freed only at finalization.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Muzzload>> getMuzzloadByDiameter(final double diameter) {
    // Exact double match on Muzzload's Dia.
    final String _sql = "SELECT * FROM Muzzload WHERE dia is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Diameter bound at index 1 and reused for every emission.
    _statement.bindDouble(_argIndex, diameter);
    // Re-runs on any Muzzload write.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Muzzload"}, new Callable<List<Muzzload>>() {
      @Override
      public List<Muzzload> call() throws Exception {
        // Opens the cursor for this run with the diameter already bound.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Muzzload> result;
        try {
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          result = new ArrayList<Muzzload>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Muzzload _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // One Muzzload per matching row, no MV value.
            _item = new Muzzload(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Closed whether or not the row reads succeed.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Freed when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Muzzload>> getMuzzloadByCartridge(final String cartridge) {
    // Cartridge filter on Muzzload with IS; null matches rows whose Cartridge is NULL.
    final String _sql = "SELECT * FROM Muzzload WHERE cartridge is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL so the IS test can match NULL cells.
    if (cartridge == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Text binding; the match follows the column's collation.
      _statement.bindString(_argIndex, cartridge);
    }
    // Muzzload writes refresh this cartridge list.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Muzzload"}, new Callable<List<Muzzload>>() {
      @Override
      public List<Muzzload> call() throws Exception {
        // Queries with the cartridge bound above.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Muzzload> result;
        try {
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          result = new ArrayList<Muzzload>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Muzzload _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Each row matching the cartridge becomes one Muzzload.
            _item = new Muzzload(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Frees the cursor after each emission.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Releases the one-slot statement at finalization.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Rimfire>> getRimfire() {
    // Rimfire has the same seven columns as Ammo, including MV.
    final String _sql = "SELECT * FROM Rimfire";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches Rimfire only; Ammo writes, though the rows look alike, do not refresh it.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Rimfire"}, new Callable<List<Rimfire>>() {
      @Override
      public List<Rimfire> call() throws Exception {
        // Fresh cursor per emission.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Rimfire> result;
        try {
          // Seven lookups by name, as for Ammo; any missing column fails the Flow.
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          // Empty list for an empty table.
          result = new ArrayList<Rimfire>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Rimfire _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            // MV is read as a double; a NULL MV arrives as 0.0.
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Rimfire is built from the same seven values in the same order as Ammo.
            _item = new Rimfire(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Cursor closed on every path.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Statement freed only when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Rimfire>> getRimfireByDiameter(final double diameter) {
    // Exact double match on Rimfire's Dia with IS.
    final String _sql = "SELECT * FROM Rimfire WHERE dia is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound once; all re-runs use this diameter.
    _statement.bindDouble(_argIndex, diameter);
    // Any Rimfire write re-runs the filter.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Rimfire"}, new Callable<List<Rimfire>>() {
      @Override
      public List<Rimfire> call() throws Exception {
        // Queries with the bound diameter.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Rimfire> result;
        try {
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          result = new ArrayList<Rimfire>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Rimfire _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // One Rimfire per matching row.
            _item = new Rimfire(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Closed after each run.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Released at finalization.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Rimfire>> getRimfireByCartridge(final String cartridge) {
    // Cartridge filter on Rimfire; a null argument selects rows with a NULL Cartridge.
    final String _sql = "SELECT * FROM Rimfire WHERE cartridge is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL NULL is bound for a null name so IS can match NULL cells.
    if (cartridge == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Text binding compared under the column's collation.
      _statement.bindString(_argIndex, cartridge);
    }
    // Rimfire writes refresh this list.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Rimfire"}, new Callable<List<Rimfire>>() {
      @Override
      public List<Rimfire> call() throws Exception {
        // Opens the cursor with the cartridge bound.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Rimfire> result;
        try {
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          result = new ArrayList<Rimfire>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Rimfire _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Each row matching the cartridge becomes one Rimfire.
            _item = new Rimfire(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Frees the cursor per run.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Releases the statement when collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Shotgun>> getShotgun() {
    // Shotgun keeps its diameter as text rather than a double, which changes how Dia is read
    // below.
    final String _sql = "SELECT * FROM Shotgun";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches Shotgun only.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Shotgun"}, new Callable<List<Shotgun>>() {
      @Override
      public List<Shotgun> call() throws Exception {
        // Fresh cursor per emission.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Shotgun> result;
        try {
          // Seven lookups; Shotgun has the same column names as Ammo.
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          // Empty list when the table is empty.
          result = new ArrayList<Shotgun>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Shotgun _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            // MV is still numeric here; a NULL reads as 0.0.
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            // Unlike the other tables, Dia is read as a String with a NULL check, because Shotgun
            // holds it as text; a NULL Dia becomes null, not 0.0.
            final String _tmpDia;
            if (_cursor.isNull(_cursorIndexOfDia)) {
              _tmpDia = null;
            } else {
              _tmpDia = _cursor.getString(_cursorIndexOfDia);
            }
            // Shotgun takes the Ammo argument order, but its last argument is the text diameter.
            _item = new Shotgun(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Cursor closed on every path.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Statement freed at finalization.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Shotgun>> getShotgunByDiameter(final String diameter) {
    // Here diameter is a String, so IS compares text values, and a null argument matches rows
    // whose Dia is NULL.
    final String _sql = "SELECT * FROM Shotgun WHERE dia is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null diameter is bound as SQL NULL rather than text.
    if (diameter == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Text binding, unlike the double binding of the other diameter filters.
      _statement.bindString(_argIndex, diameter);
    }
    // Shotgun writes re-run this filter.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Shotgun"}, new Callable<List<Shotgun>>() {
      @Override
      public List<Shotgun> call() throws Exception {
        // Queries with the text diameter bound above.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Shotgun> result;
        try {
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          result = new ArrayList<Shotgun>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Shotgun _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            // Dia is read back as text with a NULL check, matching how it was bound.
            final String _tmpDia;
            if (_cursor.isNull(_cursorIndexOfDia)) {
              _tmpDia = null;
            } else {
              _tmpDia = _cursor.getString(_cursorIndexOfDia);
            }
            // One Shotgun per matching row.
            _item = new Shotgun(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Closed after each run.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Released when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<Shotgun>> getShotgunByCartridge(final String cartridge) {
    // Cartridge filter on Shotgun with IS; null selects rows with a NULL Cartridge.
    final String _sql = "SELECT * FROM Shotgun WHERE cartridge is ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name is bound as SQL NULL.
    if (cartridge == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Text binding under the column's collation.
      _statement.bindString(_argIndex, cartridge);
    }
    // Refreshes on Shotgun writes.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Shotgun"}, new Callable<List<Shotgun>>() {
      @Override
      public List<Shotgun> call() throws Exception {
        // Opens the cursor with the cartridge bound.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<Shotgun> result;
        try {
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          result = new ArrayList<Shotgun>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Shotgun _item;
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            final String _tmpDia;
            if (_cursor.isNull(_cursorIndexOfDia)) {
              _tmpDia = null;
            } else {
              // The text diameter may be null when the cell is NULL.
              _tmpDia = _cursor.getString(_cursorIndexOfDia);
            }
            // Each row matching the cartridge becomes one Shotgun.
            _item = new Shotgun(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Frees the cursor per run.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Statement freed at finalization.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<DefaultCartridgeEntity>> getAmmoCartridges() {
    // DISTINCT works on the pair, giving one entry per unique (Cartridge, Dia) combination: a
    // cartridge stored with diameters 0.308 and 0.311 appears twice, while ten rows sharing one
    // pair give a single entry.
    final String _sql = "SELECT DISTINCT Cartridge, Dia FROM Ammo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches Ammo, so adding a row with a new cartridge refreshes this list.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Ammo"}, new Callable<List<DefaultCartridgeEntity>>() {
      @Override
      public List<DefaultCartridgeEntity> call() throws Exception {
        // Same uncancellable read as the other Flows.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<DefaultCartridgeEntity> result;
        try {
          // The projection is fixed at two columns, so positions 0 and 1 are read directly with no
          // name lookup; reordering the SELECT would swap them.
          result = new ArrayList<DefaultCartridgeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DefaultCartridgeEntity _item;
            final String _tmpCartridge;
            // Position 0 is Cartridge; a NULL becomes a null name.
            if (_cursor.isNull(0)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(0);
            }
            final double _tmpDia;
            // Position 1 is Dia as a double; a NULL reads as 0.0.
            _tmpDia = _cursor.getDouble(1);
            // Each distinct pair becomes one DefaultCartridgeEntity, cartridge first.
            _item = new DefaultCartridgeEntity(_tmpCartridge,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Cursor closed per run.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Released when the Callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<BulletCartridgeEntity>> getBulletCartridges() {
    // Only Dia is projected, so each distinct diameter gives one entry; all NULL diameters
    // collapse into a single row, because DISTINCT treats NULLs as equal.
    final String _sql = "SELECT DISTINCT Dia from Bullet";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Refreshes on Bullet writes.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Bullet"}, new Callable<List<BulletCartridgeEntity>>() {
      @Override
      public List<BulletCartridgeEntity> call() throws Exception {
        // Fresh cursor per emission.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<BulletCartridgeEntity> result;
        try {
          // Sized from the distinct count; an empty Bullet table gives an empty list.
          result = new ArrayList<BulletCartridgeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BulletCartridgeEntity _item;
            final double _tmpDia;
            // Position 0 is the only column; that single NULL row reads as 0.0.
            _tmpDia = _cursor.getDouble(0);
            // BulletCartridgeEntity holds only the diameter.
            _item = new BulletCartridgeEntity(_tmpDia);
            result.add(_item);
          }
        } finally {
          // Closed on every path.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Freed at finalization.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<DefaultCartridgeEntity>> getMuzzloadCartridges() {
    // Distinct (Cartridge, Dia) pairs from Muzzload, with the same duplicate rule as the Ammo
    // list.
    final String _sql = "SELECT DISTINCT Cartridge, Dia FROM Muzzload";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Refreshes on Muzzload writes.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Muzzload"}, new Callable<List<DefaultCartridgeEntity>>() {
      @Override
      public List<DefaultCartridgeEntity> call() throws Exception {
        // Opens the cursor for the fixed two-column projection.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<DefaultCartridgeEntity> result;
        try {
          // Empty list when Muzzload has no rows.
          result = new ArrayList<DefaultCartridgeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DefaultCartridgeEntity _item;
            final String _tmpCartridge;
            // Position 0 is Cartridge, null when the cell is NULL.
            if (_cursor.isNull(0)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(0);
            }
            final double _tmpDia;
            // Position 1 is Dia as a double; NULL gives 0.0.
            _tmpDia = _cursor.getDouble(1);
            // Reuses DefaultCartridgeEntity, the type the Ammo and Rimfire lists also return.
            _item = new DefaultCartridgeEntity(_tmpCartridge,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Cursor closed per run.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Statement freed when collected.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<DefaultCartridgeEntity>> getRimfireCartridges() {
    // Distinct (Cartridge, Dia) pairs from Rimfire.
    final String _sql = "SELECT DISTINCT Cartridge, Dia FROM Rimfire";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Refreshes on Rimfire writes.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Rimfire"}, new Callable<List<DefaultCartridgeEntity>>() {
      @Override
      public List<DefaultCartridgeEntity> call() throws Exception {
        // Fresh cursor per emission.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<DefaultCartridgeEntity> result;
        try {
          // Empty table gives an empty list.
          result = new ArrayList<DefaultCartridgeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DefaultCartridgeEntity _item;
            final String _tmpCartridge;
            // Position 0, Cartridge, with a NULL check.
            if (_cursor.isNull(0)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(0);
            }
            final double _tmpDia;
            // Position 1, Dia, as a double.
            _tmpDia = _cursor.getDouble(1);
            // One DefaultCartridgeEntity per distinct pair.
            _item = new DefaultCartridgeEntity(_tmpCartridge,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Closed on every path.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Released at finalization.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<ShotgunCartridgeEntity>> getShotgunCartridges() {
    // Distinct (Cartridge, Dia) pairs from Shotgun, where both values are text.
    final String _sql = "SELECT DISTINCT Cartridge, Dia FROM Shotgun";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Refreshes on Shotgun writes.
    return CoroutinesRoom.createFlow(db, false, new String[]{"Shotgun"}, new Callable<List<ShotgunCartridgeEntity>>() {
      @Override
      public List<ShotgunCartridgeEntity> call() throws Exception {
        // Opens the cursor for the two-column projection.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        final List<ShotgunCartridgeEntity> result;
        try {
          // Empty list for an empty Shotgun table.
          result = new ArrayList<ShotgunCartridgeEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ShotgunCartridgeEntity _item;
            final String _tmpCartridge;
            // Position 0, Cartridge, with a NULL check.
            if (_cursor.isNull(0)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(0);
            }
            // Position 1 is read as text with a NULL check, because Shotgun keeps Dia as a String;
            // this is why a separate ShotgunCartridgeEntity is returned.
            final String _tmpDia;
            if (_cursor.isNull(1)) {
              _tmpDia = null;
            } else {
              _tmpDia = _cursor.getString(1);
            }
            // Both fields may be null.
            _item = new ShotgunCartridgeEntity(_tmpCartridge,_tmpDia);
            result.add(_item);
          }
        } finally {
          // Cursor closed per run.
          _cursor.close();
        }
        return result;
      }

      @Override
      protected void finalize() {
        // Statement freed when collected.
        _statement.release();
      }
    });
  }

  /**
   * A suspending lookup of one Ammo: the Continuation belongs to the calling coroutine, and the
   * Object returned is either the Ammo, null, or Kotlin's suspension marker while the query is
   * still running.
   */
  @Override
  public Object getSpecificAmmo(final String manufaturer, final String style, final String cartridge,
      final Continuation<? super Ammo> continuation) {
    // Each filter uses IS, so a null argument requires NULL in that column rather than acting as a
    // wildcard: getSpecificAmmo(m, null, c) finds only rows whose BulSty is NULL.
    final String _sql = "SELECT * FROM Ammo WHERE Mnf is ? AND BulSty is ? AND Cartridge is ?";
    // Three argument slots, one per placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Positions follow the order of the placeholders: 1 is Mnf, 2 is BulSty, 3 is Cartridge. The
    // parameter order is style before cartridge, matching the SQL, even though Ammo's constructor
    // puts cartridge first.
    int _argIndex = 1;
    // A null manufacturer is bound as SQL NULL, so only rows with a NULL Mnf can match.
    if (manufaturer == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, manufaturer);
    }
    // Index 2 must take the style; swapping it with index 3 would search the wrong columns without
    // any error.
    _argIndex = 2;
    if (style == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, style);
    }
    _argIndex = 3;
    // Cartridge goes to the last slot, with the same null rule.
    if (cartridge == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cartridge);
    }
    // The signal lets Room stop the running SQLite query when the calling coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Runs the Callable once and resumes the caller with its result; no table is watched, so later
    // writes do not produce a new value.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<Ammo>() {
      @Override
      public Ammo call() throws Exception {
        // Passing the signal here ties the cursor work to coroutine cancellation; the Flow queries
        // pass null instead.
        final Cursor _cursor = DBUtil.query(db, _statement, false, _cancellationSignal);
        try {
          // A missing column throws here, and the suspend call fails with that exception.
          final int _cursorIndexOfMnf = CursorUtil.getColumnIndexOrThrow(_cursor, "Mnf");
          final int _cursorIndexOfCartridge = CursorUtil.getColumnIndexOrThrow(_cursor, "Cartridge");
          final int _cursorIndexOfBulSty = CursorUtil.getColumnIndexOrThrow(_cursor, "BulSty");
          final int _cursorIndexOfBulW = CursorUtil.getColumnIndexOrThrow(_cursor, "BulW");
          final int _cursorIndexOfBc = CursorUtil.getColumnIndexOrThrow(_cursor, "Bc");
          final int _cursorIndexOfMV = CursorUtil.getColumnIndexOrThrow(_cursor, "MV");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "Dia");
          final Ammo _result;
          // Only the first row is used. Without ORDER BY, which of several matching rows comes
          // first is up to SQLite.
          if (_cursor.moveToFirst()) {
            final String _tmpMnf;
            if (_cursor.isNull(_cursorIndexOfMnf)) {
              _tmpMnf = null;
            } else {
              _tmpMnf = _cursor.getString(_cursorIndexOfMnf);
            }
            final String _tmpCartridge;
            if (_cursor.isNull(_cursorIndexOfCartridge)) {
              _tmpCartridge = null;
            } else {
              _tmpCartridge = _cursor.getString(_cursorIndexOfCartridge);
            }
            final String _tmpBulSty;
            if (_cursor.isNull(_cursorIndexOfBulSty)) {
              _tmpBulSty = null;
            } else {
              _tmpBulSty = _cursor.getString(_cursorIndexOfBulSty);
            }
            final double _tmpBulW;
            _tmpBulW = _cursor.getDouble(_cursorIndexOfBulW);
            final double _tmpBc;
            _tmpBc = _cursor.getDouble(_cursorIndexOfBc);
            final double _tmpMV;
            _tmpMV = _cursor.getDouble(_cursorIndexOfMV);
            final double _tmpDia;
            _tmpDia = _cursor.getDouble(_cursorIndexOfDia);
            // Built in the same argument order as the Flow queries.
            _result = new Ammo(_tmpMnf,_tmpCartridge,_tmpBulSty,_tmpBulW,_tmpBc,_tmpMV,_tmpDia);
          } else {
            // No matching row: the call returns null rather than throwing.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This statement serves a single query, so it goes back to the pool right after the
          // cursor closes, even when a read threw.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Empty because every column maps straight to String or double, so this DAO needs no type
   * converters.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
