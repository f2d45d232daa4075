package com.appsflyer.netopt.netopt;

import com.appsflyer.netopt.netopt.listener.NetOptListener;

/**
 * Stand-in for the network-optimisation SDK's controller: keeps its listener and tells it when
 * optimisation is switched on or off.
 */
public class NetOptCtrl {

    private static final NetOptCtrl instance = new NetOptCtrl();
    private NetOptListener listener;

    public static NetOptCtrl getInstance() {
        return instance;
    }

    public void setNetOptListener(NetOptListener listener) {
        this.listener = listener;
    }

    /** Optimisation was switched on or off (the network decides). */
    public void setEnabled(boolean enabled) {
        if (listener != null) {
            listener.onNetOptChanged(enabled);
        }
    }
}
