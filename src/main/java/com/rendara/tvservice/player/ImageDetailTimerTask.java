package com.rendara.tvservice.player;

import android.util.Log;

import com.rendara.tvservice.upnp.PlaybackController;

class ImageDetailTimerTask implements Runnable {
    final ImageDetailFragment fragment;

    ImageDetailTimerTask(ImageDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * One tick per run; reposting every 1000 ms makes elapsedSeconds count seconds. Reaching
     * displaySeconds stops the progress updates, reports mode 2 and finishes the activity.
     * Exceptions are swallowed.
     */
    @Override
    public void run() {
        try {
            fragment.elapsedSeconds++;
            if (fragment.elapsedSeconds >= fragment.displaySeconds) {
                fragment.handler.removeCallbacks(fragment.progressRunnable);
                PlaybackController.getInstance().getUpnp().SetCurrentMode(2);
                Log.e(ImageDetailFragment.TAG, "onCompletion SetCurrentMode");
                fragment.getActivity().finish();

            } else {
                fragment.handler.postDelayed(this, 1000);
            }
        } catch (Exception ex) {
            // pass
        }
    }
}
