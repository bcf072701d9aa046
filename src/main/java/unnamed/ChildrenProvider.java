/*
 * Supplies a node's children for graph traversal, optionally from its inverse node, and never
 * returns null: a missing node or missing children gives the empty iterable.
 */
package unnamed;

public final class ChildrenProvider implements Graph.ChildrenFunction {
    public boolean inverse;

    @Override
    public Iterable<Annotated> getChildren(Object input) {
        Annotated annotated = (Annotated) input;
        if(this.inverse) {
            annotated = (annotated != null)?annotated.getInverse():null;
        }

        Iterable<Annotated> iterable = annotated != null?annotated.getChildren():null;
        if(iterable == null) {
            iterable = EmptyIterable.INSTANCE;
        }

        return iterable;
    }
}
