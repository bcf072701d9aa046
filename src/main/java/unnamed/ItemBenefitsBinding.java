package unnamed;

/** View binding of layout item_benefits.xml, whose root is the benefit's title. */
public final class ItemBenefitsBinding {
    public final Object root;
    public final Object textBenefitsTitle;

    public ItemBenefitsBinding(Object root, Object textBenefitsTitle) {
        this.root = root;
        this.textBenefitsTitle = textBenefitsTitle;
    }
}
