package base.common.cache;

import java.io.Serializable;

/**
 * <p>Title: Cacheable </p>
 * <p>Description:
 * <code>Cacheable</code> objects may be stored in a cache that 
 * limits its size by using an estimate of the number of bytes used by an
 * object. The <code>getCachedSize()</code> method tells
 * how much space an object will take up.</p>
 * <p> Object of Cacheable should define a serialVersionUID if need.</p>
 */

public interface Cacheable extends Serializable {
	
    /**
     * Returns an estimate of the number of bytes used by the object.
     *
     * @return an estimate of the number of bytes used by the object.
     */
    public abstract int getCachedSize();

}
