package co.implus.implus_base.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Builds the database on first use and hands out that instance afterwards, one per application
 * (a new application, as in each test run, gets its own). A closed instance reopens on its next
 * query.
 */
public class DatabaseHolder<D extends RoomDatabase> {

    private final Class<D> type;

    private final String name;

    private D database;

    private Context application;

    public DatabaseHolder(Class<D> type, String name) {
        this.type = type;
        this.name = name;
    }

    public synchronized D getDatabase(Context context) {
        if (database == null || application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            database = Room.databaseBuilder(context.getApplicationContext(), type, name).build();
        }
        return database;
    }
}
