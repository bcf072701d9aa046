/*
 * Each invoke builds a new li5 that holds, in the order q() yields the items, the result of
 * calling b_4 with the stored converter on every source item.
 */
package unnamed;

public final class MappedListSupplier implements p42 {
    public final da6 converter;
    public final v52 sourceItems;

    public MappedListSupplier(v52 sourceItems, da6 converter) {
        this.sourceItems = sourceItems;
        this.converter = converter;
    }

    @Override
    public final Object invoke() {
        li5 items = new li5<>();
        for (s52 item : this.sourceItems.q()) {
            items.add(item.b_4(this.converter));
        }
        return items;
    }
}
