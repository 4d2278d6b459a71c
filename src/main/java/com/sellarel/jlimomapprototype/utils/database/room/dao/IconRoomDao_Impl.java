/*
 * Writes icon rows through Room. The constructor prepares one insertion adapter holding the SQL
 * and the binding from an IconRoomObject to its four columns. `insertIcons` runs a whole batch
 * through that adapter inside one database transaction and returns the row ids.
 */
package com.sellarel.jlimomapprototype.utils.database.room.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sellarel.jlimomapprototype.utils.database.room.entity.IconRoomObject;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class IconRoomDao_Impl implements IconRoomDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<IconRoomObject> __insertionAdapterOfIconRoomObject;

  public IconRoomDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfIconRoomObject = new EntityInsertionAdapter<IconRoomObject>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL so AUTOINCREMENT assigns a fresh id. Any other
        // id is stored as given. OR IGNORE skips a row that breaks a constraint, such as an
        // existing `_id`, instead of failing the batch, and that row's id comes back as -1.
        return "INSERT OR IGNORE INTO `icon` (`_id`,`name`,`server_path`,`version`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, IconRoomObject value) {
        // Bind positions 1 to 4 follow the column order in the INSERT statement. The strings bind
        // NULL when absent because `name` and `server_path` are nullable.
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getServerPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getServerPath());
        }
        stmt.bindLong(4, value.getVersion());
      }
    };
  }

  @Override
  public long[] insertIcons(final IconRoomObject... icon) {
    // Room refuses to run this blocking insert inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids come back in the same order as the arguments. For example, inserting two new icons
      // with id 0 yields the two ids SQLite assigned.
      long[] _result = __insertionAdapterOfIconRoomObject.insertAndReturnIdsArray(icon);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // If the insert threw, the transaction was never marked successful, so ending it rolls back
      // every row of the batch.
      __db.endTransaction();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
