package com.appsflyer.netopt.netopt.listener;

/** Stand-in for the network-optimisation SDK's listener: told when optimisation is switched on or off. */
public interface NetOptListener {
    void onNetOptChanged(boolean enabled);
}
