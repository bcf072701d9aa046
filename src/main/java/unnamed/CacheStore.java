/*
 * Looks up and writes cache files keyed by CacheKey, via CacheWriter.
 */
package unnamed;

import java.io.File;

public interface CacheStore {
   File getCacheFile(CacheKey key);

   void writeCache(CacheKey key, CacheWriter writer);

   public interface Callback {
   }
}
