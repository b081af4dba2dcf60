/*
 * Producer lifecycle callbacks that take the producer context: start, success, cancellation, and
 * failure with its Throwable.
 */
package imagelistener;

import com.facebook.imagepipeline.producers.o00_2;
import com.facebook.imagepipeline.producers.o0O0ooO_2;

public interface ProducerListener extends o0O0ooO_2 {
    void onStart(o00_2 producerContext);

    void onSuccess(o00_2 producerContext);

    void onCancellation(o00_2 producerContext);

    void onFailure(o00_2 producerContext, Throwable throwable);
}
