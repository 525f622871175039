package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue2 {

  public static interface RequestFilter {
    public boolean matches(Request2<?> request);
  }

  public interface RequestFinishedListener<T> {
    public void onRequestFinished(Request2<T> request);
  }

  private final AtomicInteger sequenceGenerator = new AtomicInteger();

  private final Set<Request2<?>> currentRequests = new HashSet<Request2<?>>();
  private final PriorityBlockingQueue<Request2<?>> cacheQueue =
      new PriorityBlockingQueue<Request2<?>>();
  private final PriorityBlockingQueue<Request2<?>> networkQueue =
      new PriorityBlockingQueue<Request2<?>>();

  private static final int DEFAULT_NETWORK_POOL_SIZE = 4;
  private final Cache cache;

  private final Network2 network;
  private CacheDispatcher cacheDispatcher;
  private final NetworkDispatcher[] networkDispatchers;
  private final ResponseDelivery responseDelivery;
  private final List<RequestFinishedListener> finishedListeners =
      new ArrayList<RequestFinishedListener>();
  public RequestQueue2(Cache cache, Network2 network) {
    this(cache, network, DEFAULT_NETWORK_POOL_SIZE);
  }

  public RequestQueue2(Cache cache, Network2 network, int threadPoolSize) {
    this(cache, network, threadPoolSize,
        new HandlerDelivery(new Handler(Looper.getMainLooper())));
  }
  public RequestQueue2(Cache cache, Network2 network, int threadPoolSize,
      ResponseDelivery delivery) {
    this.cache = cache;
    this.network = network;
    this.networkDispatchers = new NetworkDispatcher[threadPoolSize];
    this.responseDelivery = delivery;
  }

  public <T> Request2<T> addToQueue(Request2<T> request) {
    // Tag the request as belonging to this queue and add it to the set of current requests.
    request.setRequestQueue(this);
    synchronized (currentRequests) {
      currentRequests.add(request);
    }

    request.setSequence(getSequenceNumber());
    request.addMarker("add-to-queue");

    // If the request is uncacheable, skip the cache queue and go straight to the network.
    if (!request.shouldCache()) {
      networkQueue.add(request);
    } else {
      cacheQueue.add(request);
    }
    return request;
  }

  public <T> void addRequestFinishedListener(RequestFinishedListener<T> listener) {
    synchronized (finishedListeners) {
      finishedListeners.add(listener);
    }
  }

  public void cancelMatching(RequestFilter filter) {
    synchronized (currentRequests) {
      for (Request2<?> request : currentRequests) {
        if (filter.matches(request)) {
          request.cancel();
        }
      }
    }
  }

  public void cancelAll(final Object tag) {
    if (tag == null) {
      throw new IllegalArgumentException("Cannot cancelAll with a null tag");
    }
    cancelMatching(
      new RequestFilter() {
        @Override
        public boolean matches(Request2<?> request) {
          return request.getTag() == tag;
        }
      }
    );
  }

  public <T> void finishRequest(Request2<T> request) {
    synchronized (currentRequests) {
      currentRequests.remove(request);
    }

    synchronized (finishedListeners) {
      for (RequestFinishedListener<T> listener : finishedListeners) {
        listener.onRequestFinished(request);
      }
    }
  }

  public Cache getCache() {
    return cache;
  }

  public int getSequenceNumber() {
    return sequenceGenerator.incrementAndGet();
  }

  public <T> void removeRequestFinishedListener(RequestFinishedListener<T> listener) {
    synchronized (finishedListeners) {
      finishedListeners.remove(listener);
    }
  }

  public void start4() {
    stop();  // Make sure any currently running dispatchers are stopped.
    // Create the cache dispatcher and start it.
    cacheDispatcher = new CacheDispatcher(cacheQueue, networkQueue, cache, responseDelivery);
    cacheDispatcher.start();

    // Create network dispatchers (and corresponding threads) up to the pool size.
    for (int i = 0; i < networkDispatchers.length; i++) {
      NetworkDispatcher networkDispatcher = new NetworkDispatcher(networkQueue, network,
          cache, responseDelivery);
      networkDispatchers[i] = networkDispatcher;
      networkDispatcher.start();
    }
  }

  public void stop() {
    if (cacheDispatcher != null) {
      cacheDispatcher.quit();
    }
    for (final NetworkDispatcher networkDispatcher : networkDispatchers) {
      if (networkDispatcher != null) {
        networkDispatcher.quit();
      }
    }
  }

}
