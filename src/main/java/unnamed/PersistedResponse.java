/*
 * Holds one stored response in either of two shapes, told apart by which constructor filled it.
 */
package unnamed;

import com.syralor.handset.model.response.BaseResponse;

/**
 * A response kept for later: either the (status, object) form or the BaseResponse form.
 */
public final class PersistedResponse {
    public final int requestId;
    public final int responseId;
    public final Object object;
    public final BaseResponse baseResponse;

    /**
     * This is the (status, object) form, so baseResponse stays null.
     */
    public PersistedResponse(int requestId, int responseId, Object object) {
        this.requestId = requestId;
        this.responseId = responseId;
        this.object = object;
        this.baseResponse = null;
    }

    /**
     * This is the BaseResponse form, so responseId is 0 and object is null.
     */
    public PersistedResponse(int requestId, BaseResponse baseResponse) {
        this.requestId = requestId;
        this.responseId = 0;
        this.object = null;
        this.baseResponse = baseResponse;
    }
}
