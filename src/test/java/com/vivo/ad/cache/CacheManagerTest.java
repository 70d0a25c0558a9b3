/*
 * Tests how CacheManager trims the application's cache directory when the manager is created and
 * when files are added. setUp clears the static instance fields of CacheManager and PrefsManager
 * through reflection, so each test builds a new manager. materials creates files whose
 * modification times grow with their index, which makes m0 the oldest. waitFor polls the file
 * count because trimming finishes off the test thread.
 */
package com.vivo.ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.manager.PrefsManager;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {

    private File dir;

    /** Each test starts as a fresh process would: no cache manager and no prefs store made yet. */
    @Before
    public void setUp() throws Exception {
        for (Class<?> c : new Class<?>[]{CacheManager.class, PrefsManager.class}) {
            // Reflection needs the exact field name instance on both classes. Setting it to null
            // forces getInstance to build a new object.
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        dir = RuntimeEnvironment.getApplication().getCacheDir();
    }

    private void materials(int count) throws Exception {
        for (int i = 0; i < count; i++) {
            File file = new File(dir, "m" + i);
            assertTrue(file.createNewFile());
            // m0 gets 1,000,000 ms, m1 gets 2,000,000 ms and so on, so m0 is always the first file
            // to evict.
            file.setLastModified(1000000L * (i + 1));
        }
    }

    private void waitFor(int files) throws Exception {
        // Polls up to 200 times at 25 ms intervals, about 5 seconds, before asserting the final
        // count.
        for (int i = 0; i < 200 && dir.listFiles().length != files; i++) {
            Thread.sleep(25);
        }
        assertEquals(files, dir.listFiles().length);
    }

    @Test
    public void cacheIsTrimmedToItsCapAndItsCleanUpTimeKept() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("mobilead_prefs", 0);
        int before = dir.listFiles().length;
        // Tops the directory up to 101 files, counting any files already present. Creating the
        // manager trims it to 100 by deleting only the oldest file, m0.
        materials(101 - before);
        CacheManager cache = CacheManager.getInstance();
        waitFor(100);
        assertFalse(new File(dir, "m0").exists());
        assertTrue(new File(dir, "m1").exists());
        // m1 survives on disk but is not reported as cached, so files found at start-up are not
        // registered as cached.
        assertFalse(cache.isCached("m1"));
        for (int i = 0; i < 200 && !prefs.contains(""); i++) {
            Thread.sleep(25);
        }
        // The clean-up time is written to mobilead_prefs asynchronously, so the test waits for the
        // key before checking that it holds a positive value.
        assertTrue(prefs.getLong("", 0) > 0);
    }

    @Test
    public void addingAtTheCapEvictsTheOldestThoughTheAddFails() throws Exception {
        // Fills the directory to exactly 100 files. An ad naming the uncached m1 has uncached
        // material, while an ad with an empty list has none.
        materials(100 - dir.listFiles().length);
        CacheManager cache = CacheManager.getInstance();
        assertTrue(cache.hasUncached(new AdInfo(Collections.singletonList("m1"))));
        assertFalse(cache.hasUncached(new AdInfo(new ArrayList<String>())));
        // Adding at 100 files leaves 99 once trimming finishes, and m0, the oldest, is gone.
        cache.addToCache("m1");
        waitFor(99);
        assertFalse(new File(dir, "m0").exists());
    }
}
