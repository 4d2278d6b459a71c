/*
 * Checks, through Room under Robolectric, that the icon DAO's batch insert returns one row id per
 * icon. A row whose _id already exists gets -1 while later rows in the same batch are still
 * stored.
 */
package com.sellarel.jlimomapprototype.utils.database.room;

import androidx.room.Room;

import com.sellarel.jlimomapprototype.utils.database.room.entity.IconRoomObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;

@RunWith(RobolectricTestRunner.class)
public class JLimoDataBaseTest {

    @Test
    public void insertIconsStoresIconsAndSkipsAnIgnoredRow() {
        // Main-thread queries are allowed so the DAO can be called straight from the test thread.
        JLimoDataBase db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), JLimoDataBase.class, "icons.db")
                .allowMainThreadQueries().build();

        // An _id of 0 lets the database assign the id, so two fresh icons get 1 and 2.
        long[] ids = db.iconDao().insertIcons(
                new IconRoomObject(0, "user_icon.png", "/icons/user_icon.png", 1),
                new IconRoomObject(0, "email_icon.png", "/icons/email_icon.png", 1));
        assertArrayEquals(new long[]{1, 2}, ids);

        // _id 1 is taken: the row is ignored
        assertArrayEquals(new long[]{-1, 3}, db.iconDao().insertIcons(
                new IconRoomObject(1, "user_icon.png", "/icons/user_icon.png", 2),
                new IconRoomObject(0, "user_icon.png", "/icons/user_icon_v2.png", 2)));
        db.close();
    }
}
