/*
 * Marker interface that adds nothing to BaseHandler.
 */
package unnamed;

public interface CallbackHandler extends BaseHandler {}
