/*
 * AbstractSession subclass that only passes its ImageDiskCacheFactory to the parent constructor.
 */
package unnamed;

public final class SessionBridge extends AbstractSession {
    public SessionBridge(ImageDiskCacheFactory imageDiskCacheFactory) {
        super(imageDiskCacheFactory);
    }
}
