/*
 * Fans each image-request callback out to a list of RequestListener instances, in list order. Both
 * constructors copy the given listeners and drop nulls, so dispatch never reaches a null entry.
 * Each void callback wraps every listener call in try/catch, logs an Exception through logError
 * and moves on, so one failing listener does not stop the others. The boolean OooO is the
 * exception: it has no catch and returns at the first true.
 */
package imagelistener;

import com.facebook.imagepipeline.request.ImageRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import logging.LogUtil;

public class ForwardingRequestListener implements RequestListener {

  /**
   * Filled only by the constructors, in the varargs order or the Set's iteration order. The field
   * is public and final, so the reference is fixed but callers can still change the contents.
   */
  public final List<RequestListener> listeners;

  /**
   * Capacity is taken from the Set's size before filtering, so after nulls are removed the list
   * can hold fewer entries. An empty set gives a forwarder whose callbacks do nothing.
   */
  public ForwardingRequestListener(Set<RequestListener> listeners) {
    this.listeners = new ArrayList<>(listeners.size());
    for (RequestListener listener : listeners) {
      if (listener != null) {
        this.listeners.add(listener);
      }
    }
  }

  /**
   * Applies the same null filtering to the varargs array; with no arguments the list is empty,
   * every callback does nothing, and OooO returns false.
   */
  public ForwardingRequestListener(RequestListener... listeners) {
    this.listeners = new ArrayList<>(listeners.length);
    for (RequestListener listener : listeners) {
      if (listener != null) {
        this.listeners.add(listener);
      }
    }
  }

  @Override
  public void onRequestStart(
      ImageRequest request, Object callerContext, String requestId, boolean isPrefetch) {
    // The size is read once and the list is indexed directly, so no iterator is created per
    // callback.
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.onRequestStart(request, callerContext, requestId, isPrefetch);
      } catch (Exception e) {
        logError("InternalListener exception in onRequestStart", e);
      }
    }
  }

  @Override
  public void onRequestSuccess(ImageRequest request, String requestId, boolean isPrefetch) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.onRequestSuccess(request, requestId, isPrefetch);
      } catch (Exception e) {
        logError("InternalListener exception in onRequestSuccess", e);
      }
    }
  }

  @Override
  public void onRequestFailure(
      ImageRequest request, String requestId, Throwable throwable, boolean isPrefetch) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.onRequestFailure(request, requestId, throwable, isPrefetch);
      } catch (Exception e) {
        logError("InternalListener exception in onRequestFailure", e);
      }
    }
  }

  @Override
  public void onRequestCancellation(String requestId) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.onRequestCancellation(requestId);
      } catch (Exception e) {
        logError("InternalListener exception in onRequestCancellation", e);
      }
    }
  }

  @Override
  public boolean OooO(String requestId) {
    // There is no try/catch here, so an exception from any listener reaches the caller. The loop
    // stops at the first listener that returns true: with results [false, true, true], only the
    // first two listeners are queried. An empty list returns false.
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);
      if (listener.OooO(requestId)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void OooO00o(String requestId, String producerName) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.OooO00o(requestId, producerName);
      } catch (Exception e) {
        logError("InternalListener exception in onProducerStart", e);
      }
    }
  }

  @Override
  public void OooO0O0(String requestId, String producerName, Map<String, String> map) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.OooO0O0(requestId, producerName, map);
      } catch (Exception e) {
        logError("InternalListener exception in onProducerFinishWithSuccess", e);
      }
    }
  }

  @Override
  public void OooO0OO(
      String requestId,
      String producerName,
      Throwable throwable,
      Map<String, String> map) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.OooO0OO(requestId, producerName, throwable, map);
      } catch (Exception e) {
        logError("InternalListener exception in onProducerFinishWithFailure", e);
      }
    }
  }

  @Override
  public void OooO0Oo(String requestId, String producerName, Map<String, String> map) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.OooO0Oo(requestId, producerName, map);
      } catch (Exception e) {
        logError("InternalListener exception in onProducerFinishWithCancellation", e);
      }
    }
  }

  @Override
  public void OooO0o(String requestId, String producerName, String imageRequestId) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.OooO0o(requestId, producerName, imageRequestId);
      } catch (Exception e) {
        logError("InternalListener exception in onIntermediateChunkStart", e);
      }
    }
  }

  @Override
  public void OooO0o0(String requestId, String producerName, boolean extraMap) {
    for (int i = 0, size = listeners.size(); i < size; i++) {
      RequestListener listener = listeners.get(i);

      try {
        listener.OooO0o0(requestId, producerName, extraMap);
      } catch (Exception e) {
        logError("InternalListener exception in onProducerFinishWithSuccess", e);
      }
    }
  }

  /**
   * Every message is logged through LogUtil.logThrowable under the class-name tag, with the
   * Throwable passed along.
   */
  public final void logError(String message, Throwable t) {
    LogUtil.logThrowable("ForwardingRequestListener", message, t);
  }
}
