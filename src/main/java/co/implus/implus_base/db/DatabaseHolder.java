package co.implus.implus_base.db;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Builds the database on first use and hands out that instance afterwards, one per application
 * (a new application, as in each test run, gets its own). Once a caller has closed it, the next
 * caller gets a new instance: a reopened one keeps its DAOs' insert statements bound to the closed
 * connection.
 */
public class DatabaseHolder<D extends RoomDatabase> {

    private final Class<D> type;

    private final String name;

    private D database;

    private Context application;

    /** Whether the held instance has been opened; before that it is not open but not closed either. */
    private volatile boolean opened;

    public DatabaseHolder(Class<D> type, String name) {
        this.type = type;
        this.name = name;
    }

    public synchronized D getDatabase(Context context) {
        if (database == null || (opened && !database.isOpen()) || application != context.getApplicationContext()) {
            application = context.getApplicationContext();
            opened = false;
            database = Room.databaseBuilder(context.getApplicationContext(), type, name)
                    .addCallback(new RoomDatabase.Callback() {
                        @Override
                        public void onOpen(@NonNull SupportSQLiteDatabase db) {
                            opened = true;
                        }
                    })
                    .build();
        }
        return database;
    }
}
