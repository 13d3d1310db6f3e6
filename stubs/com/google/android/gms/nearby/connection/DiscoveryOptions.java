// Stands in for Google Play services Nearby Connections, for running the app in one process under Robolectric.
package com.google.android.gms.nearby.connection;

public final class DiscoveryOptions {

    final Strategy strategy;

    private DiscoveryOptions(Strategy strategy) {
        this.strategy = strategy;
    }

    public static final class Builder {
        private Strategy strategy;

        public Builder setStrategy(Strategy strategy) {
            this.strategy = strategy;
            return this;
        }

        public DiscoveryOptions build() {
            return new DiscoveryOptions(strategy);
        }
    }
}
