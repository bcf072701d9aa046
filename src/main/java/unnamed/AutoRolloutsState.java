/*
 * Immutable holder for a set of rollout assignments whose equality, hash and string form depend
 * only on that set. The constructor rejects null, so the other methods use the set without checks.
 */
package unnamed;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutAssignment;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsState;

import java.util.Set;

public final class AutoRolloutsState extends RolloutsState {
    public final Set<RolloutAssignment> rolloutAssignments;

    public AutoRolloutsState(Set<RolloutAssignment> set) {
        if (set != null) {
            this.rolloutAssignments = set;
            return;
        }
        throw new NullPointerException("Null rolloutAssignments");
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Compares with any RolloutsState through getRolloutAssignments, so another implementation
        // holding an equal set counts as equal.
        if (obj instanceof RolloutsState) {
            return this.rolloutAssignments.equals(((RolloutsState) obj).getRolloutAssignments());
        }
        return false;
    }

    @Override
    public final Set<RolloutAssignment> getRolloutAssignments() {
        return this.rolloutAssignments;
    }

    @Override
    public final int hashCode() {
        // XORs the set's hash with 1000003, so equal sets give equal hashes, as equals requires.
        return this.rolloutAssignments.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("RolloutsState{rolloutAssignments=");
        stringBuilder.append(this.rolloutAssignments);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
