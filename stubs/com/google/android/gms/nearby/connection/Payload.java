// Stands in for Google Play services Nearby Connections, for running the app in one process under Robolectric.
package com.google.android.gms.nearby.connection;

import java.util.concurrent.atomic.AtomicLong;

/** Byte payloads only. */
public final class Payload {

    public interface Type {
        int BYTES = 1;
    }

    private static final AtomicLong lastId = new AtomicLong();

    private final long id;
    private final byte[] bytes;

    Payload(long id, byte[] bytes) {
        this.id = id;
        this.bytes = bytes;
    }

    public static Payload fromBytes(byte[] bytes) {
        return new Payload(lastId.incrementAndGet(), bytes);
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return Type.BYTES;
    }

    public byte[] asBytes() {
        return bytes;
    }
}
