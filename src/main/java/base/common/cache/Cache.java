package base.common.cache;

import java.util.Map;

/**
 * Entries are stored and read through the inherited Map methods. CacheFactory builds a named
 * implementation by reflection through a public constructor taking (String name, int maxCacheSize,
 * long maxLifetime). A class without that exact constructor, or one not implementing Cache, is
 * replaced by DefaultCache with only a warning logged.
 */
public interface Cache extends Map{
    
    /**
     * Returns the name of this Cache.
     *
     * @return this Cache's name.
     */
    public String getName();
    
    /**
     * Returns the maximum allowed size of the cache.
     *
     * @return the maximum allowed size of the cache.
     */
    public int getMaxCacheSize();
    
    /**
     * Sets the maximum allowed size of the cache.
     *
     * @param maxCacheSize the max size the cache will hold.
     */
    public void setMaxCacheSize(int maxCacheSize);
    
    /**
     * Returns the maximum number of milliseconds that can elapse between a put
     * on an element of the cache and when the element expires.
     *
     * @return the number of milliseconds between a put of an element to the
     * cache and when the element expires.
     */
    public long getMaxLifetime();
    
    /**
     * Sets the maximum number of milliseconds that can elapse between a put
     * on an element of the cache and when the element expires.
     *
     * @param maxLifetime the number of milliseconds between a put of an element
     *      to the cache and when the element expires.
     */
    public void setMaxLifetime(long maxLifetime);
    
    /**
     * Returns the current size of the cache.
     *
     * @return the current size of the cache.
     */
    public int getCacheSize();

    /**
     * Returns the total number of times that objects in the cache have been
     * successfully retrieved.
     *
     * @return the number of cache hits.
     */
    public long getCacheHits();

    /**
     * Returns the total number of times that objects were not in the cache when
     * looked up.
     *
     * @return the number of cache misses.
     */
    public long getCacheMisses();
    
    /**
     * Set whether to stop put when the cache is full.
     *
     * @param stopPutWhenFull true to refuse new entries once the cache is full.
     */
    public void setStopPutWhenFull(boolean stopPutWhenFull);
    
    /**
     * Clear the cache.
     */
    public void clear();
}
