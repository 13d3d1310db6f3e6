/*
 * Shows the pump test name and whether data has been sent, and gates the start-transfer button
 * behind a chain of permission, Bluetooth or Wi-Fi, and location checks. Pressing the button
 * resets the transfer flag and sends the current permission result back to the view model. The
 * answers then arrive on checkFlow one stage at a time. Each passed stage triggers the next, and a
 * failed stage opens the matching check screen. Once the view state reports all three flags as
 * true, the button navigates to the transfer screen instead. While the fragment is resumed, a
 * broadcast receiver re-runs the location stage whenever location providers change.
 */
package nl.talvara.transfer_data.ui.main

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import nl.talvara.buckettest.utils.collectStateFlow
import nl.talvara.transfer_data.R
import nl.talvara.transfer_data.common.isBlueToothAvailable
import nl.talvara.transfer_data.common.isLocationEnabled
import nl.talvara.transfer_data.common.isWifiEnabled
import nl.talvara.transfer_data.databinding.FragmentTransferMainBinding
import nl.talvara.transfer_data.ui.checks.requiredPermissions
import nl.talvara.transfer_data.ui.main.state.TransferMainCheckEvent
import nl.talvara.transfer_data.ui.main.state.TransferMainEvent
import nl.talvara.transfer_data.ui.pt_transfer_data.PTTransferViewModel

class TransferMainFragment : Fragment() {
    private var _binding: FragmentTransferMainBinding? = null
    /**
     * The !! throws a NullPointerException if the view is used while _binding is null, so access
     * it only after onCreateView.
     */
    private val binding get() = _binding!!
    /**
     * Both view models are scoped to the activity, so other fragments in the same activity share
     * their state.
     */
    private val viewModel: TransferMainViewModel by activityViewModels()

    internal val transferViewModel: PTTransferViewModel by activityViewModels()

    /**
     * Reacts only to PROVIDERS_CHANGED_ACTION, so the location stage reruns when the user turns
     * location on or off.
     */
    private val gpsSwitchStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            if (LocationManager.PROVIDERS_CHANGED_ACTION.equals(intent.action)) {
                checkLocation()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps the two calls paired for each
        // resume.
        activity?.registerReceiver(
            gpsSwitchStateReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )
    }

    override fun onPause() {
        super.onPause()
        activity?.unregisterReceiver(gpsSwitchStateReceiver)
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentTransferMainBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        subscribeObservers()
    }

    private fun subscribeObservers() {
        viewModel.pumpTestName.observe(this.viewLifecycleOwner) {
            binding.tvPumptest.text = it
        }

        // A true value swaps in the done icon and message. Any other value restores the upload
        // icon with empty text.
        collectStateFlow(
            transferViewModel.transferCompleteFlow
        ) { transferComplete ->
            if (transferComplete) {
                binding.ivTransferComplete.setImageResource(R.drawable.ic_baseline_cloud_done_24)
                binding.tvTransferComplete.text = getString(R.string.msg_data_sent)
            } else {
                binding.ivTransferComplete.setImageResource(R.drawable.ic_baseline_cloud_upload_48)
                binding.tvTransferComplete.text = ""
            }
        }

        // The listener is rebuilt on every view-state emission so that it captures the latest
        // mainState.
        viewModel.viewStateFlow.observe(this.viewLifecycleOwner) { mainState ->
            binding.btnStartTransfer.setOnClickListener {
                // Resetting the flag first returns the upload icon to its pending look before a
                // new run.
                CoroutineScope(Dispatchers.Main).launch {
                    transferViewModel.transferCompleteFlow.emit(false)
                }
                // Sends the current permission result and false as the second value, which starts
                // the check chain from its first stage.
                viewModel.handleEvent(
                    TransferMainEvent.UpdateViewStatePermissionsEvent(
                        mainState.permissionsGrantedByUser,
                        false
                    )
                )
            }

            // A view holds one click listener, so this replaces the reset-and-check listener above
            // once all three checks have passed.
            if (mainState.permissionsGrantedByUser && mainState.blueToothAndWifiAcceptedByUser && mainState.locationEnabledByUser) {
                binding.btnStartTransfer.setOnClickListener {
                    findNavController().navigate(
                        TransferMainFragmentDirections.actionGlobalPTTransferFragment()
                    )
                }
            }
        }

        // Each event type is one stage. A passed stage sends the next stage's event to the view
        // model, and a null value is ignored.
        collectStateFlow(
            viewModel.checkFlow
        ) { mainState ->
            mainState?.let { mainCheckState ->
                when (mainCheckState) {
                    is TransferMainCheckEvent.PermissionsState -> {
                        // Without a rationale to show, only a toast is displayed and the chain
                        // stops here.
                        if (!mainCheckState.permissionsGranted) {
                            if (mainCheckState.shouldShowRationale) {
                                findNavController().navigate(
                                    TransferMainFragmentDirections.actionGlobalCheckPermissionsFragment()
                                )
                            } else {
                                Toast.makeText(
                                    requireContext(),
                                    "You declined permissions",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        } else viewModel.handleEvent(
                            TransferMainEvent.UpdateViewStateBluetoothWifiEvent(
                                isBlueToothAvailable() == true || requireContext().isWifiEnabled()
                            )
                        )
                    }
                    is TransferMainCheckEvent.BlueToothAndWifiState -> {
                        Log.d(
                            "TransferMain",
                            "check flow collected: wifi granted = ${mainCheckState.blueToothAndWifiAccepted}. "
                        )
                        // Declined Bluetooth or Wi-Fi opens its check screen. Accepted goes on to
                        // the location stage.
                        if (!mainCheckState.blueToothAndWifiAccepted) {
                            findNavController().navigate(
                                TransferMainFragmentDirections.actionGlobalCheckBluetoothWifiFragment()
                            )
                        } else {
                            checkLocation()
                        }
                    }
                    is TransferMainCheckEvent.LocationState -> {
                        Log.d(
                            "TransferMain",
                            "check flow collected: location available: ${mainCheckState.locationAvailable}. "
                        )
                        // An available location does nothing here. The button is switched through
                        // the view-state observer instead.
                        if (!mainCheckState.locationAvailable) {
                            findNavController().navigate(
                                TransferMainFragmentDirections.actionGlobalCheckLocationFragment()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun checkLocation() {
        // The location event is sent only when the required permission set includes coarse
        // location. Otherwise no LocationState is produced.
        if (requiredPermissions.contains(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            viewModel.handleEvent(
                TransferMainEvent.UpdateViewStateLocationEvent(
                    requireContext().isLocationEnabled()
                )
            )
        }
    }
}
