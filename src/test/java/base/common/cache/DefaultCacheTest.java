package base.common.cache;

import junit.framework.TestCase;

/**
 * The rules of the caches CacheFactory hands out: sizes (Cacheable's own, 1 otherwise) up to the
 * maximum with the least recently used out first, expiry after the lifetime, hits and misses.
 */
public class DefaultCacheTest extends TestCase {

	public void testSizeLimitPutsLeastRecentlyUsedOut() {
		Cache cache = CacheFactory.createCache("sizeTest", 5, 0);
		assertSame(cache, CacheFactory.createCache("sizeTest", 99, 0));
		cache.put("a", new Sized(3));
		cache.put("b", "plain");
		assertEquals(4, cache.getCacheSize());
		cache.get("a");
		cache.put("c", new Sized(2));
		assertFalse(cache.containsKey("b"));
		assertTrue(cache.containsKey("a"));
		assertTrue(cache.containsKey("c"));
		assertEquals(5, cache.getCacheSize());

		cache.put("d", new Sized(6));
		assertFalse(cache.containsKey("d"));
		cache.setStopPutWhenFull(true);
		cache.put("e", "plain");
		assertFalse(cache.containsKey("e"));
		assertEquals(5, cache.getCacheSize());
	}

	public void testEntriesExpireAfterLifetime() throws Exception {
		Cache cache = CacheFactory.createCache("lifetimeTest", 0, 500);
		cache.put("a", "1");
		assertEquals("1", cache.get("a"));
		Thread.sleep(700);
		cache.put("b", "2");
		assertNull(cache.get("a"));
		assertEquals("2", cache.get("b"));
		assertEquals(2, cache.getCacheHits());
		assertEquals(1, cache.getCacheMisses());
		assertEquals(1, cache.getCacheSize());
	}

	private static class Sized implements Cacheable {
		private int size;

		Sized(int size) {
			this.size = size;
		}

		public int getCachedSize() {
			return size;
		}
	}
}
