/*
 * Checks TransferMainViewModel without any screen: handleEvent posts most of its work, so idle()
 * runs before the flows or LiveData are read. The first test walks the permission, Bluetooth/Wi-Fi
 * and location checks and what each writes to the check flow and to the view state; the second
 * stores a data set and loads it by its ids.
 */
package nl.talvara.transfer_data.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nl.talvara.buckettest.AppTestBase;
import nl.talvara.transfer_data.TransferDataSets;
import nl.talvara.transfer_data.ui.main.state.TransferMainCheckEvent;
import nl.talvara.transfer_data.ui.main.state.TransferMainEvent;
import nl.talvara.transfer_data.ui.main.state.TransferMainViewState;
import nl.talvara.transfer_data.ui.pt_transfer_data.gsonUtils.PumpTestAndDataEntryReference;

/** The transfer screen's checks and the data set it sends. */
public class TransferMainViewModelTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void checkChainRecordsEachStep() {
        TransferMainViewModel model = new TransferMainViewModel(app);
        assertEquals(new TransferMainCheckEvent.PermissionsState(false, true), model.getCheckFlow().getValue());

        model.handleEvent(new TransferMainEvent.UpdateViewStatePermissionsEvent(true, false));
        idle();
        assertEquals(new TransferMainCheckEvent.PermissionsState(true, false), model.getCheckFlow().getValue());
        TransferMainViewState state = model.getViewStateFlow().getValue();
        // state is read once here; the later Bluetooth/Wi-Fi assert on this same object shows it
        // is updated in place.
        assertTrue(state.getPermissionsGrantedByUser());

        // Bluetooth/Wi-Fi, once accepted, stays accepted
        model.handleEvent(new TransferMainEvent.UpdateViewStateBluetoothWifiEvent(false));
        idle();
        assertEquals(new TransferMainCheckEvent.BlueToothAndWifiState(false), model.getCheckFlow().getValue());
        model.handleEvent(new TransferMainEvent.UpdateViewStateBluetoothWifiEvent(true));
        model.handleEvent(new TransferMainEvent.UpdateViewStateBluetoothWifiEvent(false));
        idle();
        // true then false leaves the check at true: a later refusal does not undo an acceptance.
        assertEquals(new TransferMainCheckEvent.BlueToothAndWifiState(true), model.getCheckFlow().getValue());
        assertTrue(state.getBlueToothAndWifiAcceptedByUser());

        // location reaches the check at once and the view state 100 ms later
        model.handleEvent(new TransferMainEvent.UpdateViewStateLocationEvent(true));
        // No idle before this read: handleEvent updates the check flow for location synchronously.
        assertEquals(new TransferMainCheckEvent.LocationState(true), model.getCheckFlow().getValue());
        idle();
        // After idle the view state still shows location off, since that update waits for 100 ms
        // of looper time.
        assertFalse(state.getLocationEnabledByUser());
        // Advancing the main looper by those 100 ms releases the delayed view-state update, read
        // again from the flow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(model.getViewStateFlow().getValue().getLocationEnabledByUser());
    }

    @Test
    public void loadsPumpTestAndDataSetName() {
        long[] ids = TransferDataSets.store("Well 3", 2);
        TransferMainViewModel model = new TransferMainViewModel(app);
        List<String> names = new ArrayList<>();
        // observeForever needs no lifecycle owner and records every posted name, so the list shows
        // how often a name was published.
        model.getPumpTestName().observeForever(names::add);

        // 999 names no stored pump test: nothing is loaded and no name is posted.
        model.handleEvent(new TransferMainEvent.GetPumpTestEvent(999, ids[1], "Well 3"));
        idle();
        assertNull(model.getPumpTestLive().getValue());

        model.handleEvent(new TransferMainEvent.GetPumpTestEvent(ids[0], ids[1], "Well 3"));
        idle();
        PumpTestAndDataEntryReference loaded = model.getPumpTestLive().getValue();
        assertEquals(2, loaded.getPumpTest().getPumpTestData().getPtData().size());
        assertEquals(ids[1], loaded.getDataEntryId());
        assertEquals("Well 3", loaded.getDataEntryReference());
        // Only the successful load posted the name, and only once.
        assertEquals(List.of("Well 3"), names);
    }
}
