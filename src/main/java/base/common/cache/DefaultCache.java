package base.common.cache;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The default Cache. An entry's size is the Cacheable object's getCachedSize(), or 1 for any other
 * object. When a put would pass the maximum size, the least recently used entries are removed first
 * (or, with stopPutWhenFull, the new entry is refused); an entry expires maxLifetime milliseconds
 * after its put. A maximum size or lifetime of 0 or less means no limit.
 */
public class DefaultCache extends AbstractMap implements Cache {

    private String name;

    private int maxCacheSize;

    private long maxLifetime;

    private boolean stopPutWhenFull = false;

    /** key -> CacheObject */
    private Map map = new HashMap();

    /** Keys by last access, the most recent first. */
    private LinkedListNode lastAccessedList = new LinkedListNode();

    /** Keys by time of put, the newest first. */
    private LinkedListNode ageList = new LinkedListNode();

    private int cacheSize = 0;

    private long cacheHits = 0;

    private long cacheMisses = 0;

    public DefaultCache(String name, int maxSize, long maxLifetime) {
        this.name = name;
        this.maxCacheSize = maxSize;
        this.maxLifetime = maxLifetime;
    }

    public synchronized Object get(Object key) {
        deleteExpiredEntries();
        CacheObject cacheObject = (CacheObject) map.get(key);
        if (cacheObject == null) {
            cacheMisses++;
            return null;
        }
        cacheHits++;
        cacheObject.readCount++;
        cacheObject.lastAccessedListNode.remove();
        cacheObject.lastAccessedListNode = new LinkedListNode(key, lastAccessedList);
        return cacheObject.object;
    }

    public synchronized Object put(Object key, Object value) {
        Object old = remove(key);
        int objectSize = value instanceof Cacheable ? ((Cacheable) value).getCachedSize() : 1;
        deleteExpiredEntries();
        if (maxCacheSize > 0 && cacheSize + objectSize > maxCacheSize) {
            if (stopPutWhenFull || objectSize > maxCacheSize) {
                return old;
            }
            cullCache(objectSize);
        }
        CacheObject cacheObject = new CacheObject(value, objectSize);
        cacheObject.lastAccessedListNode = new LinkedListNode(key, lastAccessedList);
        cacheObject.ageListNode = new LinkedListNode(key, ageList);
        map.put(key, cacheObject);
        cacheSize += objectSize;
        return old;
    }

    public synchronized Object remove(Object key) {
        CacheObject cacheObject = (CacheObject) map.remove(key);
        if (cacheObject == null) {
            return null;
        }
        cacheObject.lastAccessedListNode.remove();
        cacheObject.ageListNode.remove();
        cacheSize -= cacheObject.size;
        return cacheObject.object;
    }

    public synchronized boolean containsKey(Object key) {
        deleteExpiredEntries();
        return map.containsKey(key);
    }

    public synchronized int size() {
        deleteExpiredEntries();
        return map.size();
    }

    /**
     * Returns a copy of the entries; changing it does not change the cache.
     */
    public synchronized Set entrySet() {
        deleteExpiredEntries();
        Map copy = new HashMap();
        for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            copy.put(entry.getKey(), ((CacheObject) entry.getValue()).object);
        }
        return copy.entrySet();
    }

    public synchronized void clear() {
        map.clear();
        lastAccessedList = new LinkedListNode();
        ageList = new LinkedListNode();
        cacheSize = 0;
    }

    public String getName() {
        return name;
    }

    public int getMaxCacheSize() {
        return maxCacheSize;
    }

    public synchronized void setMaxCacheSize(int maxCacheSize) {
        this.maxCacheSize = maxCacheSize;
        cullCache(0);
    }

    public long getMaxLifetime() {
        return maxLifetime;
    }

    public synchronized void setMaxLifetime(long maxLifetime) {
        this.maxLifetime = maxLifetime;
    }

    public synchronized int getCacheSize() {
        deleteExpiredEntries();
        return cacheSize;
    }

    public synchronized long getCacheHits() {
        return cacheHits;
    }

    public synchronized long getCacheMisses() {
        return cacheMisses;
    }

    public synchronized void setStopPutWhenFull(boolean stopPutWhenFull) {
        this.stopPutWhenFull = stopPutWhenFull;
    }

    /**
     * Removes the entries put more than maxLifetime milliseconds ago.
     */
    private void deleteExpiredEntries() {
        if (maxLifetime <= 0) {
            return;
        }
        long expireTime = System.currentTimeMillis() - maxLifetime;
        while (ageList.previous != ageList && ageList.previous.timestamp <= expireTime) {
            remove(ageList.previous.object);
        }
    }

    /**
     * Removes the least recently used entries until room more fits under the maximum size.
     */
    private void cullCache(int room) {
        while (maxCacheSize > 0 && cacheSize + room > maxCacheSize
                && lastAccessedList.previous != lastAccessedList) {
            remove(lastAccessedList.previous.object);
        }
    }
}
