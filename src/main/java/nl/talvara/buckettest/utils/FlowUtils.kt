/*
 * Collects a flow in a fragment only while its view lifecycle is STARTED; collectLatest cancels an
 * unfinished action when a newer value arrives.
 */
package nl.talvara.buckettest.utils

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

fun <T> Fragment.collectStateFlow(flow: Flow<T>, action: suspend (value: T) -> Unit) {
    lifecycleScope.launchWhenStarted {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            flow.collectLatest(action = action)
        }
    }
}
