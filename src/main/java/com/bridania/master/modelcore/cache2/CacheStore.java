/*
 * Contract for saving a model result, reading the latest one back, and wrapping a result.
 */
package com.bridania.master.modelcore.cache2;

public interface CacheStore {
    void save(ModelResult result);
    ModelResult latest();
    ModelResult wrap(ModelResult result);
}
