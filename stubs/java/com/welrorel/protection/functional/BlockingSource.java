// Stand-in for the bot-protection SDK (com.welrorel.protection), whose remaining pieces are not in
// the tree nor served on Maven Central: only the members its classes in the tree call.
package com.welrorel.protection.functional;

/** A source of one value, which waits until the value is there. */
public interface BlockingSource<T> {
    T await();
}
