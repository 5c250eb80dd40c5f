/*
 * Checks the process-wide cache manager: storing and reading values by cache id, looking up,
 * registering, replacing and removing caches by id, and clearing them all. Before each test the
 * three default caches are saved in a snapshot, and after it they are put back, so caches a test
 * adds, replaces or removes do not affect the next test.
 */
package com.belviza.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.belviza.cache.memory.MemoryCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CacheManagerTest {
    /**
     * The first of three consecutive ids that the tests expect to hold default memory caches, from
     * FIRST_DEFAULT to FIRST_DEFAULT + 2.
     */
    private static final int FIRST_DEFAULT = 2018052501;
    /**
     * An id that has no cache until a test registers one; restoreDefaults drops it again
     * afterwards.
     */
    private static final int UNKNOWN = 42;

    private final CacheManager manager = CacheManager.getInstance();
    /**
     * The saved default caches, indexed by id minus FIRST_DEFAULT, so defaults[1] holds the cache
     * for FIRST_DEFAULT + 1.
     */
    private final Cache[] defaults = new Cache[3];

    // The manager lives for the whole process: each test leaves the three defaults and nothing else.
    @Before
    public void keepDefaults() {
        for (int i = 0; i < defaults.length; i++) {
            defaults[i] = manager.getCache(FIRST_DEFAULT + i);
        }
    }

    @After
    public void restoreDefaults() {
        // clear runs before the defaults are put back, so a cache a test left under UNKNOWN is
        // dropped; in the reverse order, clear would also wipe the defaults just restored.
        manager.clear();
        for (int i = 0; i < defaults.length; i++) {
            manager.setCache(FIRST_DEFAULT + i, defaults[i]);
        }
    }

    @Test
    public void defaultCachesStoreAndReadValues() {
        assertSame(manager, CacheManager.getInstance());
        for (int id = FIRST_DEFAULT; id < FIRST_DEFAULT + 3; id++) {
            assertTrue(manager.getCache(id) instanceof MemoryCache);
            manager.putValue(id, "default" + id, "v" + id);
            assertEquals("v" + id, manager.getValue(id, "default" + id));
        }
        assertNull(manager.getValue(FIRST_DEFAULT, "missing"));
    }

    @Test
    public void unknownIdGivesNullAndStoresNothing() {
        // A write to an id with no cache must not create one: the value is dropped, and getCache
        // still gives null.
        manager.putValue(UNKNOWN, "key", "value");
        assertNull(manager.getValue(UNKNOWN, "key"));
        assertNull(manager.getCache(UNKNOWN));
    }

    @Test
    public void getCacheGivesTheRegisteredCache() {
        manager.putValue(FIRST_DEFAULT + 1, "lookup", "found");
        assertEquals("found", manager.getCache(FIRST_DEFAULT + 1).get("lookup"));
    }

    @Test
    public void setCacheRegistersAndReplaces() {
        Cache first = new MemoryCache();
        Cache second = new MemoryCache();
        manager.setCache(UNKNOWN, first);
        assertSame(first, manager.getCache(UNKNOWN));
        manager.setCache(UNKNOWN, second);
        assertSame(second, manager.getCache(UNKNOWN));
    }

    @Test
    public void putCacheIfAbsentKeepsAnExistingCache() {
        Cache first = new MemoryCache();
        manager.putCacheIfAbsent(UNKNOWN, first);
        manager.putCacheIfAbsent(UNKNOWN, new MemoryCache());
        assertSame(first, manager.getCache(UNKNOWN));
        // putCacheIfAbsent also leaves a default cache in place, so the saved defaults[0] is still
        // the one registered.
        manager.putCacheIfAbsent(FIRST_DEFAULT, first);
        assertSame(defaults[0], manager.getCache(FIRST_DEFAULT));
    }

    @Test
    public void removeCacheDropsOneAndClearDropsAllWithDefaults() {
        manager.removeCache(FIRST_DEFAULT);
        assertNull(manager.getCache(FIRST_DEFAULT));
        assertSame(defaults[1], manager.getCache(FIRST_DEFAULT + 1));

        manager.setCache(UNKNOWN, new MemoryCache());
        // clear removes the defaults too, so afterwards a default id acts like an unknown one:
        // putValue stores nothing and getValue gives null.
        manager.clear();
        assertNull(manager.getCache(UNKNOWN));
        for (int id = FIRST_DEFAULT; id < FIRST_DEFAULT + 3; id++) {
            assertNull(manager.getCache(id));
        }
        manager.putValue(FIRST_DEFAULT, "key", "value");
        assertNull(manager.getValue(FIRST_DEFAULT, "key"));
    }
}
