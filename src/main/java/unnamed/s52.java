/*
 * Declares boolean queries, copy and conversion methods, and a builder type for implementations of
 * cd0. Most builder setters return a<D> so calls can be chained, and build produces the D.
 */
package unnamed;

import java.util.List;

public interface s52 extends cd0 {

    public interface a<D extends s52> {
        a<D> a(List<ValueParameter> list);

        a<D> b(ReceiverParameter receiverParameter);

        D build();

        a<D> c(ValueSource2 valueSource2);

        a<D> d(z96 substitution);

        a<D> e();

        a<D> f(ij annotations);

        /**
         * g, i, l and o return the raw builder type without its type argument, so chaining after
         * them loses D.
         */
        a g();

        a<D> h(Name2 name2);

        a i();

        a<D> j();

        a<D> k(TreeNode2 treeNode2);

        a l(Substitution substitution);

        a<D> m(cd0.a kind);

        a<D> n();

        a o();

        a<D> p(CardType cardType);

        a<D> q(qn3 name);

        a<D> r();
    }

    boolean G();

    boolean I0();

    boolean L0();

    boolean N0();

    boolean k();

    boolean s0();

    boolean u();

    a<? extends s52> M0();

    s52 K0_2();

    s52 z0();

    s52 b_4(Converter converter);
}
