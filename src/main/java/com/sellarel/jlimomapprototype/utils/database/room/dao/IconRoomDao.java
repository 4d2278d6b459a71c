package com.sellarel.jlimomapprototype.utils.database.room.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import com.sellarel.jlimomapprototype.utils.database.room.entity.IconRoomObject;

@Dao
public interface IconRoomDao {

    /**
     * @return the row id of each icon, -1 for an icon that was not stored
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    long[] insertIcons(IconRoomObject... icon);
}
