/*
 * Holds one cached value with its key and the millisecond time it was stored.
 */
package com.belviza.cache;

public class CacheEntry {
    public String value;
    public String key;
    public long timestamp;
}
