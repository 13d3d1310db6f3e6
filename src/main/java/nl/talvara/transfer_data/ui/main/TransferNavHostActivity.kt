/*
 * Hosts the transfer navigation graph. On creation it passes the pump test id, data entry id and
 * reference from the launch intent to the activity-scoped view model. It also wires the close icon
 * to stop nearby advertising and connections, then either leave the activity or step back in the
 * graph.
 */
package nl.talvara.transfer_data.ui.main

import android.os.Bundle
import android.util.Log
import android.widget.ImageView

import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.findNavController

import nl.talvara.common.Constants
import nl.talvara.transfer_data.R
import nl.talvara.transfer_data.common.NearbyConnectionsClient
import nl.talvara.transfer_data.ui.main.state.TransferMainEvent

class TransferNavHostActivity: AppCompatActivity() {

    val viewModel: TransferMainViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_transfer_nav_host)
        intent?.let {
            // Missing extras default to 0 for both ids, and the reference may be null. The event
            // is still sent, and the view model posts nothing if no pump test matches.
            val pumpTestId = intent.getLongExtra(Constants.PUMP_TEST_ID_NAME, 0)
            val dataEntryId = intent.getLongExtra(Constants.DATA_ENTRY_ID_NAME, 0)
            val dataEntryReference = intent.getStringExtra(Constants.DATA_ENTRY_REFERENCE_NAME)
            viewModel.handleEvent(TransferMainEvent.GetPumpTestEvent(pumpTestId, dataEntryId, dataEntryReference))
        }

        val imageView = findViewById<ImageView>(R.id.iv_transfer_main_close)
        imageView.setOnClickListener {
            val connectionsClient = NearbyConnectionsClient.getInstance(this@TransferNavHostActivity)

            // stop advertising and all endpoint connections before leaving
            connectionsClient.stopAdvertising()
            // These stop calls run on every close tap, including taps that only navigate one level
            // back instead of finishing.
            connectionsClient.stopAllEndpoints()

            val navHost = findNavController(R.id.nav_host)
                navHost.currentDestination?.let {
                    Log.d("tdebug", "current destination: $it.id")
                    // Only the main transfer destination finishes the activity. From any other
                    // destination, navigateUp pops one level and the activity stays open.
                    if(it.id == R.id.transferMainFragment) {
                        // top level of navhost component alias navigation graph
                        finish()
                    } else {
                        // navigate back in graph
                        navHost.navigateUp()
                    }
                }

        }

    }
}
