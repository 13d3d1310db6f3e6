/*
 * Checks runtime permissions as soon as this screen is created, asks for any that are missing and
 * reports the outcome to the activity-scoped view model. onCreate registers the permission request
 * launcher, then runs checkPermissions, which tests every required permission, updates the
 * rationale flag and either goes back or launches the system request. The request's callback
 * reports once more and always navigates up; the OK button reruns the same check.
 */
package nl.talvara.transfer_data.ui.checks

import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import nl.talvara.transfer_data.databinding.FragmentCheckPermissionsBinding
import nl.talvara.transfer_data.ui.main.TransferMainViewModel
import nl.talvara.transfer_data.ui.main.state.TransferMainEvent

class CheckPermissionsFragment : Fragment() {

    private val viewModel: TransferMainViewModel by activityViewModels()
    private var _binding: FragmentCheckPermissionsBinding? = null
    private val binding get() = _binding!!

    private lateinit var requestMultiplePermission: ActivityResultLauncher<Array<String>>
    /**
     * Carried between checks and into the request callback, which reports whatever value the
     * latest check left.
     */
    private var shouldShowRationale = true

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Log.d(
            "mira",
            "Build version: ${Build.VERSION.SDK_INT} ${Build.VERSION.CODENAME} ${Build.VERSION.RELEASE}"
        )

        // Registration has to happen while the fragment is being created; the Activity Result API
        // throws if it is done later.
        requestMultiplePermission =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                Log.d("mira", " requestMultiplePermission : $result")
                // True only when every requested permission came back granted. An empty result, as
                // from a cancelled request, counts as not granted.
                val granted = result.values.fold(result.isNotEmpty()) { accumulated, next -> accumulated && next }
                viewModel.handleEvent(
                    TransferMainEvent.UpdateViewStatePermissionsEvent(
                        granted,
                        shouldShowRationale
                    )
                )
                // Leaves this screen whether or not the permissions were granted, the result being
                // carried only by the event above.
                findNavController().navigateUp()
            }

        checkPermissions()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentCheckPermissionsBinding.inflate(inflater, container, false)

        binding.btnCheckOk.setOnClickListener {
            checkPermissions()
        }

        return binding.root
    }

    private fun checkPermissions() {
        val required: Array<String> = getRequiredPermissions()
        Log.v("mira", "required permission for build ${Build.VERSION.SDK_INT}: ${required.toList()}")
        // mapIndexed visits every permission, so the rationale flag sees them all; reduce needs at
        // least one entry and throws on an empty array.
        val allGranted =
            required.mapIndexed { index, permission ->
                val result = ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
                // Reported when any required permission needs a rationale.
                shouldShowRationale = (index > 0 && shouldShowRationale) || shouldShowRequestPermissionRationale(permission)
                Log.d("mira", "should show rationale: $shouldShowRationale")
                result
            }.reduce { accumulated, next -> accumulated && next }

        viewModel.handleEvent(
            TransferMainEvent.UpdateViewStatePermissionsEvent(
                allGranted,
                shouldShowRationale
            )
        )

        if (allGranted) {
            findNavController().navigateUp()
        } else {
            // The answer arrives in the callback registered in onCreate.
            requestMultiplePermission.launch(required)
        }
    }
}
