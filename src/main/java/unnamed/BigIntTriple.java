/*
 * Holds two BigInteger coordinates and an order together with a u41 curve. Equality and hashing
 * use only the coordinates and the order, so two instances that differ only in curve are equal,
 * and the XOR hash agrees with that.
 */
package unnamed;

import java.math.BigInteger;

public final class BigIntTriple implements mj0 {
    public final BigInteger order;
    public final u41 curve;
    public final BigInteger xCoord;
    public final BigInteger yCoord;

    public BigIntTriple(BigInteger xCoord, BigInteger yCoord, BigInteger order, u41 curve) {
        this.order = order;
        this.xCoord = xCoord;
        this.yCoord = yCoord;
        this.curve = curve;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BigIntTriple)) {
            return false;
        }
        BigIntTriple other = (BigIntTriple) obj;
        return other.xCoord.equals(this.xCoord) && other.yCoord.equals(this.yCoord) && other.order.equals(this.order);
    }

    @Override
    public final int hashCode() {
        return this.xCoord.hashCode() ^ this.yCoord.hashCode() ^ this.order.hashCode();
    }
}
