package com.rendara.tvservice.service;

import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Provides interested classes a way to subscribe to connection events.
 * This is a singleton pattern. */
public class ConnStatusObservable {
    private static ConnStatusObservable instance;
    private final String TAG = "ConnStatusObsble";
    private final List<ConnStatusListener> listeners = new ArrayList<>();
    private Handler handler = new Handler();

    private ConnStatusObservable() {
    }

    /**
     * Get an instance of this class, creating it if needed.
     *
     * @return A {@link ConnStatusObservable} object.
     */
    public static ConnStatusObservable getInstance() {
        if (instance == null) {
            instance = new ConnStatusObservable();
        }
        return instance;
    }

    /**
     * Creates the instance of this class if it does not exist yet.
     */
    public static void ensureInstance() {
        if (instance == null) {
            instance = new ConnStatusObservable();
        }
    }

    /** Registers a {@link ConnStatusListener}. */
    public void register(ConnStatusListener listener) {
        if (listener == null) {
            Log.e(TAG, "IllegalArgumentException: register null");
        } else {
            synchronized (listeners) {
                if (!listeners.contains(listener)) {
                    listeners.add(listener);
                } else {
                    Log.d(TAG, "IConnStatusListener is already registered.");
                }
            }
        }
    }

    /**
     * Posts the given data to all registered listeners.
     * 
     * @param data The data to deliver.
     */
    public void notifyListeners(Object data) {
        synchronized (listeners) {
            for (ConnStatusListener listener : listeners) {
                handler.post(new ListenerNotifier(this, listener, data));
            }
        }
    }

    /** Unregister a {@link ConnStatusListener}. */
    public void unregister(ConnStatusListener listener) {
        if (listener == null) {
            Log.e(TAG, "IllegalArgumentException: unRegister null");
        } else {
            synchronized (listeners) {
                if (listeners.contains(listener)) {
                    listeners.remove(listener);
                } else {
                    Log.d(TAG, "IConnStatusListener is already unRegistered.");
                }
            }
        }
    }
}
