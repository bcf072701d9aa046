/*
 * Writes a tagged field that wraps the content's inner value. The header code is 160 when the
 * field is required or the inner r() is true, and 128 otherwise. A length is written only when the
 * field is required. m mirrors this: tag size plus length size plus content when required, and
 * otherwise the content size minus 1 plus the tag size.
 */
package unnamed;

import java.io.IOException;

public final class WireFieldWriter extends Field2 {
    @Override // unnamed.Field2
    public final boolean r() {
        // True when the field is required or the wrapped inner value reports r().
        return this.required || this.content.toPrimitive().t().r();
    }

    @Override // unnamed.Field2
    public final k0 t() {
        return this;
    }

    public WireFieldWriter(boolean z, int i, BytesSupplier bytesSupplier) {
        super(z, i, bytesSupplier);
    }

    @Override // unnamed.Field2
    public final void l(j0 out, boolean z) throws IOException {
        k0 t = this.content.toPrimitive().t();
        boolean z2 = this.required;
        out.m(z2 || t.r() ? 160 : 128, this.tag, z);
        if (z2) {
            out.j(t.m());
        }
        out.c().l(t, z2);
    }

    @Override // unnamed.Field2
    public final int m() throws IOException {
        int m = this.content.toPrimitive().t().m();
        return this.required ? Sizes.tagSize(this.tag) + Sizes.lengthSize(m) + m : (m - 1) + Sizes.tagSize(this.tag);
    }
}
