package app.ui;

import java.util.LinkedHashMap;
import java.util.Map;

public class LruCache2<K, V>
{
    private final LinkedHashMap<K, V> map;
    private int createCount;

    private int evictionCount;
    private int hitCount;

    private int maxSize;
    private int missCount;

    private int putCount;
    private int size;

    public LruCache2(int maxSize)
    {
        if (maxSize <= 0) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.maxSize = maxSize;
        this.map = new LinkedHashMap(0, 0.75F, true);
    }

    private synchronized int safeSizeOf(K paramK, V paramV)
    {
        int i = sizeOf(paramK, paramV);
        if (i < 0) {
            throw new IllegalStateException(StringDecoder.decode("") + paramK + StringDecoder.decode("") + paramV);
        }
        return i;
    }

    public final V get(K paramK)
    {
        synchronized (this) {
            if (paramK == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                V localV = this.map.get(paramK);
                if (localV != null)
                {
                    this.hitCount += 1;
                    return localV;
                }
                this.missCount += 1;
            }
            V localV = create(paramK);
            if (localV == null) {
                return null;
            }
            Object oldValue;
            synchronized (this)
            {
                this.createCount += 1;
                oldValue = this.map.put(paramK, localV);
                if (oldValue != null) {
                    this.map.put(paramK, (V) oldValue);
                } else {
                    this.size += safeSizeOf(paramK, localV);
                }
            }
            if (oldValue != null)
            {
                entryRemoved(false, paramK, localV, (V) oldValue);
                return (V) oldValue;
            }
            trimToSize(this.maxSize);
            return localV;
        }
    }

    public final V put(K paramK, V paramV)
    {
        Object oldValue=null;
        synchronized (this) {
            if ((paramK == null) || (paramV == null)) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                this.putCount += 1;
                this.size += safeSizeOf(paramK, paramV);
                oldValue= this.map.put(paramK, paramV);
                if (oldValue != null) {
                    this.size -= safeSizeOf(paramK, (V) oldValue);
                }
            }
            if (oldValue != null) {
                entryRemoved(false, paramK, (V) oldValue, paramV);
            }
            trimToSize(this.maxSize);
        }

        return (V) oldValue;

    }

    public final synchronized void evictAll()
    {
        trimToSize(-1);
    }

    public void trimToSize(int maxSize)
    {
        synchronized (this) {
            while (true) {
                Object key;
                Object oldvalue;
                synchronized (this) {
                    if (this.size < 0 || (this.map.isEmpty() && this.size != 0)) {
                        throw new IllegalStateException(getClass().getName() + StringDecoder.decode(""));
                    }
                    if (this.size <= maxSize || this.map.isEmpty()) {
                        break;
                    }
                    Map.Entry toEvict = (java.util.Map.Entry) this.map.entrySet().iterator().next();
                    key = toEvict.getKey();
                    oldvalue = toEvict.getValue();
                    this.map.remove(key);
                    size -= safeSizeOf((K) key, (V) oldvalue);
                    evictionCount += 1;
                }
                entryRemoved(true, (K) key, (V) oldvalue, (V) null);
            }
        }
    }

    public synchronized void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
    }

    public final synchronized int size()
    {
        return this.size;
    }

    public synchronized int sizeOf(K paramK, V paramV)
    {
        return 1;
    }

    public final V remove(K paramK)
    {
        Object oldvalue;
        synchronized (this) {
            if (paramK == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }
            synchronized (this) {
                oldvalue = this.map.remove(paramK);
                if (oldvalue != null) {
                    this.size -= safeSizeOf(paramK, (V)oldvalue);
                }
            }
            if(oldvalue !=null) {
                entryRemoved(false, paramK,(V) oldvalue, (V)null);
            }
        }
        return (V)oldvalue;
    }

    public final synchronized int maxSize()
    {
        return this.maxSize;
    }

    public synchronized V create(K key) {
        return null;
    }

    public final synchronized int hitCount()
    {
        return this.hitCount;
    }

    public final synchronized int missCount()
    {
        return this.missCount;
    }

    public final synchronized int createCount()
    {
        return this.createCount;
    }

    public final synchronized int putCount()
    {
        return this.putCount;
    }

    public final synchronized int evictionCount()
    {
        return this.evictionCount;
    }

    public final synchronized Map<K, V> snapshot()
    {
        return new LinkedHashMap(this.map);
    }

    public final synchronized String toString()
    {
        int i = this.hitCount + this.missCount;
        int j;
        if (i != 0)
            j = this.hitCount * 100 / i;
        else
            j = 0;

        java.lang.Object[] arrayOfObject = new Object[4];
        arrayOfObject[0] = Integer.valueOf(maxSize);
        arrayOfObject[1] = Integer.valueOf(this.hitCount);
        arrayOfObject[2] = Integer.valueOf(this.missCount);
        arrayOfObject[3] = Integer.valueOf(j);
        return String.format(StringDecoder.decode(""), arrayOfObject);
    }
}
