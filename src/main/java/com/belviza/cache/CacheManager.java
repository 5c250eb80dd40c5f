/*
 * Keeps one shared registry that maps integer ids to Cache instances and forwards key reads and
 * writes to the cache under an id. It starts with three MemoryCache instances, and callers may
 * add, replace, remove or clear them, with all callers seeing the same state.
 */
package com.belviza.cache;

import android.util.SparseArray;

import com.belviza.cache.memory.MemoryCache;

public class CacheManager {
    private SparseArray caches;

    private CacheManager() {
        initCaches();
    }

    /**
     * The holder class loads only on the first call, so the registry is built lazily and just
     * once.
     */
    public static CacheManager getInstance() {
        return InstanceHolder.instance;
    }

    // Registers three in-memory caches, each expiring entries after five minutes.
    private void initCaches() {
        caches = new SparseArray();
        Cache memoryCache1 = new MemoryCache();
        memoryCache1.setExpiration(300000L);
        caches.put(2018052501, memoryCache1);

        Cache memoryCache2 = new MemoryCache();
        memoryCache2.setExpiration(300000L);
        caches.put(2018052502, memoryCache2);

        Cache memoryCache3 = new MemoryCache();
        memoryCache3.setExpiration(300000L);
        caches.put(2018052503, memoryCache3);
    }

    public Cache getCache(int id) {
        try {
            Object cache = caches.get(id);
            if (cache == null || !(cache instanceof Cache)) {
                return null;
            }

            return (Cache) cache;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Null means an unregistered id, a missing or expired key, or a caught exception.
     */
    public String getValue(int id, String key) {
        try {
            Object cache = caches.get(id);
            if (cache == null || !(cache instanceof Cache)) {
                return null;
            }

            return ((Cache) cache).get(key);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public void setCache(int id, Cache cache) {
        caches.put(id, cache);
    }

    /**
     * Writes to an unregistered id are silently dropped.
     */
    public void putValue(int id, String key, String value) {
        try {
            Object cache = caches.get(id);
            if (cache == null || !(cache instanceof Cache)) {
                return;
            }

            ((Cache) cache).put(key, value);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This also drops the three defaults, which are not rebuilt, so later lookups return null
     * until caches are registered again.
     */
    public void clear() {
        caches.clear();
    }

    public void removeCache(int id) {
        caches.remove(id);
    }

    /**
     * Never replaces an existing cache, including a default one.
     */
    public void putCacheIfAbsent(int id, Cache cache){
        if (caches.get(id) == null){
            setCache(id, cache);
        }
    }

    private static class InstanceHolder {
        public static CacheManager instance = new CacheManager();
    }
}
