package nl.talvara.buckettest.activities.pumptest;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.nearby.connection.ConnectionInfo;
import com.google.android.gms.nearby.connection.Payload;
import com.google.android.gms.nearby.connection.Strategy;
import com.google.gson.Gson;
import com.ixlevia.components.utils.Tools;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.activities.ConnectionsActivity;
import nl.talvara.buckettest.utils.IconTextView;
import nl.talvara.buckettest.utils.LogUtilsKt;
import nl.talvara.buckettest.utils.RandomUtilsKt;
import nl.talvara.common.Constants;
import nl.talvara.data_cache.models.pumptest.DataTransferDataItem;
import nl.talvara.data_cache.models.pumptest.DataTransferObject;
import nl.talvara.data_cache.models.pumptest.PtDataItem;

/**
 * Class that implements Google Nearby, to transfer data between two devices
 *
 */

public class PT_TransferDataActivity extends ConnectionsActivity {

    // Constants
    private static final long ADVERTISING_DURATION = 30000;
    /**
     * Point-to-point allows only one connected peer at a time.
     */
    private static final Strategy STRATEGY = Strategy.P2P_POINT_TO_POINT;
    private static final boolean DEBUG = true;
    private static final String SERVICE_ID = "nl.talvara.buckettest.TRANSFER_DATA_SERVICE_ID";

    // Local object definitions
    private long pumpTestId;
    private long dataEntryId;
    private String dataEntryReference;
    /**
     * Stays "" until createDataPackage runs. onReceive compares the peer's reply against this
     * value.
     */
    private String myHash = "";
    private String mName;

    private boolean commsStateCaptured = false;
    private boolean bluetoothWasOn;
    private boolean wifiWasOn;

    // Layout items definitions
    private Button startTransfer;
    private LinearLayout transferLayout;
    private IconTextView transferIcon;
    private TextView transferIconText;

    // State definitions
    private TextView mCurrentStateView;
    private State mState = State.UNKNOWN;
    /**
     * Bound to the main looper so posted runnables touch views on the UI thread. onStop clears
     * everything queued here.
     */
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    /**
     * Forward and backward transitions are defined by this declaration order (ordinal), so
     * reordering the constants changes the meaning of the transition code.
     */
    public enum State {

        UNKNOWN,

        DISCOVERING,

        ADVERTISING,

        CONNECTED
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_data);

        Intent intent = getIntent();
        if (intent != null) {
            pumpTestId = intent.getLongExtra(Constants.PUMP_TEST_ID_NAME, 0);
            dataEntryId = intent.getLongExtra(Constants.DATA_ENTRY_ID_NAME, 0);
            dataEntryReference = intent.getStringExtra(Constants.DATA_ENTRY_REFERENCE_NAME);
        }

        if (pumpTestId != 0) {
            new RetrievePumpTestByIdTask(PT_TransferDataActivity.this, pumpTestId);
        }

