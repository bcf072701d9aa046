/*
 * Interface for counting bucket entries matching a key format, plus a size.
 */
package unnamed;

public interface CountSource {
    int countMatching(final ParseBucket bucket, String keyFormat, int count) ;

    int size();
    
}
