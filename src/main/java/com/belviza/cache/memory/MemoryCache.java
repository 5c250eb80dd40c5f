/*
 * Stores string values in a HashMap together with their write time. Any entry older than the
 * timeout is treated as gone and is removed when it is next read.
 */
package com.belviza.cache.memory;

import android.text.TextUtils;

import com.belviza.cache.Cache;
import com.belviza.cache.CacheEntry;

import java.util.HashMap;
import java.util.Map;

public class MemoryCache implements Cache {

    private long timeout = 300000L;
    private Map<String, CacheEntry> entries = new HashMap<>();

    @Override
    public String get(String key) {
        if(TextUtils.isEmpty(key) || !entries.containsKey(key)) {
            return null;
        }

        CacheEntry entry = entries.get(key);

        if(entry == null) {
            entries.remove(key);
            return null;
        }

        // Expired entries are evicted on read.
        long currentTime = System.currentTimeMillis();
        // The timeout is applied at read time, so setExpiration also affects entries already
        // stored. With the five-minute default, an entry written at 1000 ms is still returned at
        // 301000 ms and evicted at 301001 ms.
        if(entry.timestamp + timeout < currentTime) {
            entries.remove(key);
            return null;
        }

        return entry.value;
    }

    @Override
    public void setExpiration(long expire) {
        this.timeout = expire;
    }

    @Override
    public void put(String key, String value) {
        // Empty keys and values are never stored, so null from get also covers these; an empty
        // value drops the key's old entry.
        if(TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            entries.remove(key);
            return;
        }

        if(entries.containsKey(key)) {
            entries.remove(key);
        }

        // Each put sets a fresh timestamp, so rewriting a key restarts its expiry.
        CacheEntry entry = new CacheEntry();
        entry.key = key;
        entry.value = value;
        entry.timestamp = System.currentTimeMillis();
        entries.put(key, entry);
    }
}
