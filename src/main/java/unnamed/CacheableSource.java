/*
 * Marker interface extending CallableDescriptor, adding no members of its own.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;

public interface CacheableSource extends CallableDescriptor {
}
