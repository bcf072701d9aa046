/*
 * Builds and serializes a level-indexed map of TreeNode3 objects, holding one current node per
 * level, plus a long mask. The main constructor walks data segments in order and splits each
 * segment number into an index and an in-level offset using bitsPerLevel. For every level it then
 * either starts a new node or derives one from the current node and a ByteBoxWithDimensions
 * position. The mask is transient and is written by hand after the default fields.
 */
package unnamed;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Set;
import java.util.TreeMap;

public final class MerkleTree implements Serializable {
    private static final long serialVersionUID = -3464451825208522308L;
    /**
     * Keys are Integer levels and values are that level's current TreeNode3; a later put for the
     * same level replaces the node.
     */
    public final TreeMap nodes = new TreeMap();
    /**
     * Written and read only by writeObject and readObject, so the stream holds the default fields
     * first, then this long.
     */
    public transient long mask;

    public MerkleTree(long mask) {
        this.mask = mask;
    }

    /**
     * Copies each level through the TreeNode3 copy constructor and stores the second argument as
     * mask, not the original's mask.
     */
    public MerkleTree(MerkleTree original, long ingestedDataCount) {
        for (Integer level : (Set<Integer>) original.nodes.keySet()) {
            this.nodes.put(level, new TreeNode3((TreeNode3) original.nodes.get(level)));
        }
        this.mask = ingestedDataCount;
    }

    public MerkleTree(TreeParameters parameters, long numDataSegments, byte[] segmentIvNonce, byte[] segmentKeyNonce) {
        // The mask has height low bits set, so height 3 gives 0b111 = 7.
        this.mask = (1L << parameters.height) - 1L;
        for (long i = 0; i < numDataSegments; i++) {
            long dataIndex = i;
            // index drops the lowest bitsPerLevel bits of the segment number and offset keeps
            // them: with bitsPerLevel 2, segment 5 gives index 1 and offset 1.
            long index = dataIndex >> parameters.config.bitsPerLevel;
            int offset = (int) (i & ((1L << parameters.config.bitsPerLevel) - 1L));
            ByteBoxWithDimensions.Builder builder = new ByteBoxWithDimensions.Builder();
            builder.index = index;
            builder.offset = offset;
            ByteBoxWithDimensions box = new ByteBoxWithDimensions(builder);
            int width = (1 << parameters.config.bitsPerLevel) - 1;
            // width is the largest offset, 3 for bitsPerLevel 2, so the last segment of each group
            // (i = 3, 7, ...) leaves level 0 untouched.
            if (offset < width) {
                // A fresh level-0 node starts when none exists or when a group begins at offset 0.
                // The node is then replaced by one derived from it and this segment's box.
                if (this.nodes.get(Integer.valueOf(0)) == null || offset == 0) {
                    this.nodes.put(Integer.valueOf(0), new TreeNode3(parameters.config, segmentIvNonce, segmentKeyNonce, box));
                }
                TreeMap targetNodes = this.nodes;
                Integer targetLevel = Integer.valueOf(0);
                TreeMap sourceNodes = this.nodes;
                Integer sourceLevel = Integer.valueOf(0);
                TreeNode3 current = (TreeNode3) sourceNodes.get(sourceLevel);
                current.getClass();
                TreeNode3 next = new TreeNode3(current, segmentIvNonce, segmentKeyNonce, box);
                TreeNode3 old = (TreeNode3) targetNodes.put(targetLevel, next);
            }
            // Levels 1 to arity - 1 repeat the split on the shifted index, one level per pass.
            for (int j = 1; j < parameters.arity; j++) {
                int offset2 = (int) (index & ((1L << parameters.config.bitsPerLevel) - 1L));
                index >>= (long) parameters.config.bitsPerLevel;
                ByteBoxWithDimensions.Builder builder2 = new ByteBoxWithDimensions.Builder();
                builder2.level = j;
                builder2.index = index;
                builder2.offset = offset2;
                ByteBoxWithDimensions box2 = new ByteBoxWithDimensions(builder2);
                // A new level-j node starts when none exists, or when i is nonzero and a multiple
                // of (2^bitsPerLevel)^(j+1): i = 16 and 32 for bitsPerLevel 2 and j = 1.
                if (this.nodes.get(Integer.valueOf(j)) == null || (i != 0 && i % ((long) Math.pow((double) (1 << parameters.config.bitsPerLevel), (double) (j + 1))) == 0)) {
                    this.nodes.put(Integer.valueOf(j), new TreeNode3(parameters.config, segmentIvNonce, segmentKeyNonce, box2));
                }
                // The level-j node advances only when i + 1 is a multiple of (2^bitsPerLevel)^j
                // and that level's offset is below width: i = 3, 7 and 11 for bitsPerLevel 2 and j
                // = 1.
                if (offset2 < width && i != 0 && (i + 1) % ((long) Math.pow((double) (1 << parameters.config.bitsPerLevel), (double) j)) == 0) {
                    TreeMap targetNodes2 = this.nodes;
                    Integer targetLevel2 = Integer.valueOf(j);
                    TreeMap sourceNodes2 = this.nodes;
                    Integer sourceLevel2 = Integer.valueOf(j);
                    TreeNode3 current2 = (TreeNode3) sourceNodes2.get(sourceLevel2);
                    current2.getClass();
                    TreeNode3 next2 = new TreeNode3(current2, segmentIvNonce, segmentKeyNonce, box2);
                    TreeNode3 old2 = (TreeNode3) targetNodes2.put(targetLevel2, next2);
                }
            }
        }
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        ois.defaultReadObject();
        // A stream with no bytes left after the default fields gives a mask of 0 instead of an
        // exception.
        this.mask = ois.available() != 0 ? ois.readLong() : 0;
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
        oos.writeLong(this.mask);
    }
}
