/*
 * Turns a RequestPayload into a JSON string whose one top-level key is the request name and whose
 * value is the payload. It also forwards the request name, response name and response type queries
 * to the payload.
 */
package unnamed;

import com.google.gson.JsonObject;

public final class RequestWrapper {
    private final RequestPayload payload;

    public RequestWrapper(RequestPayload payload) {
        this.payload = payload;
    }

    public final String build() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add(this.payload.requestName(), this.payload.getPayload());
        return jsonObject.toString();
    }

    public final String requestName() {
        return this.payload.requestName();
    }

    public final String responseName() {
        return this.payload.responseName();
    }

    public final <T extends ApiResponse> Class<T> responseType() {
        return this.payload.responseType();
    }
}