        transferLayout = findViewById(R.id.start_transfer_layout);
        transferIcon = findViewById(R.id.transfer_icon);
        transferIconText = findViewById(R.id.transfer_icon_text);
        transferLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initializeTransfer();
            }
        });

        // The comms state is captured before advertising starts, so it reflects the radios as the
        // user left them.
        startTransfer =  findViewById(R.id.btn_advertise);
        startTransfer.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captureCurrentCommsState();
                initializeAdvertising();
            }
        });

        mCurrentStateView = findViewById(R.id.current_state);

        // A new random endpoint name is generated on each creation and is returned by getName.
        mName = RandomUtilsKt.generateRandomName();

        initToolbar();
    }

    private void captureCurrentCommsState() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mBluetoothAdapter == null) {
            // Device does not support Bluetooth
            bluetoothWasOn = false; } else {
            if (!mBluetoothAdapter.isEnabled())
                bluetoothWasOn = false;
            else
                bluetoothWasOn = true;
        }

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled())
            wifiWasOn = true;
        else wifiWasOn = false;
        commsStateCaptured = true;
    }

    /**
     * Create a JSON string that can be transferred via the NearBy connection
     */
    protected String createDataPackage() {

        Gson gson = new Gson();

        DataTransferObject dto = new DataTransferObject();

        for (PtDataItem dataItem : pumpTest.getPumpTestData().getPtData()) {
            DataTransferDataItem transferItem = new DataTransferDataItem(dataItem.getUniqueId(),
                                                            dataItem.getTsMeasure(),
                                                            dataItem.getValues().get(0),
                                                            dataItem.getUnits().get(0));
            dto.addItem(transferItem);
        }

        // to later check if the data is all without error we are going to save a hash
        // .. that the receiving side can use for checking
        // just using the data items, not the transfer object as the reference..so the hash is
        // .. still valid if we modify something in the transfer object structure
        String data = gson.toJson(dto.getPtList());
        try {
            MessageDigest md= MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset. The receiver must hash the same bytes of
            // this item list to produce a matching reply.
            md.update(data.getBytes());
            myHash= convertByteArrayToHexString( md.digest() );
            Log.d("MTW", myHash);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // add reference data in the transfer object
        dto.setHash(myHash);
        dto.setReference(dataEntryReference);
        // The timestamp is outside the hashed data, so resending yields different JSON but the
        // same hash.
        dto.setTimestampNow(System.currentTimeMillis());

        return gson.toJson(dto);
    }

    // for hashing
    private static String convertByteArrayToHexString(byte[] arrayBytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arrayBytes.length; i++) {
            // Adding 0x100 forces three hex digits, and substring(1) then keeps two, which
            // preserves leading zeros. For example, 0x0a becomes 266, then "10a", then "0a"; -1
            // becomes 255, then 511, then "1ff", then "ff". A 16-byte MD5 digest becomes 32
            // characters.
            sb.append(Integer.toString((arrayBytes[i] & 0xff) + 0x100, 16).substring(1));
        }
        return sb.toString();
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.new_project_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getString(R.string.transfer_data_title) + " - " + dataEntryReference);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Tools.setSystemBarColor(this, R.color.colorAccent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if ( item.getItemId() == android.R.id.home){
            if (commsStateCaptured) { restorePreviousCommsState(); }
            setState(State.UNKNOWN);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initializeAdvertising() {
        // in this flow only an advertise should come from the device transfering data
        setState(State.ADVERTISING);
    }


    @Override
    protected void onStart() {
        super.onStart();
        setState(State.UNKNOWN);
    }

    @Override
    protected void onStop() {

        // Always leave Nearby connections when the app stops.
        // This way, other devices won't see us connected to this one in the middle
        // of an activity restart or such and will know when we explicitly disconnect.
        setState(State.UNKNOWN);



        // Don't send any more delayed messages as we might show notifications and such.
        mUiHandler.removeCallbacksAndMessages(null);

        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // While connected or advertising, back only drops to UNKNOWN and stays on screen. A second
        // back press leaves.
        if (getState() == State.CONNECTED || getState() == State.ADVERTISING) {
            setState(State.UNKNOWN);
            return;
        }
        setState(State.UNKNOWN);
        if (commsStateCaptured) {
            restorePreviousCommsState();
        }
        super.onBackPressed();
    }




    @Override
    protected void onEndpointDiscovered(Endpoint endpoint) {
        // We found an advertiser!
        if (!isConnecting()) {
            connectToEndpoint(endpoint);
        }
    }

    @Override
    protected void onConnectionInitiated(Endpoint endpoint, ConnectionInfo connectionInfo) {
        // We accept by default (but we could take some action based on the connection info)
        acceptConnection(endpoint);
    }

    @Override
    protected void onEndpointConnected(Endpoint endpoint) {
        Toast.makeText(
                this, getString(R.string.toast_connected), Toast.LENGTH_SHORT).show();
        setState(State.CONNECTED);
    }

    @Override
    protected void onEndpointDisconnected(Endpoint endpoint) {
        Toast.makeText(this, getString(R.string.toast_disconnected), Toast.LENGTH_SHORT).show();
        // If we lost all our endpoints, then we should reset the state of our app and go back
        // to our initial state (unknown).
        if (getConnectedEndpoints().isEmpty()) {
            setState(State.UNKNOWN);
        }
    }

    @Override
    protected void onConnectionFailed(Endpoint endpoint) {
        // Let's try someone else.
        if (getState() == State.DISCOVERING && !getDiscoveredEndpoints().isEmpty()) {
            connectToEndpoint(RandomUtilsKt.pickRandomElem(getDiscoveredEndpoints()));
        }
    }

    private void initializeTransfer() {
        String data = createDataPackage();
        // The payload is the JSON bytes. The peer is expected to answer with the hash as bytes,
        // which onReceive checks.
        send(Payload.fromBytes(data.getBytes()));

    }

    @Override
    protected void onReceive(Endpoint endpoint, Payload payload) {

        // Payloads of any type other than BYTES are ignored.
        if (payload.getType() == Payload.Type.BYTES) {

            String result = new String(payload.asBytes());
            // An exact string match with myHash marks the transfer as successful. Any other reply,
            // including one received before a package was sent (myHash ""), shows the error toast.
            if (result.equals(myHash) ) {
                transferLayout.setBackgroundResource(R.color.transfer_succes);
                transferIconText.setText(getString(R.string.data_transfered_succesfully));
            }
            else {
                Toast.makeText(this, getString(R.string.unknown_transfer_error), Toast.LENGTH_LONG).show();
            }
        }
    }



    private void restorePreviousCommsState() {
        if (!bluetoothWasOn) {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled())
                mBluetoothAdapter.disable();
        }
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiWasOn && wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
    }



    /**
     * Setting the current state again returns early, so the teardown in onStateChanged does not
     * run twice. For example, onStart setting UNKNOWN while already UNKNOWN only logs a warning.
     */
    private void setState(State state) {
        if (mState == state) {
            LogUtilsKt.logW("State set to " + state + " but already in that state");
            return;
        }

        LogUtilsKt.logD("State set to " + state);
        State oldState = mState;
        mState = state;
        onStateChanged(oldState, state);
    }

    /** @return The current {@link State} of the app. */
    private State getState() {
        return mState;
    }

    /**
     * State has changed.
     *
     * @param oldState The previous state we were in. Clean up anything related to this state.
     * @param newState The new state we're now in. Prepare the UI for this state.
     */
    private void onStateChanged(State oldState, State newState) {
        // Update Nearby Connections to the new state.
        switch (newState) {
            case DISCOVERING:
                if (isAdvertising()) {
                    stopAdvertising();
                }
                // All endpoints are dropped before switching mode, so the new mode starts with no
                // connections.
                disconnectFromAllEndpoints();
                startDiscovering();
                break;
            case ADVERTISING:
                if (isDiscovering()) {
                    stopDiscovering();
                }
                disconnectFromAllEndpoints();
                startAdvertising();
                break;
            case CONNECTED:
                if (isDiscovering()) {
                    stopDiscovering();
                } else if (isAdvertising()) {
                    // Cancels a queued mDiscoverRunnable so it cannot move a connected device back
                    // to DISCOVERING.
                    removeCallbacks(mDiscoverRunnable);
                }
                break;
            case UNKNOWN:
                stopAllEndpoints();

                break;
        }

        // Update the UI.
        switch (oldState) {
            case DISCOVERING:
                switch (newState) {
                    case UNKNOWN:
                        transitionBackward(oldState, newState);
                        break;
                    case ADVERTISING:
                    case CONNECTED:
                        transitionForward(oldState, newState);
                        break;
                }
                break;
            case ADVERTISING:
                switch (newState) {
                    case UNKNOWN:
                    case DISCOVERING:
                        transitionBackward(oldState, newState);
                        break;
                    case CONNECTED:
                        transitionForward(oldState, newState);
                        break;
                }
                break;
            case CONNECTED:
                // CONNECTED has the highest ordinal, so every change away from it counts as
                // backward.
                transitionBackward(oldState, newState);
                break;
            case UNKNOWN:
                switch (newState) {
                    case DISCOVERING:
                    case ADVERTISING:
                    case CONNECTED:
                        transitionForward(oldState, newState);
                        break;
                }
                break;
        }
    }

    /**
     * The state has moved from a "more disconnected" state to a "more connected" one. i.e. {@code
     * oldState} has a lower ordinal than {@code newState}.
     *
     * @param oldState The previous state we were in. Clean up anything related to this state.
     * @param newState The new state we're now in. Prepare the UI for this state.
     */
    private void transitionForward(State oldState, final State newState) {
        // Forward and backward currently make the same UI update. Only the direction in which they
        // are called differs.
        updateTextView(mCurrentStateView, newState);
    }

    /**
     * The state has moved from a "more connected" state to a "more disconnected" one. i.e. {@code
     * oldState} has a higher ordinal than {@code newState}.
     *
     * @param oldState The previous state we were in. Clean up anything related to this state.
     * @param newState The new state we're now in. Prepare the UI for this state.
     */
    private void transitionBackward(State oldState, final State newState) {
        updateTextView(mCurrentStateView, newState);
    }

    private void updateTextView(TextView tv, State state) {
        switch (state) {
            case DISCOVERING:
                tv.setBackgroundResource(R.color.state_discovering);
                tv.setText(R.string.status_discovering);
                // Clears any "click to transfer" or success text left over from an earlier
                // connection.
                transferIconText.setText("");
                break;
            case ADVERTISING:
                tv.setBackgroundResource(R.color.state_advertising);
                tv.setText(R.string.status_advertising);
                transferIconText.setText("");
                break;
            case CONNECTED:
                // The transfer area is shown as active only while connected. Every other state
                // greys it out.
                transferIcon.setTextColor(getResources().getColor(R.color.colorPrimary));
                transferIconText.setTextColor(getResources().getColor(R.color.colorPrimary));
                transferLayout.setBackgroundResource(R.color.colorAccentLight);
                transferIconText.setText(getString(R.string.click_to_transfer));
                tv.setBackgroundResource(R.color.state_connected);
                tv.setText(R.string.status_connected);
                break;
            case UNKNOWN:
            default:
                transferIcon.setTextColor(getResources().getColor(R.color.grey_10));
                transferIconText.setTextColor(getResources().getColor(R.color.grey_10));
                transferLayout.setBackgroundResource(R.color.white);
                tv.setBackgroundResource(R.color.state_unknown);
                tv.setText(R.string.status_unknown);
                transferIconText.setText("");
                break;
        }
    }

    @Override
    protected String getName() {
        return mName;
    }

    @Override
    public Strategy getStrategy() {
        return STRATEGY;
    }

    @Override
    public String getServiceId() {
        return SERVICE_ID;
    }

    /**
     * Removes only pending posts of r on mUiHandler. Messages that are already running are not
     * affected.
     */
    protected void removeCallbacks(Runnable r) {
        mUiHandler.removeCallbacks(r);
    }

    private final Runnable mDiscoverRunnable =
            new Runnable() {
                @Override
                public void run() {
                    setState(State.DISCOVERING);
                }
            };
}
