/*
 * A test helper that initialises the preference, database and app-context providers and the model
 * core. It then recreates the active database and loads the bundled package asset into it.
 */
package com.bridania.master;

import android.content.Context;

import com.bridania.master.database.Database;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppContext;

/** The app's providers initialised and the bundled festival package loaded into a fresh active database. */
public final class BundledFestival {
    public static Database load(Context app) throws Exception {
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        AppContext.init(app);
        ModelCore.initialize(new ModelRegistry());
        Database db = DatabaseProvider.getActiveDatabase();
        // Recreating first means the returned database holds only what the package load puts in.
        db.recreate();
        ModelCore.getInstance().loadCoreData(app.getAssets().open("pkgs/100/package.json"), db, false);
        return db;
    }
}
