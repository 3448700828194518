package com.rendara.tvservice.service;

/** Interface to be used to receive connection events from {@link ConnStatusObservable}. */
public interface ConnStatusListener {
    void onStatusChanged(Object data);
}
