/*
 * Checks the memory cache on its own: a new value replaces the old one under the same key, an
 * entry is dropped once its expiration time passes, and empty or null keys and values are not
 * stored. JUnit builds a new test instance for each test, so each test gets a fresh cache.
 */
package com.belviza.cache.memory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MemoryCacheTest {
    private final MemoryCache cache = new MemoryCache();

    @Test
    public void storesAndReplacesValues() {
        // A long expiration keeps both entries alive for the whole test, so only replacement is
        // checked.
        cache.setExpiration(60000L);
        cache.put("key", "first");
        assertEquals("first", cache.get("key"));
        cache.put("key", "second");
        assertEquals("second", cache.get("key"));
        assertNull(cache.get("other"));
    }

    @Test
    public void expiredEntryGivesNull() throws InterruptedException {
        cache.setExpiration(1L);
        cache.put("key", "value");
        // System.currentTimeMillis() is the real clock here: sleep far past the 1 ms expiration.
        Thread.sleep(100L);
        assertNull(cache.get("key"));
    }

    @Test
    public void emptyKeysAndValuesAreNotStored() {
        cache.put("", "value");
        cache.put(null, "value");
        cache.put("empty", "old");
        // An empty value does not keep the old one: the entry stored as "old" is expected to read
        // back as null.
        cache.put("empty", "");
        cache.put("null", null);
        assertNull(cache.get(""));
        assertNull(cache.get(null));
        assertNull(cache.get("empty"));
        assertNull(cache.get("null"));
    }
}
