/*
 * Hands annotations to mi; scope is lateinit and must be set before it is read.
 */
package unnamed

class ScopedAnnotationsDescriptor(fe: fe4, annotations: ij) : mi(annotations), ev1 {

    lateinit var scope: ee4
}
