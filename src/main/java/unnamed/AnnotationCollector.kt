/*
 * Builds collectors that gather annotations for one signature each and record them in the shared
 * signatureToAnnotations map. memberSignature forms the key as name#desc, and classSignature joins
 * name and superName with no separator. Each collector passes its own annotations list to
 * storage.createCallbacks for child callbacks, and onReset stores that list under its signature.
 * The indexed collector keys each index as signature@index and reuses or creates that index's list
 * in the map.
 */
package unnamed

class AnnotationCollector(
    val storage: Storage<Any, Any>,
    val signatureToAnnotations: HashMap<Signature, List<Any>>,
    val pageSource: PageSource,
    constants: HashMap<*, *>
) {

    fun memberSignature(name: Name, desc: String): SignatureCollector {
        return SignatureCollector(Signature("${name.asString()}#$desc"))
    }

    fun classSignature(name: Name, superName: String): IndexedSignatureCollector {
        return IndexedSignatureCollector(
            Signature("${name.asString()}${superName}")
        )
    }

    open inner class SignatureCollector(val signature: Signature) : PageSource.RequestHandler {
        val annotations = arrayListOf<Any>()

        /**
         * Only non-empty lists are stored, so signatures with no annotations stay out of the map.
         * The list object itself is put in the map, so later additions show through it.
         */
        override fun onReset() {
            if (annotations.isNotEmpty()) {
                signatureToAnnotations[signature] = annotations
            }
        }

        override fun createChild(type: KotlinType?, parameterInfo: ParameterInfo): PageSource.PageSourceCallbacks {
            return storage.createCallbacks(type, parameterInfo, annotations)
        }
    }

    inner class IndexedSignatureCollector(signature: Signature) : SignatureCollector(signature) {
        fun visitIndexed(index: Int, type: KotlinType?, parameterInfo: ParameterInfo): AnnotationCallbacks {
            // For a class named A with superName B the signature is "AB", and index 2 gives the
            // key "AB@2".
            val sig = Signature("${signature.value}@$index")
            // getOrPut makes repeated calls for the same index share one list in the map.
            return storage.createCallbacks(type, parameterInfo, signatureToAnnotations.getOrPut(sig) { mutableListOf() })
        }
    }
}
