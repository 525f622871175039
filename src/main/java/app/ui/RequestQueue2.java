package app.ui;

import android.os.Handler;
import android.os.Looper;

import com.android.volley.Cache;
import com.android.volley.CacheDispatcher;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Network;
import com.android.volley.NetworkDispatcher;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.ResponseDelivery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue2 extends RequestQueue {

  public static interface RequestFilter {
    public boolean matches(Request<?> request);
  }

  public interface RequestFinishedListener<T> {
    public void onRequestFinished(Request<T> request);
  }

  private final AtomicInteger sequenceGenerator = new AtomicInteger();

  private final Set<Request<?>> currentRequests = new HashSet<Request<?>>();
  private final PriorityBlockingQueue<Request<?>> cacheQueue =
      new PriorityBlockingQueue<Request<?>>();
  private final PriorityBlockingQueue<Request<?>> networkQueue =
      new PriorityBlockingQueue<Request<?>>();

  private static final int DEFAULT_NETWORK_POOL_SIZE = 4;
  private final Cache cache;

  private final Network network;
  private CacheDispatcher cacheDispatcher;
  private final NetworkDispatcher[] networkDispatchers;
  private final ResponseDelivery responseDelivery;
  private final List<RequestFinishedListener> finishedListeners =
      new ArrayList<RequestFinishedListener>();
  public RequestQueue2(Cache cache, Network network) {
    this(cache, network, DEFAULT_NETWORK_POOL_SIZE);
  }

  public RequestQueue2(Cache cache, Network network, int threadPoolSize) {
    this(cache, network, threadPoolSize,
        new ExecutorDelivery(new Handler(Looper.getMainLooper())));
  }
  public RequestQueue2(Cache cache, Network network, int threadPoolSize,
      ResponseDelivery delivery) {
    super(cache, network, threadPoolSize, delivery);
    // Requests report their end to the volley queue they are tagged with; hand it on.
    super.addRequestFinishedListener((RequestQueue.RequestFinishedListener<Object>) this::finishRequest);
    this.cache = cache;
    this.network = network;
    this.networkDispatchers = new NetworkDispatcher[threadPoolSize];
    this.responseDelivery = delivery;
  }

  public <T> Request<T> addToQueue(Request<T> request) {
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
      for (Request<?> request : currentRequests) {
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
        public boolean matches(Request<?> request) {
          return request.getTag() == tag;
        }
      }
    );
  }

  public <T> void finishRequest(Request<T> request) {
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

  public void start() {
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
