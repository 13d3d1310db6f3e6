// Stands in for Google Play services Nearby Connections, for running the app in one process under Robolectric.
package com.google.android.gms.nearby.connection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * The air between the devices of this process: one ConnectionsClient per context. The devices
 * belong to one application; a new application (a new Robolectric test) starts with none.
 */
public final class InProcessMedium {

    private static final Map<Context, ConnectionsClient> devices = new WeakHashMap<>();
    private static final Random random = new Random();
    private static Context application;

    private InProcessMedium() {
    }

    public static synchronized ConnectionsClient clientFor(Context context) {
        Context app = context.getApplicationContext();
        if (app != application) {
            devices.clear();
            application = app;
        }
        ConnectionsClient client = devices.get(context);
        if (client == null) {
            client = new ConnectionsClient(newEndpointId());
            devices.put(context, client);
        }
        return client;
    }

    /** Four characters, unique among the devices. */
    private static String newEndpointId() {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        while (true) {
            StringBuilder id = new StringBuilder();
            for (int i = 0; i < 4; i++) {
                id.append(chars.charAt(random.nextInt(chars.length())));
            }
            if (find(id.toString()) == null) {
                return id.toString();
            }
        }
    }

    static synchronized List<ConnectionsClient> devices() {
        return new ArrayList<>(devices.values());
    }

    static synchronized ConnectionsClient find(String endpointId) {
        for (ConnectionsClient device : devices.values()) {
            if (device.id.equals(endpointId)) {
                return device;
            }
        }
        return null;
    }

    /** Callbacks arrive on the main looper, as from Play services. */
    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
