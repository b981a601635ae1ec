package co.implus.implus_base;

import android.app.Application;
import android.content.Context;

import co.implus.implus_base.utils.junk.DaoMaster;
import co.implus.implus_base.utils.junk.DaoSession;

/**
 * The application the base library runs in: gives the library code a Context without one being
 * passed around, and opens the package-info store (greenDAO) on first use.
 */
public class ImplusBaseApplication extends Application {

    private static ImplusBaseApplication instance;

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** The application itself; callers cast it to ImplusBaseApplication. */
    public static Context getContext() {
        return instance;
    }

    public synchronized DaoSession getDaoSession() {
        if (daoSession == null) {
            daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "package_info.db").getWritableDb()).newSession();
        }
        return daoSession;
    }
}
