/*
 * ConnStatusObservable.notifyListeners posts one of these per registered listener, so each
 * listener's onStatusChanged receives the data on the thread of that observable's Handler.
 */
package com.rendara.tvservice.service;

/** Data delivery task for registered clients of {@link ConnStatusObservable}. */
class ListenerNotifier implements Runnable {
    final ConnStatusObservable observable;
    final ConnStatusListener listener;
    final Object data;

    ListenerNotifier(ConnStatusObservable observable, ConnStatusListener listener, Object data) {
        this.observable = observable;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void run() {
        listener.onStatusChanged(data);
    }
}
