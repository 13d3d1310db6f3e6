// Stands in for Google Play services Nearby Connections, for running the app in one process under Robolectric.
package com.google.android.gms.nearby.connection;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class ConnectionsStatusCodes extends CommonStatusCodes {

    public static final int STATUS_OK = CommonStatusCodes.SUCCESS;
    public static final int STATUS_ERROR = CommonStatusCodes.ERROR;
    public static final int STATUS_ALREADY_ADVERTISING = 8001;
    public static final int STATUS_ALREADY_DISCOVERING = 8002;
    public static final int STATUS_ALREADY_CONNECTED_TO_ENDPOINT = 8003;
    public static final int STATUS_CONNECTION_REJECTED = 8004;
    public static final int STATUS_NOT_CONNECTED_TO_ENDPOINT = 8005;
    public static final int STATUS_ENDPOINT_UNKNOWN = 8011;

    private ConnectionsStatusCodes() {
    }
}
