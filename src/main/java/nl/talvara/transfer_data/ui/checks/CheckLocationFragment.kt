/*
 * A bottom sheet that closes itself as soon as the shared view state reports that the user has
 * enabled location.
 */
package nl.talvara.transfer_data.ui.checks

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import nl.talvara.transfer_data.databinding.FragmentCheckLocationBinding
import nl.talvara.transfer_data.ui.main.TransferMainViewModel

class CheckLocationFragment : BottomSheetDialogFragment() {

    /**
     * Scoped to the activity, so this sheet sees the same view state that other screens update.
     */
    private val viewModel: TransferMainViewModel by activityViewModels()
    private var _binding: FragmentCheckLocationBinding? = null
    private val binding get() = _binding!!

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCheckLocationBinding.inflate(inflater, container, false)

        viewModel.viewStateFlow.observe(viewLifecycleOwner) { viewState ->
            if (viewState.locationEnabledByUser) {
                // Allowing state loss keeps the dismiss from throwing if the fragment's state has
                // already been saved.
                dismissAllowingStateLoss() // dismisses the bottom sheet
            }
        }
        return binding.root
    }
}
