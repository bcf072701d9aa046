/*
 * Looks up the connectivity system service from the stored context on each get call and returns it
 * as a ConnectivityManager.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class ConnectivityManagerSupplier implements ValueSupplier<ConnectivityManager> {
  public final Context context;

  public ConnectivityManagerSupplier(Context context) {
    this.context = context;
  }

    @Override
    public final ConnectivityManager get() {
        return (ConnectivityManager) this.context.getSystemService("connectivity");
    }
}
