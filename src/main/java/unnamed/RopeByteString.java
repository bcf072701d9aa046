/*
 * Byte string kept as a binary tree of two ByteString halves, so concatenating does not copy
 * bytes. Copy, write, hash and UTF-8 checks use leftLength to send each byte range to the left
 * half or the right half, or to split it across both. PieceIterator walks the leaves left to right
 * with a stack, and equals and the byte iterator both build on it. FIBONACCI_LENGTHS sets the
 * minimum length a balanced rope of each depth must reach, and RopeBuilder uses those thresholds
 * to merge pieces on a stack so the tree stays shallow.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Stack;

public final class RopeByteString extends ByteString {

    /**
     * Entry n is the minimum length for a balanced rope of depth n: 1, 2, 3, 5, 8, ... ending with
     * Integer.MAX_VALUE.
     */
    public static final int[] FIBONACCI_LENGTHS;
    public final int depth;
    public final ByteString left;
    public final int leftLength;
    public final ByteString right;
    public final int totalLength;
    /**
     * Zero means not computed yet; hashCode stores 1 in place of a real 0 hash, so a stored value
     * is never 0.
     */
    public int cachedHash = 0;

    static {
        ArrayList<Integer> lengths = new ArrayList<Integer>();
        int x = 1;
        int y = 1;
        int next;

        // Stops when the next sum overflows to a negative int, and that value is never added.
        do {
            lengths.add(x);
            next = y + x;
            y = x;
            x = next;
        } while (next > 0);

        // Sentinel at the end, so RopeBuilder can read index + 1 for the largest real length.
        lengths.add(Integer.MAX_VALUE);

        FIBONACCI_LENGTHS = new int[lengths.size()];
        for (int result = 0; result < FIBONACCI_LENGTHS.length; result++) {
            FIBONACCI_LENGTHS[result] = lengths.get(result);
        }
    }

    public RopeByteString(ByteString left, ByteString right) {
        this.left = left;
        this.right = right;
        this.leftLength = left.size();
        this.totalLength = leftLength + right.size();
        this.depth = Math.max(left.depth(), right.depth()) + 1;
    }

    @Override
    public final boolean equals(Object object) {
        if (object == this) return true;
        if (!(object instanceof ByteString)) return false;

        ByteString otherString = (ByteString) object;
        // Lengths that differ end the check at once, and two empty strings are equal.
        if (this.totalLength != otherString.size()) return false;
        if (this.totalLength == 0) return true;

        // Hashes are used only when both are cached and non-zero. A mismatch proves inequality,
        // but a match still needs the byte walk.
        int thisHash = this.cachedHash;
        if (thisHash != 0) {
            int thatHash = otherString.getCachedHash();
            if (thatHash != 0 && thisHash != thatHash) return false;
        }

        // Walks both leaf sequences in step, comparing the overlap of the two current pieces each
        // round.
        PieceIterator thisIterator = new PieceIterator(this);
        CodedOutput thisPiece = thisIterator.next();
        PieceIterator thatIterator = new PieceIterator(otherString);
        CodedOutput thatPiece = thatIterator.next();
        int thisOffset = 0, thatOffset = 0, bytesCompared = 0;

        while (true) {
            int thisRemaining = thisPiece.bytes.length - thisOffset;
            int thatRemaining = thatPiece.bytes.length - thatOffset;
            int chunkLength = Math.min(thisRemaining, thatRemaining);

            boolean equalsResult;
            // The piece starting at offset 0 is compared with the other at its offset. One offset
            // is always 0, because each round the piece with fewer bytes left is advanced.
            // Example: leaves of 4 and 6 bytes against one of 10 compare 4 bytes, then the 6-byte
            // leaf against the 10-byte one from offset 4.
            if (thisOffset == 0) {
                equalsResult = thisPiece.equalsRange(thatPiece, thatOffset, chunkLength);
            } else {
                equalsResult = thatPiece.equalsRange(thisPiece, thisOffset, chunkLength);
            }
            if (!equalsResult) {
                return false;
            }

            bytesCompared += chunkLength;
            // Going past totalLength would mean the leaves hold more bytes than size reports, so
            // it throws.
            if (bytesCompared >= totalLength) {
                if (bytesCompared == totalLength) return true;
                throw new IllegalStateException();
            }

            if (chunkLength == thisRemaining) {
                thisPiece = thisIterator.next();
                thisOffset = 0;
            } else {
                thisOffset += chunkLength;
            }

            if (chunkLength == thatRemaining) {
                thatPiece = thatIterator.next();
                thatOffset = 0;
            } else {
                thatOffset += chunkLength;
            }
        }
    }

    @Override
    public final void copyBytesTo(byte[] target, int sourceOffset, int targetOffset, int numberToCopy) {
        // Example: leftLength 5, sourceOffset 3, count 4 copies 2 bytes from left at 3, then 2
        // bytes from right at 0 into target at targetOffset + 2.
        if (sourceOffset + numberToCopy <= leftLength) {
            left.copyBytesTo(target, sourceOffset, targetOffset, numberToCopy);
        } else if (sourceOffset >= leftLength) {
            right.copyBytesTo(target, sourceOffset - leftLength, targetOffset, numberToCopy);
        } else {
            int leftCount = leftLength - sourceOffset;
            left.copyBytesTo(target, sourceOffset, targetOffset, leftCount);
            right.copyBytesTo(target, 0, targetOffset + leftCount, numberToCopy - leftCount);
        }
    }

    @Override
    public final int depth() {
        return this.depth;
    }

    @Override
    public final int hashCode() {
        // Seeds the hash with totalLength, runs it over every byte through partialHash and caches
        // the result.
        int result = this.cachedHash;
        if (result == 0) {
            result = this.partialHash(this.totalLength, 0, this.totalLength);
            if (result == 0) {
                result = 1;
            }

            this.cachedHash = result;
        }

        return this.cachedHash;
    }

    @Override
    public final boolean isBalanced() {
        // Example: depth 4 needs at least FIBONACCI_LENGTHS[4] = 8 bytes to count as balanced.
        return this.totalLength >= FIBONACCI_LENGTHS[this.depth];
    }

    @Override
    public final Iterator iterator() {
        return this.byteIterator();
    }

    @Override
    public final boolean isValidUtf8() {
        // The left half's result is the starting state for the right half, so a sequence split
        // across the halves is checked as one; only a final 0 is accepted.
        int compare = this.left.partialCompare(0, 0, this.leftLength);
        int trailingState = this.right.partialCompare(compare, 0, this.right.size());
        return trailingState == 0;
    }

    @Override
    public final ByteString.ByteIterator byteIterator() {
        return new RopeByteIterator();
    }

    /**
     * Same routing as copyBytesTo; in the split case the left half's hash becomes the right half's
     * starting value.
     */
    @Override
    public final int partialHash(int hash, int offset, int length) {
        if (offset + length <= leftLength) {
            return left.partialHash(hash, offset, length);
        } else if (offset >= leftLength) {
            return right.partialHash(hash, offset - leftLength, length);
        } else {
            int leftCount = leftLength - offset;
            hash = left.partialHash(hash, offset, leftCount);
            return right.partialHash(hash, 0, length - leftCount);
        }
    }

    @Override
    public final int partialCompare(int remainingBytes, int sourceOffset, int numberToCompare) {
        if (sourceOffset + numberToCompare <= this.leftLength) {
            return this.left.partialCompare(remainingBytes, sourceOffset, numberToCompare);
        } else if (sourceOffset >= this.leftLength) {
            return this.right.partialCompare(remainingBytes, sourceOffset - this.leftLength, numberToCompare);
        } else {
            int leftCount = this.leftLength - sourceOffset;
            return this.right.partialCompare(this.left.partialCompare(remainingBytes, sourceOffset, leftCount), 0, numberToCompare - leftCount);
        }
    }

    @Override
    public final int getCachedHash() {
        return this.cachedHash;
    }

    @Override
    public final String toStringUtf8() throws UnsupportedEncodingException {
        byte[] bytes;
        if (this.totalLength == 0) {
            // An empty rope decodes the shared empty array and allocates nothing.
            bytes = ProtoEnumUtil.EMPTY_BYTES;
        } else {
            bytes = new byte[this.totalLength];
            this.copyBytesTo(bytes, 0, 0, this.totalLength);
        }
        return new String(bytes, "UTF-8");
    }

    @Override
    public final int size() {
        return this.totalLength;
    }

    /**
     * Same left, right or split routing as copyBytesTo, writing the left part first to keep byte
     * order.
     */
    @Override
    public final void writeTo(OutputStream outputStream, int sourceOffset, int numberToWrite) throws IOException {
        if (sourceOffset + numberToWrite <= leftLength) {
            left.writeTo(outputStream, sourceOffset, numberToWrite);
        } else if (sourceOffset >= leftLength) {
            right.writeTo(outputStream, sourceOffset - leftLength, numberToWrite);
        } else {
            int leftCount = leftLength - sourceOffset;
            left.writeTo(outputStream, sourceOffset, leftCount);
            right.writeTo(outputStream, 0, numberToWrite - leftCount);
        }
    }

    /**
     * Yields leaves left to right. The stack keeps the ropes whose right halves are still to
     * visit, and leaves are cast to CodedOutput.
     */
    public static final class PieceIterator implements Iterator<CodedOutput> {

        public final Stack<RopeByteString> breadCrumbs;

        public CodedOutput nextPiece;

        public PieceIterator(ByteString bs) {
            breadCrumbs = new Stack<RopeByteString>();
            nextPiece = getLeafByLeft(bs);
        }

        private CodedOutput getLeafByLeft(ByteString bs) {
            ByteString currentRope = bs;
            // Goes down the left children, pushing each rope so its right side can be visited
            // later.
            while (currentRope instanceof RopeByteString) {
                RopeByteString rbs = (RopeByteString) currentRope;
                breadCrumbs.push(rbs);
                currentRope = rbs.left;
            }
            return (CodedOutput) currentRope;
        }

        /**
         * Pops ropes until a non-empty leaf appears and returns null once the stack is empty,
         * which ends iteration. Only the first leaf, set by the constructor, can be empty.
         */
        private CodedOutput getNextNonEmptyLeaf() {
            CodedOutput result = null;
            while ((result == null || result.bytes.length == 0) && !breadCrumbs.isEmpty()) {
                RopeByteString frame = breadCrumbs.pop();
                result = getLeafByLeft(frame.right);
            }
            if (result != null && result.bytes.length == 0) {
                result = null;
            }
            return result;
        }

        @Override
        public final boolean hasNext() {
            return nextPiece != null;
        }

        @Override
        public final CodedOutput next() {
            CodedOutput result;
            if (nextPiece == null) {
                throw new NoSuchElementException();
            }
            result = nextPiece;
            nextPiece = getNextNonEmptyLeaf();
            return result;
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }

    }

    /**
     * remaining counts the bytes still to return, and hasNext depends only on it.
     */
    public final class RopeByteIterator implements ByteString.ByteIterator {

        public final PieceIterator pieceIterator;
        public CodedOutput.ByteIterator currentPiece;
        public int remaining;

        public RopeByteIterator() {
            pieceIterator = new PieceIterator(RopeByteString.this);
            currentPiece = pieceIterator.next().new ByteIterator();
            remaining = RopeByteString.this.totalLength;
        }

        @Override
        public final boolean hasNext() {
            return this.remaining > 0;
        }

        @Override
        public final Object next() {
            return this.nextByte();
        }

        public final byte nextByte() {
            // Moves to the next leaf only once the current one is used up.
            if (!currentPiece.hasNext()) {
                currentPiece = pieceIterator.next().new ByteIterator();
            }
            --remaining;
            return currentPiece.nextByte();
        }

        @Override
        public final void remove() {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Builds balanced ropes by keeping pieces on a stack and merging them against Fibonacci length
     * thresholds as each piece is pushed.
     */
    public static final class RopeBuilder {

        public final Stack<ByteString> pieceStack;

        public RopeBuilder() {
            pieceStack = new Stack<ByteString>();
        }

        public final void pushPiece(ByteString piece) {
            // A balanced piece goes onto the stack, merged first if needed. An unbalanced rope is
            // split into its halves, and any other unbalanced type is rejected.
            if (piece.isBalanced()) {
                final int peekLength = piece.size();
                // binarySearch returns -(insertionPoint) - 1 when the size is absent; e.g. size 4
                // returns -4, which gives index 2 (value 3).
                final int stateNeeded = Arrays.binarySearch(RopeByteString.FIBONACCI_LENGTHS, peekLength);
                // Index of the largest length not greater than the piece's size.
                final int indexOfPeekLength = (stateNeeded >= 0) ? stateNeeded : -(stateNeeded + 1) - 1;
                // Next threshold above the piece's size: for size 4 that is index 3, value 5, so a
                // top piece shorter than 5 bytes is merged.
                final int lengthForStateNeeded = RopeByteString.FIBONACCI_LENGTHS[indexOfPeekLength + 1];

                if (!this.pieceStack.isEmpty() && pieceStack.peek().size() < lengthForStateNeeded) {
                    final int leftLengthNeeded = RopeByteString.FIBONACCI_LENGTHS[indexOfPeekLength];

                    // Merge the smaller pieces on top of the stack into one left side.
                    ByteString left = this.pieceStack.pop();

                    // Pops more pieces while they are shorter than the piece's own threshold, each
                    // going on the left to keep byte order.
                    while (!this.pieceStack.isEmpty() && pieceStack.peek().size() < leftLengthNeeded) {
                        ByteString secondLeft = this.pieceStack.pop();
                        left = new RopeByteString(secondLeft, left);
                    }

                    // The merged pieces come before piece, since they were pushed earlier.
                    RopeByteString mergedLeft = new RopeByteString(left, piece);

                    while (!this.pieceStack.isEmpty()) {
                        // Keep merging while the piece below is shorter than the next length threshold.
                        int currentLength = mergedLeft.totalLength;
                        final int pairFibIndex = Arrays.binarySearch(RopeByteString.FIBONACCI_LENGTHS, currentLength);
                        final int fibIndex = (pairFibIndex >= 0) ? pairFibIndex : -(pairFibIndex + 1) - 1;

                        final int lengthForStack = RopeByteString.FIBONACCI_LENGTHS[fibIndex + 1];
                        // Stops once the piece below is at least the next Fibonacci length above
                        // the merged length.
                        if (this.pieceStack.peek().size() >= lengthForStack) {
                            break;
                        }

                        left = this.pieceStack.pop();

                        mergedLeft = new RopeByteString(left, mergedLeft);
                    }

                    this.pieceStack.push(mergedLeft);

                } else {
                    // The stack is empty or its top is long enough, so the piece is pushed
                    // unmerged.
                    this.pieceStack.push(piece);
                }

            } else if (piece instanceof RopeByteString) {
                // Recurses into both halves in order until every pushed part is balanced.
                RopeByteString ropeByteString = (RopeByteString) piece;
                pushPiece(ropeByteString.left);
                pushPiece(ropeByteString.right);
            } else {
                final String concat = "Has a new type of ByteString been created? Found ";
                final String className = String.valueOf(piece.getClass());
                throw new IllegalArgumentException(ListAccessor.concat(new StringBuilder(className.length() + 49), concat, className));
            }
        }

    }
}
