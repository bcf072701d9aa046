/*
 * Contract for a request target: set headers and URI, write bytes, read response bytes.
 */
package unnamed;

import android.net.Uri;

import java.util.HashMap;

public interface UploadTarget {
    void setHeaders(HashMap hashMap);

    void setUri(Uri uri);

    int write(byte[] bArr) throws Exception;

    byte[] getResponseBytes();
}
