package app.ui;

import java.util.LinkedList;

/**
 * Keeps up to 256 reusable request holders in a shared LinkedList guarded by its own lock: obtain
 * takes the first pooled instance or creates one, and recycle clears every public field and puts
 * the instance back while there is room.
 */
public class PooledRequest {
    private static final int MAX_POOL_SIZE = 256;
    private static final LinkedList<PooledRequest> pool = new LinkedList<>();

    public KeyValueStore.Encoder<?> target;
    public String id, key;
    public Object data;
    public byte[] bytes;
    private boolean recycled = false;

    private PooledRequest() {}

    public static PooledRequest obtain() {
        PooledRequest request;
        synchronized (pool) {
            if(!pool.isEmpty()) {
                request = pool.getFirst();
                pool.removeFirst();
            } else request = null;
        }
        if(request == null) request = new PooledRequest();
        request.recycled = false;
        return request;
    }

    public void recycle() {
        // Stops a second recycle from adding the same instance to the pool twice.
        if(recycled) return;
        recycled = true;
        key = null;
        data = null;
        target = null;
        id = null;
        bytes = null;
        synchronized (pool) {
            if(pool.size() < MAX_POOL_SIZE) pool.add(this);
        }
    }

    @Override
    public void finalize() throws Throwable {
        // An instance dropped without recycle goes back to the pool when finalized, unless it was
        // already recycled.
        recycle();
    }
}
