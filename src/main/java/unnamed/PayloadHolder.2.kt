package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/**
 * Piece of PayloadHolder.kt, kept out of the build: the members that make it a Glide bitmap
 * transcoder (type 3), a kotlin-reflect supertype walker (type 7) and a hash-signature public-key
 * holder (type 10). Nothing calls them, and they name library-internal types no file declares
 * (ResourceTranscoder, Resource, Options, LazyBitmapDrawableResource, Dfs, ClassDescriptorRef,
 * BuiltInsCustomizer, PublicKeyParams, KeyUtils). Its class line keeps the supertypes its overrides
 * come from, which PayloadHolder.kt leaves off.
 */
public class PayloadHolder : ResourceTranscoder<Bitmap, BitmapDrawable>, Dfs.Callback<ClassDescriptorRef> {
    private val type: Int
    private val data: Any
    /**
     * Type 10 needs exactly params.len keys, each params.digestSize bytes long. A null publicKeys
     * array fails at the !! with NullPointerException.
     */
    constructor(params: PublicKeyParams?, publicKeys: Array<ByteArray?>?) {
        type = 10
        if (params == null) {
            throw NullPointerException("params == null")
        }
        // Null entries are checked in a full pass before any size check, so a null key reports
        // NullPointerException rather than a size error.
        for (i in publicKeys!!.indices) {
            if (publicKeys[i] == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        if (publicKeys.size != params.len) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (i in publicKeys.indices) {
            if (publicKeys[i]!!.size != params.digestSize) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        // Stores what KeyUtils.cloneArray returns for the checked keys.
        data = KeyUtils.cloneArray(publicKeys)
    }
    constructor(customizer: BuiltInsCustomizer) {
        type = 7
        data = customizer
    }

    constructor(resources: Resources) {
        type = 3
        data = resources
    }

    override fun transcode(resource: Resource<Bitmap>?, options: Options): Resource<BitmapDrawable>? {
        // Type 3 only. A null resource stays null.
        return if (resource == null) null else LazyBitmapDrawableResource(data as Resources, resource)
    }

    override fun getSuperclassDescriptors(clazz: ClassDescriptorRef): Iterable<ClassDescriptorRef> {
        val customizer = data as BuiltInsCustomizer
        val descriptors = mutableListOf<ClassDescriptorRef>()
        for (supertype in clazz.getTypeConstructor().getSupertypes()) {
            // Takes the original declaration and skips supertypes whose declaration is not a
            // ClassDescriptorRef.
            val declarationDescriptor = supertype.getConstructor().getDeclarationDescriptor()?.getOriginal()
            var superclass = declarationDescriptor as? ClassDescriptorRef
            if (superclass != null) {
                // The customizer's analogue replaces the superclass when it finds one.
                superclass = customizer.findAnalogue(superclass) ?: superclass
            }
            if (superclass != null) {
                descriptors.add(superclass)
            }
        }
        return descriptors
    }
}
