package base.common.cache;

/**
 * Public mutable fields are set directly by the owning cache. One entry is linked from two lists
 * through its two node pointers.
 */
public final class CacheObject {

    /**
     * The object stored in the cache. One of these cache wrapper objects are
     * used for each element in the cache.
     */
    public Object object;

    /**
     * The size of the cached object.
     */
    public int size;

    /**
     * A pointer to the list node that tracks the object's last access time.
     */
    public LinkedListNode lastAccessedListNode;

    /**
     * A pointer to the list node that tracks the object's age.
     */
    public LinkedListNode ageListNode;

    /**
     * Number of reads of this object.
     */
    public int readCount = 0;
    
    /**
     * Constructs a new CacheObject.
     *
     * @param object the Object to cache.
     * @param size the size of the object.
     */
    public CacheObject(Object object, int size) {
        // size is taken as given and not computed here.
        this.object = object;
        this.size = size;
    }
    
}
