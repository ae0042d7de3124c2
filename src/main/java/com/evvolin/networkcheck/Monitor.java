package com.evvolin.networkcheck;

/**
 * Connectivity monitoring as EvvolinNetworkManager offers it.
 */
public interface Monitor {

    /**
     * Told the connection state: at once when it starts listening, then on every change.
     * type is the ConnectivityManager.TYPE_* of the active network (-1 when there is none), and
     * isFast is false on 2G-class mobile networks.
     */
    interface ConnectivityListener {
        void onConnectivityChanged(int type, boolean isConnected, boolean isFast);
    }
}
