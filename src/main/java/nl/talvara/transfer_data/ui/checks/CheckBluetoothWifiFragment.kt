package nl.talvara.transfer_data.ui.checks

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.talvara.buckettest.utils.collectStateFlow
import nl.talvara.transfer_data.databinding.FragmentCheckBluetoothWifiBinding
import nl.talvara.transfer_data.ui.checks.state.ConnectivityEvent
import nl.talvara.transfer_data.ui.checks.state.ConnectivityState
import nl.talvara.transfer_data.ui.main.TransferMainViewModel
import nl.talvara.transfer_data.ui.main.state.TransferMainEvent

class CheckBluetoothWifiFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to this fragment, so the connectivity check state is discarded with the dialog.
     */
    private val viewModel :ChecksViewModel by viewModels()
    /**
     * Shared with the host activity, so the result reported on OK outlives this bottom sheet.
     */
    private val mainViewModel : TransferMainViewModel by activityViewModels()

    private var _binding: FragmentCheckBluetoothWifiBinding? = null
    /**
     * Throws if accessed before onCreateView or after _binding is cleared.
     */
    private val binding get() = _binding!!

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentCheckBluetoothWifiBinding.inflate(inflater, container, false)

        binding.btnCheckOk.setOnClickListener {
            // Close the bottom sheet first, so the location sheet the next check may open is not
            // closed with it
            findNavController().popBackStack()
            // Tell the main view model that bluetooth/wifi have been checked
            mainViewModel.handleEvent(TransferMainEvent.UpdateViewStateBluetoothWifiEvent(true))
        }

        binding.btnCheckCancel.setOnClickListener {
            // Dismiss the bottom sheet dialog
            dismiss()
        }

        return binding.root
    }

    /**
     * Generates a list of messages when either bluetooth and/or wifi are not available or switched off.
     * Collects the connectivityFlow and shows the messages in the list.
     **/
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Starts the check; results arrive through connectivityFlow, which is collected below.
        viewModel.handleEvent(ConnectivityEvent.CheckConnectionEvent(requireContext()))

        var ok = false // Nothing is known to be available yet
        // Insertion order fixes the display order, and a repeated key replaces its text instead of
        // adding a duplicate line.
        val msgMap = linkedMapOf<String, String>() // Allows one message per key

        // Start collecting
       collectStateFlow(viewModel.connectivityFlow) {
            Log.d(
                "devlog",
                "flow collected: " + it.toString()
            ) // Debugging statement

            when (it) {
                is ConnectivityState.WifiState -> {
                    if (!it.available) msgMap["W"] = "You have Wifi turned off"
                    // Once any Wifi state reports available, ok stays true.
                    ok = ok || it.available
                }
                is ConnectivityState.BlueToothState -> {
                    // Null gets its own "NB" key, separate from the "B" turned-off message, and
                    // leaves ok unchanged.
                    if (it.available == null) {
                        msgMap["NB"] = "You do not have Bluetooth"
                    } else {
                        if (!it.available) msgMap["B"] = "You have Bluetooth turned off"
                        ok = it.available
                    }
                }
            }

            // Convert the messages to a list and update the list view
            val messageList = ArrayList<String>(msgMap.values)
            // A fresh adapter wraps a copy of the map values on every emission, so the list shows
            // the messages as of this state.
            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_list_item_1,
                messageList
            )
            binding.rvCheckBw.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }
}
