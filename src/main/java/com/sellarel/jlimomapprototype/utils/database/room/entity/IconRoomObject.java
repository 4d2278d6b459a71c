package com.sellarel.jlimomapprototype.utils.database.room.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * An icon kept on the device: its file name, where the server serves it, and its version.
 */
@Entity(tableName = "icon", indices = {@Index(value = {"_id", "name"}, unique = true)})
public class IconRoomObject {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    private long id;

    @ColumnInfo(name = "name")
    private String name;

    @ColumnInfo(name = "server_path")
    private String serverPath;

    @ColumnInfo(name = "version")
    private int version;

    /**
     * @param id 0 lets the database pick the id
     */
    public IconRoomObject(long id, String name, String serverPath, int version) {
        this.id = id;
        this.name = name;
        this.serverPath = serverPath;
        this.version = version;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getServerPath() {
        return serverPath;
    }

    public int getVersion() {
        return version;
    }
}
