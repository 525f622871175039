/*
 * Process-wide singleton that binds to DService and talks to it through a Messenger using integer
 * message codes. Until onServiceConnected runs, sendCommand drops commands with only a log line,
 * enqueue stores requests in a list, and requestStart sets a flag. On connection, the client sends
 * command 6 and replays a pending start if it is in the foreground, then sends the queued
 * requests. Static accessors let the anonymous ServiceConnection read and set the private state.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import dbgc.DService;

import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteServiceClient {
    private static final String TAG = StringDecoder.decode("");
    private static volatile RemoteServiceClient instance;
    private boolean bound;
    private Messenger messenger;
    private Context appContext;
    private boolean inForeground;
    private boolean pendingStart;
    private CopyOnWriteArrayList<UploadRequest> queue;
    /**
     * The Messenger is set before bound, so sends made once bound is true find a messenger.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (LogConfig.enabled) Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            RemoteServiceClient.setMessenger(RemoteServiceClient.this, new Messenger(service));
            RemoteServiceClient.setBound(RemoteServiceClient.this, true);
            if (RemoteServiceClient.isInForeground(RemoteServiceClient.this)) {
                RemoteServiceClient.this.sendCommand(6);
                if (RemoteServiceClient.isPendingStart(RemoteServiceClient.this)) {
                    RemoteServiceClient.this.requestStart();
                }
            }
            // Sends the requests queued while the service was not bound
            for (UploadRequest req : (CopyOnWriteArrayList<UploadRequest>) RemoteServiceClient.getQueue(RemoteServiceClient.this)) {
                RemoteServiceClient.this.enqueue(req);
            }
            // Cleared even when in the background, so a start requested while unbound and in the
            // background is never sent.
            RemoteServiceClient.setPendingStart(RemoteServiceClient.this, false);
            RemoteServiceClient.getQueue(RemoteServiceClient.this).clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (LogConfig.enabled) Log.i(StringDecoder.decode(""), StringDecoder.decode(""));
            // Only the flag is reset; the messenger is kept, so unbindRemoteService still unbinds
            // later.
            RemoteServiceClient.setBound(RemoteServiceClient.this, false);
        }
    };

    private RemoteServiceClient(Context context) {
        // Keeps the application context so the singleton does not hold on to an activity.
        this.appContext = context.getApplicationContext();
        this.bound = false;
        this.messenger = null;
        this.queue = new CopyOnWriteArrayList<UploadRequest>();
        this.pendingStart = false;
        this.inForeground = true;
        init();
    }

    public static Messenger setMessenger(RemoteServiceClient client, Messenger messenger) {
        client.messenger = messenger;
        return messenger;
    }

    /**
     * The first caller's context decides the instance; later contexts are ignored.
     */
    public static RemoteServiceClient getInstance(Context context) {
        synchronized (RemoteServiceClient.class) {
            if (instance == null) {
                instance = new RemoteServiceClient(context);
            }
        }
        return instance;
    }

    /**
     * Any exception, including one from a null messenger, becomes false. It is logged only when
     * loggingEnabled is set.
     */
    private boolean sendMessage(Message msg) {
        String str;
        StringBuilder sb;
        Exception ex;
        try {
            messenger.send(msg);
            return true;
        } catch (RemoteException e) {
            ex = e;
            if (!LogConfig.loggingEnabled) return false;
            str = TAG;
            sb = new StringBuilder();
            sb.append(msg.toString());
            sb.append(StringDecoder.decode(""));
            Log.e(str, sb.toString(), ex);
            return false;
        } catch (Exception e) {
            ex = e;
            if (!LogConfig.loggingEnabled) return false;
            str = TAG;
            sb = new StringBuilder();
            sb.append(msg.toString());
            sb.append(StringDecoder.decode(""));
            Log.e(str, sb.toString(), ex);
            return false;
        }
    }

    public static boolean isInForeground(RemoteServiceClient client) {
        return client.inForeground;
    }

    public static boolean setBound(RemoteServiceClient client, boolean bound) {
        client.bound = bound;
        return bound;
    }

    public static boolean isPendingStart(RemoteServiceClient client) {
        return client.pendingStart;
    }

    public static boolean setPendingStart(RemoteServiceClient client, boolean pendingStart) {
        client.pendingStart = pendingStart;
        return pendingStart;
    }

    public static CopyOnWriteArrayList getQueue(RemoteServiceClient client) {
        return client.queue;
    }

    private void bindRemoteService() {
        // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not running.
        appContext.bindService(new Intent(appContext, DService.class), connection, 1);
    }

    private void unbindRemoteService() {
        // A non-null messenger means a connection happened; without one, nothing is unbound.
        if (messenger != null) {
            appContext.unbindService(connection);
            messenger = null;
            bound = false;
        }
    }

    public void init() {
        if (LogConfig.enabled) Log.i(TAG, StringDecoder.decode(""));
        // Called before binding, so bound is false and this only records the flag.
        setForeground(inForeground);
        bindRemoteService();
    }

    public void setForeground(boolean foreground) {
        inForeground = foreground;
        if (bound) {
            // Command 6 means foreground and 7 background. While unbound, only the flag changes,
            // and on connect just the foreground command is sent.
            sendCommand(foreground ? 6 : 7);
        }
    }

    public boolean sendCommand(int command) {
        if (!bound) {
            if (LogConfig.enabled) Log.i(TAG, StringDecoder.decode(""));
            // Returns true even though nothing was sent.
            return true;
        }
        return sendMessage(Message.obtain(null, command));
    }

    public boolean enqueue(UploadRequest request) {
        if (!bound) {
            if (LogConfig.enabled) {
                Log.i(TAG, StringDecoder.decode("") + request.toString() + StringDecoder.decode(""));
            }
            queue.add(request);
            return true;
        } else {
            // Message code 1 carries the request as a Bundle.
            Message msg = Message.obtain(null, 1);
            msg.setData(request.toBundle());
            return sendMessage(msg);
        }
    }

    public void disconnect() {
        unbindRemoteService();
    }

    public boolean requestStart() {
        if (!bound) {
            if (LogConfig.enabled) Log.i(TAG, StringDecoder.decode(""));
            pendingStart = true;
            return true;
        }
        // Message code 2 sends the start request; while unbound, only the flag is set, to be
        // replayed on connect.
        return sendMessage(Message.obtain(null, 2));
    }
}
