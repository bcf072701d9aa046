/*
 * Loads http and https image requests through an HTTP client. load turns the network policy bits
 * into a Cache-Control header and runs the call synchronously. It rejects failed responses and
 * empty cached responses with IOExceptions, reports downloaded byte counts to the stats
 * collector's handler, and returns the body source tagged with where it came from. Callers may
 * retry up to twice, and only while there is no network info or the network is connected.
 */
package unnamed;

import android.net.NetworkInfo;
import android.os.Handler;

import java.io.IOException;

public final class NetworkRequestHandler extends ImageDecoder2 {
    public final HttpClient client;
    public final StatsCollector dispatcher;

    public static final class ContentLengthException extends IOException {
        public ContentLengthException(String str) {
            super(str);
        }
    }

    public static final class ResponseException extends IOException {
        public final int responseCode;
        public final int reserved;

        public ResponseException(int i) {
            // The message comes from ListAccessor.concat applied to the "HTTP " prefix and the
            // status code; reserved is always 0 here.
            super(ListAccessor.concat("HTTP ", i));
            this.responseCode = i;
            this.reserved = 0;
        }
    }

    public NetworkRequestHandler(HttpClient httpClient, StatsCollector statsCollector) {
        this.client = httpClient;
        this.dispatcher = statsCollector;
    }

    @Override // unnamed.ImageDecoder2
    public final boolean canHandleRequest(RequestData2 requestData2) {
        String scheme = requestData2.uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme);
    }

    @Override // unnamed.ImageDecoder2
    public final int getRetryCount() {
        return 2;
    }

    @Override // unnamed.ImageDecoder2
    public final ImageDecoder2.Result load(RequestData2 requestData2, int networkPolicy) throws IOException {
        CacheControl cacheControl;
        CacheControl requestCacheControl = null;
        // A policy of 0 leaves the request with no cache directive. Example: policy 3 sets both
        // noCache and noStore, while any policy with bit 4 set uses FORCE_CACHE and ignores the
        // other bits.
        if (networkPolicy != 0) {
            // bit 4 forces the cache; bits 1 and 2 turn off cache reads and writes
            if ((networkPolicy & 4) != 0) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder builder = new CacheControl.Builder();
                if ((networkPolicy & 1) != 0) {
                    builder.noCache = true;
                }
                if ((networkPolicy & 2) != 0) {
                    builder.noStore = true;
                }
                cacheControl = builder.build();
            }
            requestCacheControl = cacheControl;
        }
        HttpRequest.Builder requestBuilder = new HttpRequest.Builder();
        requestBuilder.url(requestData2.uri.toString());
        if (requestCacheControl != null) {
            String headerValue = requestCacheControl.toString();
            // An empty directive string removes any Cache-Control header instead of sending an
            // empty one.
            if (headerValue.length() == 0) {
                requestBuilder.headers.remove("Cache-Control");
            } else {
                requestBuilder.header("Cache-Control", headerValue);
            }
        }
        HttpRequest request = requestBuilder.build();
        // The client must be an HttpClientHolder, or this cast throws ClassCastException.
        HttpClientHolder httpClientHolder = (HttpClientHolder) this.client;
        HttpResponse response = new RealCall(httpClientHolder.config, request, false).execute();
        boolean isSuccessful = response.isSuccessful();
        ResponseBody responseBody = response.body;
        if (!isSuccessful) {
            // The body is closed before throwing so that the connection is not left open.
            responseBody.close();
            throw new ResponseException(response.code);
        }
        // Source code 2 means the response came from the cache; 3 means it came from the network.
        int loadedFrom = response.cacheResponse == null ? 3 : 2;
        // A cached response with a zero content length is treated as a failure.
        if (loadedFrom == 2 && responseBody.contentLength() == 0) {
            responseBody.close();
            throw new ContentLengthException("Received response with 0 content-length header.");
        }
        // Only network responses with a positive length are counted; message code 4 carries the
        // byte count to the stats handler.
        if (loadedFrom == 3 && responseBody.contentLength() > 0) {
            long contentLength = responseBody.contentLength();
            StatsCollector statsCollector = this.dispatcher;
            Handler handler = statsCollector.statsHandler;
            handler.sendMessage(handler.obtainMessage(4, Long.valueOf(contentLength)));
        }
        return new ImageDecoder2.Result(responseBody.source(), loadedFrom);
    }

    @Override // unnamed.ImageDecoder2
    public final boolean shouldRetry(NetworkInfo networkInfo) {
        // Retries when no network info is available or when the network reports that it is
        // connected.
        return networkInfo == null || networkInfo.isConnected();
    }
}
