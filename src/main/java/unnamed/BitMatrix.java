/*
 * Holds a binary matrix as rows of packed 32-bit words and converts it to and from bytes. The byte
 * form is an 8-byte header, with the row count at offset 0 and the column count at offset 4,
 * followed by ceil(columns/8) bytes per row. The byte constructor and toBytes walk the same
 * layout. equals and hashCode both use the three dimensions and every row's words.
 */
package unnamed;

import java.lang.reflect.Array;

public final class BitMatrix {
    /**
     * Column c sits in word c/32 at bit c%32, lowest bit first, which is the order toString
     * prints.
     */
    public int columns;
    public int rows;
    /**
     * The byte constructor sets this to (columns + 31) >>> 5, so 40 columns give 2 words. The
     * no-arg constructor leaves it 0.
     */
    public int wordsPerRow;
    public int[][] bits;

    /**
     * Makes a deep copy: each row gets a new array, so later writes to one matrix never reach the
     * other.
     */
    public BitMatrix(BitMatrix bitMatrix) {
        this.columns = bitMatrix.columns;
        this.rows = bitMatrix.rows;
        this.wordsPerRow = bitMatrix.wordsPerRow;
        this.bits = new int[bitMatrix.bits.length][];
        int i = 0;
        while (true) {
            int[][] iArr = this.bits;
            if (i < iArr.length) {
                iArr[i] = new int[bitMatrix.bits[i].length];
                System.arraycopy(bitMatrix.bits[i], 0, this.bits[i], 0, bitMatrix.bits[i].length);
                i++;
            } else {
                return;
            }
        }
    }

    public BitMatrix(byte[] bArr) {
        // Input under 9 bytes is rejected with the same exception as a header that doesn't match
        // the length.
        if (bArr.length >= 9) {
            this.rows = AppHelpers.readIntLE(0, bArr);
            this.columns = AppHelpers.readIntLE(4, bArr);
            // Rows must be positive and the length must equal the header plus ceil(columns/8)
            // bytes per row. For example, 3 rows of 40 columns need 5*3+8 = 23 bytes.
            if (this.rows > 0 && ((this.columns + 7) >>> 3) * this.rows == bArr.length - 8) {
                this.wordsPerRow = (this.columns + 31) >>> 5;
                this.bits = (int[][]) Array.newInstance(int.class, new int[]{this.rows, this.wordsPerRow});
                // Each row is read as i whole 4-byte words, then i2 leftover bits taken one byte
                // at a time. For 40 columns that is one word plus one byte.
                int i = this.columns >> 5;
                int i2 = this.columns & 31;
                int i3 = 8;
                for (int i4 = 0; i4 < this.rows; i4++) {
                    for (int i5 = 0; i5 < i; i5++) {
                        this.bits[i4][i5] = AppHelpers.readIntLE(i3, bArr);
                        i3 += 4;
                    }
                    int i6 = 0;
                    while (i6 < i2) {
                        int[] iArr = this.bits[i4];
                        // Tail bytes fill the last word from its low end at shifts 0, 8, 16 and
                        // 24. XOR into the zeroed word acts as a plain store.
                        iArr[i] = iArr[i] ^ ((bArr[i3] & 255) << i6);
                        i6 += 8;
                        i3++;
                    }
                }
                return;
            }
            throw new ArithmeticException("given array is not an encoded matrix over GF(2)");
        }
        throw new ArithmeticException("given array is not an encoded matrix over GF(2)");
    }

    public BitMatrix() {
    }

    public final byte[] toBytes() {
        byte[] bArr = new byte[(((this.columns + 7) >>> 3) * this.rows) + 8];
        AppHelpers.writeIntLE(this.rows, 0, bArr);
        AppHelpers.writeIntLE(this.columns, 4, bArr);
        int i = this.columns >>> 5;
        int i2 = this.columns & 31;
        int i3 = 8;
        for (int i4 = 0; i4 < this.rows; i4++) {
            for (int i5 = 0; i5 < i; i5++) {
                AppHelpers.writeIntLE(this.bits[i4][i5], i3, bArr);
                i3 += 4;
            }
            int i6 = 0;
            while (i6 < i2) {
                // Only the bytes covering the leftover columns are written, low byte first.
                bArr[i3] = (byte) ((this.bits[i4][i] >>> i6) & 255);
                i6 += 8;
                i3++;
            }
        }
        return bArr;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof BitMatrix)) {
            return false;
        }
        BitMatrix bitMatrix = (BitMatrix) obj;
        if (this.rows != bitMatrix.rows || this.columns != bitMatrix.columns || this.wordsPerRow != bitMatrix.wordsPerRow) {
            return false;
        }
        for (int i = 0; i < this.rows; i++) {
            if (!GeneralUtils.intArraysEqual(this.bits[i], bitMatrix.bits[i])) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = (((this.rows * 31) + this.columns) * 31) + this.wordsPerRow;
        for (int i2 = 0; i2 < this.rows; i2++) {
            i = (i * 31) + ArrayUtils.hashCodeOf(this.bits[i2]);
        }
        return i;
    }

    @Override
    public final String toString() {
        // i counts the columns in the partial last word. When columns is a multiple of 32, i is 0:
        // every word prints in full and the trailing loop prints nothing. With 40 columns, each
        // row prints 32 digits, a space, then 8 digits.
        int i = this.columns & 31;
        int i2 = this.wordsPerRow;
        int i3 = i == 0 ? i2 : i2 - 1;
        StringBuffer stringBuffer = new StringBuffer();
        for (int i4 = 0; i4 < this.rows; i4++) {
            stringBuffer.append(i4 + ": ");
            for (int i5 = 0; i5 < i3; i5++) {
                int i6 = this.bits[i4][i5];
                for (int i7 = 0; i7 < 32; i7++) {
                    if (((i6 >>> i7) & 1) == 0) {
                        stringBuffer.append('0');
                    } else {
                        stringBuffer.append('1');
                    }
                }
                stringBuffer.append(' ');
            }
            int i8 = this.bits[i4][this.wordsPerRow - 1];
            for (int i9 = 0; i9 < i; i9++) {
                if (((i8 >>> i9) & 1) == 0) {
                    stringBuffer.append('0');
                } else {
                    stringBuffer.append('1');
                }
            }
            stringBuffer.append('\n');
        }
        return stringBuffer.toString();
    }
}
