package unnamed;

/**
 * Holds the block that the RequestControllers hand each request's name and latency to; none is
 * set until the app sets one.
 */
public final class LatencyTracker {
    private static Block latencyTrackingBlock;

    public static Block getLatencyTrackingBlock() {
        return latencyTrackingBlock;
    }

    public static void setLatencyTrackingBlock(Block block) {
        latencyTrackingBlock = block;
    }

    public interface Block {
        void exec(String requestName, long latencyTimeInMillis);
    }
}
