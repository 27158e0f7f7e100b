/*
 * Caches models per type by id, holding each through a SoftReference so the garbage collector may
 * drop entries under memory pressure. After that, get returns null exactly as it does for an id
 * that was never put. Every method synchronizes on the cache object. put keys by model.getId() and
 * replaces any earlier entry with that id, and get creates an empty map for an unseen type.
 */
package com.bridania.master.modelcore.cache;

import com.bridania.master.modelcore.Model;
import com.bridania.master.modelcore.Model.ModelType;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

public class ModelCache {
    private final Map<ModelType,Map<Long,SoftReference<Model>>> entriesByType
        = new HashMap<ModelType,Map<Long,SoftReference<Model>>>();
    
    public synchronized void clear() {
        entriesByType.clear();
    }
    
    public synchronized Model get(ModelType type, long id) {
        Map<Long,SoftReference<Model>> entries = entriesByType.get(type);
        
        if (entries == null) {
            entries = new HashMap<Long,SoftReference<Model>>();
            entriesByType.put(type,entries);
        }
        
        SoftReference<Model> ref = entries.get(id);
        
        return ref == null ? null : ref.get();
    }
    
    public synchronized void put(ModelType type, Model model) {
        if (model == null) throw new NullPointerException("null model");

        Map<Long,SoftReference<Model>> entries = entriesByType.get(type);
        if (entries == null) {
            entries = new HashMap<Long,SoftReference<Model>>();
            entriesByType.put(type,entries);
        }
        
        entries.put(model.getId(),new SoftReference<Model>(model));
    }
}
