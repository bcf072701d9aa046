/*
 * Contract for objects that encode themselves to bytes, possibly throwing IOException.
 */
package unnamed;

import java.io.IOException;

public interface Encodable {
    byte[] getEncoded() throws IOException;
}
