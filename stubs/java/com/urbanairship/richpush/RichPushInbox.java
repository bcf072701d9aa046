// Stand-in for the Airship (Urban Airship) SDK, which is not served on Maven Central: only the
// members the app calls. Message center messages come from Airship's servers, which can't be
// reached, so the inbox holds none.
package com.urbanairship.richpush;

import java.util.HashSet;
import java.util.Set;

public class RichPushInbox {
    private final Set<String> messageIds = new HashSet<>();
    private final Set<String> readMessageIds = new HashSet<>();

    public synchronized Set<String> getMessageIds() {
        return new HashSet<>(messageIds);
    }

    public synchronized int getUnreadCount() {
        return messageIds.size() - readMessageIds.size();
    }

    /** Marks the messages read. */
    public synchronized void b(Set<String> ids) {
        for (String id : ids) {
            if (messageIds.contains(id)) {
                readMessageIds.add(id);
            }
        }
    }
}
