package unnamed;

import io.reactivex.functions.Consumer;

/** Writes each answer it receives into its holder. */
public final class BooleanHolderConsumer implements Consumer<Boolean> {

    private final BooleanHolder holder;

    public BooleanHolderConsumer(BooleanHolder holder) {
        this.holder = holder;
    }

    @Override
    public void accept(Boolean value) {
        holder.value = value;
    }
}
