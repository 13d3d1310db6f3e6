/*
 * Lets a fragment pass a command and pump test upward.
 */
package nl.talvara.buckettest.interfaces;

import nl.talvara.data_cache.models.pumptest.PumpTest;

public interface OnFragmentInteractionListener {
    void updatePumpTest(String cmd, PumpTest pumpTest);
}
