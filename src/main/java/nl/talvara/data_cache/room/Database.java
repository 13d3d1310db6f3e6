/*
 * Provides one process-wide Room database, stored as practica_buckettest.db. It is built on the
 * first getDatabase call and the same instance is returned afterwards. Through it, callers reach
 * the data entry and pump test DAOs.
 */
package nl.talvara.data_cache.room;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

// Lazily created singleton database.

public abstract class Database extends RoomDatabase{
    private static final String DATABASE_NAME = "practica_buckettest.db";

    private static Database INSTANCE;
    
    public static int databaseVersion = 1;

    public static Database getDatabase(Context context){
        if(INSTANCE == null){
            // Uses the application context, so the instance does not keep the caller's context.
            // allowMainThreadQueries lets these DAOs run on the main thread.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), Database.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }

    /**
     * Drops only the static reference; the next getDatabase call builds a new instance.
     */
    public static void destroyInstance(){
        INSTANCE = null;
    }

    public abstract DataEntryDao dataEntryDao();

    public abstract PumpTestDao pumpTestDao();
}
