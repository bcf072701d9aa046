/*
 * Derives a search id from country, pick-up and drop-off times, pick-up location and product type.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public final class SearchIdGenerator {
    public static String getSearchIdFrom(String cor, long pickUp, long dropOff, String pkpLoc, String prodType) {
        try {
            // The five values are joined with dots, for example "GB.100.200.L1.car", and passed to
            // Sha1Utils.SHA1.
            return Sha1Utils.SHA1(new StringBuilder().append(cor).append(".").append(pickUp).append(".").append(dropOff).append(".").append(pkpLoc).append(".").append(prodType).toString());
        } catch (NoSuchAlgorithmException e) {
            // If hashing throws either checked exception, the joined string itself is returned as
            // the id.
            return new StringBuilder().append(cor).append(".").append(pickUp).append(".").append(dropOff).append(".").append(pkpLoc).append(".").append(prodType).toString();
        } catch (UnsupportedEncodingException e2) {
            return new StringBuilder().append(cor).append(".").append(pickUp).append(".").append(dropOff).append(".").append(pkpLoc).append(".").append(prodType).toString();
        }
    }
}
