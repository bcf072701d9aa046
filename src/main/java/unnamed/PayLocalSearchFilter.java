/*
 * Predicate over Search objects that selects them by pay-local status.
 */
package unnamed;

import com.syralor.handset.model.other.Search;

public final class PayLocalSearchFilter implements Predicate {
    public final boolean isOnlyPayLocal;

    public PayLocalSearchFilter(boolean isOnlyPayLocal) {
        this.isOnlyPayLocal = isOnlyPayLocal;
    }

    /**
     * Passes only when the pay-local flag equals the configured one and a pickup place exists;
     * with false, it keeps non-pay-local searches that have places.
     */
    @Override
    public final boolean match(Object obj) {
        Search search = (Search) obj;
        return search.isPayLocal() == this.isOnlyPayLocal && search.getPickUpPlace() != null;
    }
}
