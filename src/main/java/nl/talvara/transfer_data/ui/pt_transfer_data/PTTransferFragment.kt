/*
 * Runs a nearby-connections transfer screen. Button taps become TransferStateEvents sent to
 * PTTransferViewModel, and the fragment collects that view model's state, message, error, progress
 * and endpoint flows to update the UI and send the next events. The state handler drives the
 * handshake itself: it accepts an initiated connection at once, and an established connection
 * stops advertising and discovery and sends each pump test from TransferMainViewModel. A
 * successful payload update then fires TransferCompleteEvent. The message log lives in
 * TransferAdapter, is saved to the view model on pause and is rebuilt on create.
 */
package nl.talvara.transfer_data.ui.pt_transfer_data

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.google.android.gms.nearby.connection.PayloadTransferUpdate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.talvara.buckettest.utils.collectStateFlow
import nl.talvara.transfer_data.R
import nl.talvara.transfer_data.databinding.FragmentTransferDataBinding
import nl.talvara.transfer_data.ui.main.TransferMainViewModel
import nl.talvara.transfer_data.ui.pt_transfer_data.state.PTTransferState
import nl.talvara.transfer_data.ui.pt_transfer_data.state.TransferStateEvent

class PTTransferFragment : Fragment() {


    /**
     * Both view models are activity-scoped, so their state outlives this fragment and its views
     * and is shared with other fragments of the same activity.
     */
    private val mainViewModel: TransferMainViewModel by activityViewModels()
    private val viewModel: PTTransferViewModel by activityViewModels()

