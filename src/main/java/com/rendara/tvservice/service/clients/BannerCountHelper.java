/*
 * Lazily created singleton holding an insertion-ordered map from a client's IP address string to
 * its SocketRequestThread. ServerAcceptLoop adds each accepted client here.
 */
package com.rendara.tvservice.service.clients;

import com.rendara.tvservice.service.SocketRequestThread;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Singleton providing access to all connected clients, keyed by their IP
 * address.
 */
public class BannerCountHelper {
    private static BannerCountHelper instance = null;
    /**
     * Holds one entry per IP: a second client from the same address replaces the first, and
     * removeClient drops whichever one is stored.
     */
    private LinkedHashMap<String, SocketRequestThread> clients = new LinkedHashMap<>();

    private BannerCountHelper() {
    }

    public static BannerCountHelper getInstance() {
        if (instance == null) {
            instance = new BannerCountHelper();
        }
        return instance;
    }

    public SocketRequestThread getClient(String ip) {
        return clients.get(ip);
    }

    public void putClient(String ip, SocketRequestThread client) {
        clients.put(ip, client);
    }

    /**
     * Returns the live map rather than a copy, so any change a caller makes alters the stored
     * clients.
     */
    public Map<String, SocketRequestThread> getClientMap() {
        return clients;
    }

    public void removeClient(String ip) {
        clients.remove(ip);
    }

    public int getClientCount() {
        return clients.size();
    }
}
