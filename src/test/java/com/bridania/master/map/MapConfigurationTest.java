/*
 * Loads map configuration data into the global database and reads it back through
 * MapConfiguration.dao. Setup initializes the providers and the model core, then rebuilds the
 * global database. Each test therefore sees only the rows it loads itself: the bundled
 * configuration resource in one, a single inline record in the other.
 */
package com.bridania.master.map;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.bridania.master.ResourceIds;
import com.bridania.master.database.DatabaseProvider;
import com.bridania.master.device.PreferenceProvider;
import com.bridania.master.model.ModelRegistry;
import com.bridania.master.modelcore.ModelCore;
import com.bridania.master.util.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The map types offered by the map screen: the bundled map configuration rows in the global database. */
@RunWith(RobolectricTestRunner.class)
public class MapConfigurationTest {

    private Context app;

    @Before
    public void emptyGlobalDatabase() {
        app = RuntimeEnvironment.getApplication();
        PreferenceProvider.init(app);
        DatabaseProvider.init(app);
        AppContext.init(app);
        ModelCore.initialize(new ModelRegistry());
        // Without this rebuild, rows left by an earlier load could add to the seven counted below.
        DatabaseProvider.getGlobalDatabase().recreate();
    }

    @Test
    public void bundledConfigurationGivesTheBasicSiteMap() {
        ModelCore.getInstance().loadCoreData(app.getResources().openRawResource(ResourceIds.map_configuration),
                DatabaseProvider.getGlobalDatabase(), true);

        List<MapConfiguration> configs = MapConfiguration.dao.getAllConfigurations();

        // the basic image map first from its LocalKey, centred in its bounds
        assertEquals(7, configs.size());
        // Index 0 is the first row the DAO returns; the test expects the basic image map there.
        MapConfiguration map = configs.get(0);
        assertEquals(MapType.SimpleFest, map.getMapType());
        assertEquals("basic_map.png", map.getFileName());
        assertEquals(-37.865, map.getCenter().latitude, 1e-9);
        assertEquals(175.3375, map.getCenter().longitude, 1e-9);
    }

    /** A record carrying an update keeps its own update version and its text update path. */
    @Test
    public void updateVersionAndPathAreKept() {
        // One MapConfiguration record whose VersionNumber is 1 and whose UpdateVersionNumber is 3.
        String json = "{\"Configuration\":[{\"MapConfiguration\":[{\"Id\":1,\"AppId\":100,\"DisplayName\":\"Site map\",\"TypeKey\":0,"
                + "\"LocalKey\":\"basic_map.png\",\"VersionNumber\":1,\"UpdateVersionNumber\":3,\"UpdatePath\":\"maps/site/3\"}]}]}";
        ModelCore.getInstance().loadCoreData(new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8)),
                DatabaseProvider.getGlobalDatabase(), true);

        MapConfiguration map = MapConfiguration.dao.getAllConfigurations().get(0);
        // Reads 3, the update version, not the record's VersionNumber of 1.
        assertEquals(3, map.getDataVersion());
        assertEquals("maps/site/3", map.getUpdatePath());
    }
}
