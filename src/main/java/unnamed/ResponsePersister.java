package unnamed;

/**
 * Keeps responses that arrive while a screen is paused and hands them on when it resumes.
 */
public interface ResponsePersister {
    void setOnHandlePersistedResponseListener(OnHandlePersistedResponseListener listener);

    void storeResponse(PersistedResponse response);

    void restoreResponses();
}
