/*
 * Implements the Room database for one `icon` table at schema version 1 and hands out its single
 * DAO. `createOpenHelper` wires a `RoomOpenHelper` delegate that creates, drops and validates the
 * schema and forwards lifecycle events to the registered callbacks. `createInvalidationTracker`
 * watches only `icon`. `iconDao` builds the DAO lazily and shares one instance for the life of the
 * database.
 */
package com.sellarel.jlimomapprototype.utils.database.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.sellarel.jlimomapprototype.utils.database.room.dao.IconRoomDao;
import com.sellarel.jlimomapprototype.utils.database.room.dao.IconRoomDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class JLimoDataBase_Impl extends JLimoDataBase {
  /**
   * Volatile so that the unsynchronized first check in `iconDao` sees a fully constructed DAO
   * written by another thread.
   */
  private volatile IconRoomDao _iconRoomDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is built with version 1. The first hash passed after it equals the value stored
    // in room_master_table at creation, and RoomOpenHelper compares that stored value on open to
    // detect a schema that differs from this code.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // `_id` is AUTOINCREMENT and NOT NULL, so an insert that binds NULL for it, as the DAO's
        // nullif(?, 0) does for an id of 0, lets SQLite assign the next id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `icon` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `server_path` TEXT, `version` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_icon__id_name` ON `icon` (`_id`, `name`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 holds the identity hash that RoomOpenHelper reads back on later opens, and OR
        // REPLACE keeps exactly one such row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b3d341857e690746c877599e0e2c7b6d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs during a destructive migration. The table is dropped before any callback's
        // onDestructiveMigration, so callbacks see the emptied schema.
        _db.execSQL("DROP TABLE IF EXISTS `icon`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored and the invalidation tracker initialised before user callbacks
        // run, so a callback that queries or observes through Room finds both ready.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room removes its FTS sync triggers before migrating so that migration SQL does not fire
        // them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The expected `icon` shape mirrors createAllTables: `_id` is primary-key position 1 and
        // NOT NULL, `version` is NOT NULL, and `name` and `server_path` are nullable.
        final HashMap<String, TableInfo.Column> _columnsIcon = new HashMap<String, TableInfo.Column>(4);
        _columnsIcon.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcon.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcon.put("server_path", new TableInfo.Column("server_path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIcon.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIcon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIcon = new HashSet<TableInfo.Index>(1);
        _indicesIcon.add(new TableInfo.Index("index_icon__id_name", true, Arrays.asList("_id", "name"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoIcon = new TableInfo("icon", _columnsIcon, _foreignKeysIcon, _indicesIcon);
        final TableInfo _existingIcon = TableInfo.read(_db, "icon");
        // Any difference in columns, types, nullability, keys or the `index_icon__id_name` index
        // counts as a mismatch. Returning false with the expected and found descriptions makes
        // RoomOpenHelper fail the open with that message.
        if (! _infoIcon.equals(_existingIcon)) {
          return new RoomOpenHelper.ValidationResult(false, "icon(com.sellarel.jlimomapprototype.utils.database.room.entity.IconRoomObject).\n"
                  + " Expected:\n" + _infoIcon + "\n"
                  + " Found:\n" + _existingIcon);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b3d341857e690746c877599e0e2c7b6d", "df4a777f14e2406a81de5ec4c53d8757");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the caller's DatabaseConfiguration, so the concrete SQLite helper is
    // chosen outside this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no FTS shadow tables and no views, so writes to `icon` are the only changes that
    // notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "icon");
  }

  @Override
  public void clearAllTables() {
    // Deleting rows, checkpointing and vacuuming is blocking work, so the call is refused on the
    // main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `icon`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The full WAL checkpoint runs after the transaction ends, so the deletions reach the main
      // database file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so the step is skipped when the caller already
      // holds an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // IconRoomDao_Impl returns an empty list, so no type converters have to be supplied for this
    // database.
    _typeConvertersMap.put(IconRoomDao.class, IconRoomDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are defined, so any version change has to come from explicit Migration
    // objects or a destructive migration.
    return Arrays.asList();
  }

  @Override
  public IconRoomDao iconDao() {
    // Double-checked locking: the fast path avoids the lock once the DAO exists, and the second
    // check under the lock stops two threads from each creating an instance.
    if (_iconRoomDao != null) {
      return _iconRoomDao;
    } else {
      synchronized(this) {
        if(_iconRoomDao == null) {
          _iconRoomDao = new IconRoomDao_Impl(this);
        }
        return _iconRoomDao;
      }
    }
  }
}
