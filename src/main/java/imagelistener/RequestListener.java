/*
 * Request-level callbacks for an image request: start, with the caller context and prefetch flag,
 * then success, failure with its Throwable, and cancellation, which receives only the request id.
 */
package imagelistener;

import com.facebook.imagepipeline.producers.o00oOoo_2;
import com.facebook.imagepipeline.request.ImageRequest;

public interface RequestListener extends o00oOoo_2 {
    void onRequestStart(ImageRequest request, Object callerContext, String requestId, boolean isPrefetch);

    void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch);

    void onRequestFailure(ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch);

    void onRequestCancellation(String requestId);
}
