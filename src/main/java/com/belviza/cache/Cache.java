/*
 * Contract for a string key-value store whose entries can expire after a set time.
 */
package com.belviza.cache;

public interface Cache {
    String get(String key);
    void setExpiration(long expire);
    void put(String key, String value);
}