    private var _binding: FragmentTransferDataBinding? = null
    /**
     * _binding is set in onCreateView and cleared in onDestroy; reading binding while it is null
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * Created in onCreate rather than with the view, so its messages survive view recreation and
     * are set before onPause reads them.
     */
    private lateinit var adapter: TransferAdapter


    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onPause() {
        super.onPause()
        // Saved here so that the next onCreate can rebuild the log from viewModel.messageList.
        viewModel.saveMessageList(adapter.messagesValues())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = TransferAdapter()
        // The index comes from the reversed list, so a saved list [a, b, c] becomes the pairs (0,
        // c), (1, b), (2, a).
        viewModel.messageList.asReversed().forEachIndexed { index, messageType ->
            adapter.messages.add(Pair(index, messageType))
            adapter.notifyItemInserted(adapter.itemCount)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentTransferDataBinding.inflate(inflater, container, false)
        // The log is cleared first, so each advertising run starts with an empty list.
        binding.btnAdvertise.setOnClickListener {
            resetLog()
            viewModel.handleEvent(TransferStateEvent.StartAdvertisingEvent(requireContext()))
        }
        // This starting listener is replaced by toggleConnectionButtons, which resets it on the
        // state changes that call it.
        binding.btnStopAll.setOnClickListener {
            viewModel.handleEvent(TransferStateEvent.StopConnectionsEvent(requireContext()))

        }
        binding.tvStopNearby.setOnClickListener {
            viewModel.handleEvent(TransferStateEvent.StopConnectionsEvent(requireContext()))
        }


        binding.rvTransfer.adapter = adapter

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Leaves the screen if any of the three flags is false; for example, granted permissions
        // with location off still navigate up.
        mainViewModel.viewStateFlow.observe(viewLifecycleOwner) {
            if (!(it.permissionsGrantedByUser && it.blueToothAndWifiAcceptedByUser && it.locationEnabledByUser)) findNavController().navigateUp()

        }

        collectStateFlow(viewModel.messageFlow) {
            // The key is the current count plus one, so the first message in an empty log gets 1
            // and a log of three gets 4.
            adapter.messages.add(Pair(adapter.itemCount + 1, it))
            adapter.notifyDataSetChanged()
        }
        collectStateFlow(viewModel.errormessageFlow) {
            adapter.messages.add(Pair(adapter.itemCount + 1, it))
            adapter.notifyDataSetChanged()
        }
        // Every emission hides the progress bar. The value enables the image and starts the
        // heartbeat animation when true or clears it when false.
        collectStateFlow(viewModel.progressState) {
            binding.progressbarTransfer.visibility =
                View.GONE
            binding.ivTransferProgress.isEnabled = it
            context?.let { ctx ->
                val anim = AnimationUtils.loadAnimation(ctx, R.anim.heartbeat)
                when (it) {
                    is Boolean -> {
                        if (it) binding.ivTransferProgress.startAnimation(anim)
                        else binding.ivTransferProgress.clearAnimation()
                    }
                }
            }
        }

        //everytime there's a new viewstate, update UI
        collectStateFlow(viewModel.stateFlow) { viewState ->
            when (viewState) {
                is PTTransferState.ADVERTISING -> {
                    binding.currentState.text = getString(R.string.msg_advertising)

                    toggleConnectionButtons(viewState)

                }
                is PTTransferState.CONNECTIONInitiated -> {
                    // An initiated connection is accepted right away, with no prompt to the user.
                    binding.currentState.text =
                        getString(R.string.msg_connection_initiated) + " " + viewState.endpointName
                    viewModel.handleEvent(
                        TransferStateEvent.AcceptConnectionEvent(
                            requireContext(),
                            viewState.endpointId
                        )
                    )
                }
                is PTTransferState.CONNECTIONAccepted -> {
                    binding.currentState.text = getString(R.string.msg_connection_accepted)
                    // Once a connection is accepted, advertising and discovery stop, so no further
                    // endpoints are picked up.
                    viewModel.handleEvent(TransferStateEvent.StopAdvertiseEvent(requireContext()))
                    viewModel.handleEvent(TransferStateEvent.StopDiscoverEvent(requireContext()))
                }
                is PTTransferState.CONNECTIONResultRejected -> {
                    binding.currentState.text = getString(R.string.msg_connection_refused)
                    // A rejection tears everything down: discovery, advertising and all open
                    // connections.
                    viewModel.handleEvent(TransferStateEvent.StopDiscoverEvent(requireContext()))
                    viewModel.handleEvent(TransferStateEvent.StopAdvertiseEvent(requireContext()))
                    viewModel.handleEvent(TransferStateEvent.StopConnectionsEvent(requireContext()))
                }
                is PTTransferState.CONNECTIONResultEstablished -> {
                    binding.currentState.text =
                        getString(R.string.msg_connection_result_established)
                    Log.d("MTW","before observer pumptestlive")
                    // one observer at a time, for the endpoint connected now
                    mainViewModel.pumpTestLive.removeObservers(viewLifecycleOwner)
                    // The observer captures viewState.endpointId, so each non-null pumpTestLive
                    // value is sent to this endpoint as a payload; null values are only logged.
                    mainViewModel.pumpTestLive.observe(viewLifecycleOwner) {
                        if (it != null) { viewModel.handleEvent(
                            TransferStateEvent.StartPayloadEvent(
                                requireContext(),
                                viewState.endpointId,
                                it
                            )
                        ) }
                        Log.d("MTW","pump test after result established: $it")
                    }

                    viewModel.handleEvent(TransferStateEvent.StopAdvertiseEvent(requireContext()))
                    viewModel.handleEvent(TransferStateEvent.StopDiscoverEvent(requireContext()))
                }

                is PTTransferState.DISCONNECTED -> {
                    // Shows the state's class name as the status text.
                    binding.currentState.text =viewState.javaClass.simpleName
                    toggleConnectionButtons(viewState)
                   binding.ivTransferProgress.setImageResource(R.drawable.ic_round_sync_alt_96)
                
                }
                is PTTransferState.PAYLOADUpdate ->   if ( viewState.status == PayloadTransferUpdate.Status.SUCCESS  ) {
                    // Only a SUCCESS status reaches this branch's body. Other statuses, such as an
                    // update still in progress, leave the screen unchanged.
                    binding.currentState.text = getString(R.string.msg_data_sent)
                    viewModel.handleEvent(TransferStateEvent.TransferCompleteEvent)

                }
                is PTTransferState.CLOSECONNECTION -> {   viewModel.handleEvent(TransferStateEvent.StopConnectionsEvent(requireContext()))  }
                is PTTransferState.TRANSFER_COMPLETE -> {
                    // The complete image replaces the sync icon that DISCONNECTED sets.
                    binding.ivTransferProgress.setImageResource(R.drawable.ic_transfer_complete)
                    binding.currentState.text = getString(R.string.msg_data_sent_close)
                    toggleConnectionButtons(viewState)
                  }
                is PTTransferState.UNKNOWN -> {  binding.currentState.text =   getString(R.string.msg_start_advertising)
                    // An UNKNOWN state clears the log, as the advertise button does.
                    resetLog()
                    toggleConnectionButtons(viewState) }
                else -> {
                    // Any state not handled above blanks the status text.
                    binding.currentState.text = ""
                }
            }
        }


        // requests a connection to every discovered endpoint
        collectStateFlow(viewModel.endPointsFlow) { it?.let {
            // Each non-null endpoint emission triggers a connection request to that endpoint, and
            // null emissions are skipped.
            val endpointId = it.id
            viewModel.handleEvent(TransferStateEvent.RequestConnectionEvent(requireContext(), endpointId)) }
        }



    }

    private fun resetLog() {
        // The count is read before clearing so the removal covers the old rows; five messages give
        // notifyItemRangeRemoved(0, 5).
        val n = adapter.itemCount
        adapter.messages.clear()
        adapter.notifyItemRangeRemoved(0,n )
    }

    /**
     * Swaps the advertise button out for the stop button. The stop button stays invisible while
     * the slide-out runs, and at its end advertise is gone and stop is visible.
     */
    private fun runStopConnectionAnim() {
        val slideOutAnim: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_out_right)
        val slideInAnim: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_left)


