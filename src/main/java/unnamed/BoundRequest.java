/*
 * Final request type that hands its configuration straight to BaseRequest.
 */
package unnamed;

public final class BoundRequest extends BaseRequest {

    public BoundRequest(RequestConfig config) {
        super(config);
    }
}
