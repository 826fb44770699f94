/*
 * Polls connectivity once a second on a background thread and reports each change to a listener on
 * the main thread. start records the listener and the current state as the baseline, so only later
 * changes are reported; pause interrupts the thread, resume starts a new one for a listener
 * already set, and release drops the listener. The connected and running fields are shared between
 * the caller's thread and the poll thread.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class NetworkMonitor {
    private final Context context;
    private Thread thread;
    private Listener listener;
    private boolean connected;
    private boolean running;
    private int checkIntervalMs = 1000;

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    public interface Listener {
        void onConnected();

        void onDisconnected();
    }

    private void startMonitoring() {
        if (!running) {
            // The loop ends once the thread is interrupted: sleep restores the interrupt flag, so
            // the next loop check exits.
            thread = new Thread(() -> {
                try {
                    while (!Thread.currentThread().isInterrupted()) {
                        boolean connectedNow = isNetworkAvailable();
                        if (connected != connectedNow) {
                            connected = connectedNow;
                            if (listener != null) {
                                new Handler(Looper.getMainLooper()).post(() -> {
                                    // The value seen when the task was posted, not the field's
                                    // value when the main thread runs it.
                                    if (connectedNow) {
                                        listener.onConnected();
                                    } else {
                                        listener.onDisconnected();
                                    }
                                });
                            }
                        }
                        sleep(checkIntervalMs);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
            thread.start();
            // running is set only here, and cleared by pause and release, not by stopMonitoring.
            running = true;
        }
    }

    private void stopMonitoring() {
        if (running) {
            thread.interrupt();
        }
    }

    public void start(Listener listener) {
        this.listener = listener;
        // Baseline taken before the thread starts, so the first poll reports nothing unless the
        // state has changed since.
        connected = isNetworkAvailable();
        startMonitoring();
    }

    public void pause() {
        if (running) {
            stopMonitoring();
            running = false;
        }
    }

    public void resume() {
        // Before start or after release the listener is null, so resume does nothing.
        if (listener != null) {
            startMonitoring();
        }
    }

    public void release() {
        stopMonitoring();
        listener = null;
        running = false;
    }

    /**
     * Wi-Fi is checked first, then mobile, then whatever network is active; any connected one
     * yields true.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (ni != null && ni.isConnected()) {
                return true;
            }
            ni = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (ni != null && ni.isConnected()) {
                return true;
            }
            ni = cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                return true;
            }
        }
        return false;
    }

    private void sleep(int sleepTime) {
        try {
            Thread.sleep(sleepTime);
        } catch (Exception ex) {
            // keep the interrupt so the monitoring loop can stop
            Thread.currentThread().interrupt();
        }
    }
}
