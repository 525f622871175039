package app.ui;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * The first table of AppDatabase (three columns: a key and two texts). Nothing in the app reads it.
 */
@Entity
public class FirstEntity {
    @PrimaryKey
    public int id;

    public String name;

    public String value;
}
