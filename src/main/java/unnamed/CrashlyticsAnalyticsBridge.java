/*
 * Adapts an AnalyticsDeferredProxy to two Firebase interfaces. As a deferred handler, it passes
 * the Provider it receives to the proxy; as a breadcrumb source, it passes each breadcrumb handler
 * to the proxy. Both methods call static methods of AnalyticsDeferredProxy with the stored proxy
 * as the first argument, and this class keeps no other state.
 */
package unnamed;

import com.google.firebase.crashlytics.AnalyticsDeferredProxy;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class CrashlyticsAnalyticsBridge implements BreadcrumbSource, Deferred.DeferredHandler {
    public final AnalyticsDeferredProxy proxy;

    public CrashlyticsAnalyticsBridge(AnalyticsDeferredProxy analyticsDeferredProxy) {
        this.proxy = analyticsDeferredProxy;
    }

    @Override // com.google.firebase.inject.Deferred.DeferredHandler
    public final void handle(Provider provider) {
        AnalyticsDeferredProxy.a(this.proxy, provider);
    }

    @Override // com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbSource
    public final void registerBreadcrumbHandler(BreadcrumbHandler breadcrumbHandler) {
        AnalyticsDeferredProxy.c(this.proxy, breadcrumbHandler);
    }
}