        // Launched on the main dispatcher, so the view changes below run on the UI thread.
        CoroutineScope(Dispatchers.Main).launch {
            // The listener is attached before startAnimation, so onAnimationStart fires for this
            // run.
            slideOutAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    binding.btnStopAll.visibility = View.INVISIBLE
                }

                override fun onAnimationRepeat(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    binding.btnAdvertise.visibility = View.GONE
                    binding.btnStopAll.visibility = View.VISIBLE
                }

            })
            binding.btnAdvertise.startAnimation(slideOutAnim)
            binding.btnStopAll.startAnimation(slideInAnim)

        }
    }

    /**
     * The reverse swap: the stop button is hidden at once, and the advertise button slides in and
     * is made visible when the animation ends.
     */
    private fun runStartConnectionAnim() {
        val slideInAnim: Animation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.slide_in_left)
        CoroutineScope(Dispatchers.Main).launch {
            binding.btnStopAll.visibility = View.GONE

            slideInAnim.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}

                override fun onAnimationRepeat(animation: Animation?) {}

                override fun onAnimationEnd(animation: Animation?) {
                    // The nullable access tolerates the binding having been cleared before the
                    // animation ends.
                    _binding?.btnAdvertise?.visibility = View.VISIBLE
                }

            })

            binding.btnAdvertise.startAnimation(slideInAnim)
        }
    }


    /**
     * Sets which button is shown for a state. UNKNOWN and the else branch show advertise, while
     * ADVERTISING and TRANSFER_COMPLETE show stop.
     */
    private fun toggleConnectionButtons(status: PTTransferState) {

        with(binding.btnStopAll) {
            // Restores the stop text and listener on every call, which undoes the close behaviour
            // that TRANSFER_COMPLETE sets below.
            text = getString(R.string.stop_all)
            setOnClickListener {
                viewModel.handleEvent(TransferStateEvent.StopConnectionsEvent(requireContext()))
            }
        }




                when (status) {
                    is PTTransferState.UNKNOWN -> {
                        runStartConnectionAnim()
                    }
                    is PTTransferState.ADVERTISING -> {
                        runStopConnectionAnim()
                    }
                    is PTTransferState.TRANSFER_COMPLETE -> {
                        with(binding.btnStopAll) {
                        text = getString(R.string.msg_close)
                        setOnClickListener {
                            // The status is cleared before leaving, so that on the next visit the
                            // activity-scoped view model does not replay TRANSFER_COMPLETE.
                            viewModel.handleEvent(TransferStateEvent.ClearStatusEvent)
                            findNavController().popBackStack()
                        }
                        }
                        runStopConnectionAnim()
                    }

                    else -> {
                        runStartConnectionAnim()
                    }
                }



    }


}
