package com.bridania.master.modelcore.cache2;

/**
 * A query result that CacheStore and ModelCache hold.
 */
public interface ModelResult {
}
