/*
 * When the task it is attached to completes, this continuation passes the finished task, together
 * with the handler, start time and header map captured at construction, to the static
 * ConfigFetchHandler.e. Whatever that call returns becomes the continuation's result.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.util.HashMap;
import java.util.Map;

public final class ConfigFetchContinuation implements Continuation {

  public final ConfigFetchHandler fetchHandler;
  public final long fetchStartTime;
  public final Map customHeaders;

  public ConfigFetchContinuation(ConfigFetchHandler handler, long startTime, HashMap customHeaders) {
    fetchHandler = handler;
    fetchStartTime = startTime;
    this.customHeaders = customHeaders;
  }

  @Override
  public final Object then(Task task) {
    // Values are handed over unchanged; the header map is passed by reference, so changes made to
    // it after construction are seen here.
    return ConfigFetchHandler.e(fetchHandler, fetchStartTime, customHeaders, task);
  }
}
