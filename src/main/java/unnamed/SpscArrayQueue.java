package unnamed;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * A Single-Producer-Single-Consumer queue backed by a pre-allocated array.
 */
public final class SpscArrayQueue<E> extends AtomicReferenceArray<E> implements BoundedQueue<E> {
  public static final Integer MAX_LOOKAHEAD_STEP = Integer.getInteger("jctools.spsc.max.lookahead.step", 4096);
  private static final long serialVersionUID = -1296597691183856449L;
  public final int lookAheadStep;
  public final int mask;
  public final AtomicLong producerIndex;
  public final AtomicLong consumerIndex;
  public long producerLookAhead;

  public SpscArrayQueue(final int capacity) {
    // capacity rounded up to the next power of two
    super(1 << (32 - Integer.numberOfLeadingZeros(capacity - 1)));
    // Because the length is a power of two, index & mask equals index modulo length.
    this.mask = length() - 1;
    this.producerIndex = new AtomicLong();
    this.consumerIndex = new AtomicLong();
    // Uses the requested capacity, not the rounded one, e.g. 1000 gives a step of 250, capped by
    // MAX_LOOKAHEAD_STEP.
    lookAheadStep = Math.min(capacity / 4, MAX_LOOKAHEAD_STEP);
  }

  @Override
  public final void clear() {
    while (poll() != null || !isEmpty()) ;
  }

  /**
   * Removes and returns the head element, or null when the queue is empty.
   */
  @Override
  public final E poll() {
    // Only the single consumer thread may call this. A null slot means empty.
    final long consumerIndex = this.consumerIndex.get();
    final int offset = (int) consumerIndex & mask;
    final E e = get(offset);
    if (e == null) {
      return null;
    }
    this.consumerIndex.lazySet(consumerIndex + 1);
    // Clearing the slot is what frees it for the producer.
    lazySet(offset, null);
    return e;
  }

  @Override
  public final boolean offer(final E e) {
    if (e == null) {
      throw new NullPointerException("Null is not a valid element");
    }
    final long producerIndex = this.producerIndex.get();
    final int offset = (int) producerIndex & mask;
    // Below producerLookAhead, slots are known to be free, so the producer reads ahead only once
    // per lookAheadStep offers.
    if (producerIndex >= producerLookAhead) {
      final long lookAheadElementOffset = producerIndex + lookAheadStep;
      if (get((int) (lookAheadElementOffset & mask)) == null) {
        // the look-ahead slot is free
        producerLookAhead = lookAheadElementOffset;
      } else if (get(offset) != null) {
        // the next expected element has a value already, we're full
        return false;
      }
    }
    // The element is stored before the index is published.
    lazySet(offset, e);
    this.producerIndex.lazySet(producerIndex + 1);
    return true;
  }

  @Override
  public final boolean isEmpty() {
    return producerIndex.get() == consumerIndex.get();
  }
}
