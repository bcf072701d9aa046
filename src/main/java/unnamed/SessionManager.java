/*
 * Keeps an event session in preferences and replaces it with a new random UUID when it is missing
 * or timed out, also resetting the shared last-session timestamp.
 */
package unnamed;

import android.content.Context;

import com.syralor.handset.model.response.Hello;

import java.util.Calendar;
import java.util.UUID;

public final class SessionManager {

  /**
   * Returns the current session. Creates a new session if there is none or it has expired.
   */
  @Deprecated
  public static Session getSession(Context context) {
    Session session = AppComponentHolder.INSTANCE.get(context).preferencesManager().sessionPreferences().session();
    if (isSessionExpired(AppComponentHolder.INSTANCE.get(context).userManager().hello(), session)) {
      AppPreferences database = AppComponentHolder.INSTANCE.get(context).preferencesManager().sessionPreferences();
      session = new Session(UUID.randomUUID(), false);
      database.saveSession(session);
      HelloRequester.lastSessionTime = Calendar.getInstance().getTimeInMillis();
    }
    return session;
  }

  public static boolean isSessionExpired(Hello hello, Session session) {
    // A null id always counts as expired; otherwise the time elapsed since lastSessionTime is
    // compared with the timeout, e.g. a 1800000 timeout with 1800001 elapsed returns true.
    if (session.sessionId != null) {
      // If we have a session, has it expired?
      long sessionExpiryTime = hello != null ? hello.getEventSessionTimeOut() : new Hello.Timeouts().eventSession;
      if ((Calendar.getInstance().getTimeInMillis() - HelloRequester.lastSessionTime) > sessionExpiryTime) {
        return true;
      } else {
        return false;
      }
    }
    return true;
  }
}
