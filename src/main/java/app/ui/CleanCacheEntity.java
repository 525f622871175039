package app.ui;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A rule of the CLEAN_CACHE table: a junk folder (path, under a storage root) an app (pkg_name) leaves, and the
 * kind of junk it holds (label).
 */
@Entity(tableName = "CLEAN_CACHE")
public class CleanCacheEntity {
    @PrimaryKey
    private int id;

    @ColumnInfo(name = "pkg_name")
    private String packageName;

    @ColumnInfo(name = "label")
    private String label;

    @ColumnInfo(name = "path")
    private String data;

    @ColumnInfo(name = "flags")
    private String flags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** The kind of junk as stored, before QuickCleanDataStartup replaces it by its key. */
    public String getKey() {
        return label;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getFlags() {
        return flags;
    }

    public void setFlags(String flags) {
        this.flags = flags;
    }
}
