/*
 * Sends the controller's message as a UDP datagram every 3000 ms on a background thread until its
 * running flag is cleared. BroadcastController creates it and feeds it the message, flag and
 * thread through setters. When the socket fails, the task tells the controller through
 * setRunning(false), so the controller can start it again.
 */
package com.rendara.tvservice.broadcast;

import android.os.SystemClock;
import android.util.Log;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

class BroadcastTask implements Runnable {

    private String message;
    private boolean running;
    private Thread thread;

    public BroadcastTask(String message, boolean running, Thread thread) {
        this.message = message;
        this.running = running;
        this.thread = thread;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setThread(Thread thread) {
        this.thread = thread;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {

        try (DatagramSocket datagramSocket = new DatagramSocket()) {
            while (running) {
                byte data[] = message.getBytes();
                // The bytes and target address are worked out again on each pass, so a changed
                // message or system property takes effect at the next send; port 20087 is fixed.
                DatagramPacket datagramPacket = new DatagramPacket(data, data.length, InetAddress.getByName(System.getProperty("tvservice.broadcast.address", "255.255.255.255")), 20087);
                datagramSocket.send(datagramPacket);
                SystemClock.sleep(3000); //设置间隔时间
                Log.i(BroadcastController.TAG, "" + thread.toString() + "-->>" + message);

            }
        } catch (SocketException e) {
            // Each of the three catches clears both this flag and the controller's, which is what
            // lets startBroadcast launch a new thread later.
            e.printStackTrace();
            running = false;
            BroadcastController.getInstance().setRunning(false);

        } catch (UnknownHostException e) {
            e.printStackTrace();
            running = false;
            BroadcastController.getInstance().setRunning(false);
        } catch (IOException e) {
            e.printStackTrace();
            running = false;
            BroadcastController.getInstance().setRunning(false);

        }
    }
}
