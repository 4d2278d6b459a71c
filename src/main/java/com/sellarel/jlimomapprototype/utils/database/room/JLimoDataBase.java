package com.sellarel.jlimomapprototype.utils.database.room;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import com.sellarel.jlimomapprototype.utils.database.room.dao.IconRoomDao;
import com.sellarel.jlimomapprototype.utils.database.room.entity.IconRoomObject;

/**
 * The app's Room database; Room.databaseBuilder(context, JLimoDataBase.class, name) opens it
 * through JLimoDataBase_Impl.
 */
@Database(entities = {IconRoomObject.class}, version = 1)
public abstract class JLimoDataBase extends RoomDatabase {

    public abstract IconRoomDao iconDao();
}
