/*
 * Keeps a single broadcaster. startBroadcast stores the text, creates the BroadcastTask on first
 * use, and starts a new thread for it only when not marked running. The task clears that mark
 * through setRunning when sending fails, so a later call starts a fresh thread that reuses the
 * same task.
 */
package com.rendara.tvservice.broadcast;

public class BroadcastController {
    private static BroadcastController instance;

    private BroadcastController() {

    }

    public static BroadcastController getInstance() {
        if (instance == null) {
            instance = new BroadcastController();
        }
        return instance;
    }

    private BroadcastTask task;

    static final String TAG = BroadcastController.class.getSimpleName();
    private String message;
    private Thread thread;
    private boolean running;

    public void startBroadcast(String message) {

        this.message = message;

        if (task == null) {
            task = new BroadcastTask(this.message, running, thread);
        }

        // If a thread is already sending, this is the only effect of the call: the loop picks up
        // the new text on its next pass.
        task.setMessage(message);

        if (!running) {
            running = true;
            task.setRunning(running);
            thread = new Thread(task);
            task.setThread(thread);
            thread.start();
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }
}
