/*
 * Extends xa3 to compute either SHA-384 or SHA-512, and the variant field decides in each
 * overridden method which starting state, name, output size and output words apply. Resetting
 * through a() loads the eight 64-bit words e to l after super.a(), and finishing through f()
 * writes the state out big-endian and resets again, so one instance can hash message after
 * message.
 */
package unnamed;

public final class Sha384Or512Digest extends xa3 {
    // 0 selects SHA-384, any other value SHA-512
    public final int variant;

    public Sha384Or512Digest(int variant) {
        // super() runs a() before variant is set, so a() runs again for the chosen variant
        super();
        // variant is final and only assigned after super() returns; any read of it during super()
        // sees 0.
        this.variant = variant;
        a();
    }

    @Override
    public final void a() {
        // Both branches call super.a() first and then overwrite e to l, so the starting words set
        // here take precedence over the superclass's values for those fields.
        switch (variant) {
            case 0:
                super.a();
                this.e = -3766243637369397544L;
                this.f = 7105036623409894663L;
                this.g = -7973340178411365097L;
                this.h = 1526699215303891257L;
                this.i = 7436329637833083697L;
                this.j = -8163818279084223215L;
                this.k = -2662702644619276377L;
                this.l = 5167115440072839076L;
                break;
            default:
                super.a();
                this.e = 7640891576956012808L;
                this.f = -4942790177534073029L;
                this.g = 4354685564936845355L;
                this.h = -6534734903238641935L;
                this.i = 5840696475078001361L;
                this.j = -7276294671716946913L;
                this.k = 2270897969802886507L;
                this.l = 6620516959819538809L;
                break;
        }
    }

    @Override
    public final String d() {
        switch (variant) {
            case 0:
                return "SHA-384";
            default:
                return "SHA-512";
        }
    }

    @Override
    public final int e() {
        switch (variant) {
            case 0:
                // 48 bytes is six 8-byte words and 64 bytes is eight, matching what f writes.
                return 48;
            default:
                return 64;
        }
    }

    /**
     * out must have room from outOff for 48 bytes in variant 0 or 64 otherwise; for SHA-384 only
     * words e to j are written, e.g. e at outOff to outOff+7 and j at outOff+40 to outOff+47. l()
     * runs before writing and a() after, so the state is reset once the digest is taken.
     */
    @Override
    public final int f(int outOff, byte[] out) {
        switch (variant) {
            case 0:
                l();
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff, this.e, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 8, this.f, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 16, this.g, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 24, this.h, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 32, this.i, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 40, this.j, out);
                a();
                return 48;
            default:
                l();
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff, this.e, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 8, this.f, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 16, this.g, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 24, this.h, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 32, this.i, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 40, this.j, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 48, this.k, out);
                AbstractTaggedSerialCodec.writeLongBigEndian(outOff + 56, this.l, out);
                a();
                return 64;
        }
    }
}
