/*
 * Checks the pieces the measure screens build on: the elapsed-time and clock formats of TimeUtils,
 * the SoftKeyboardTextView numeric keypad driven through the shared press helper, the round trip
 * of a PumpTest's measurements through its JSON, and the view recycling of IconGrid. Each test
 * builds its own objects, so the tests share no state beyond what MeasureTestBase and AppTestBase
 * set up.
 */
package nl.talvara.buckettest.measure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import nl.talvara.buckettest.R;
import nl.talvara.buckettest.utils.IconGrid;
import nl.talvara.buckettest.utils.SoftKeyboardTextView;
import nl.talvara.buckettest.utils.TimeUtils;
import nl.talvara.data_cache.models.pumptest.PtDataItem;
import nl.talvara.data_cache.models.pumptest.PumpTest;

/** The time formats, the numeric keyboard and the pump test's JSON that the measure jobs rest on. */
public class MeasureUtilsTest extends MeasureTestBase {

    @Test
    public void timeFormatsAndDifferences() {
        long ts = 1_709_629_503_000L; // 2024-03-05 09:05:03 UTC
        assertEquals("9:05:03", TimeUtils.formatTimeAbsolute(ts));
        assertEquals("Mar 5", TimeUtils.formatDateAbsolute(ts));
        // The int array reads days, hours, minutes, seconds, milliseconds: 90_062_001 − 1000 =
        // 90_061_001 ms, which is 86_400_000 (1 d) + 3_600_000 (1 h) + 60_000 (1 m) + 1_000 (1 s)
        // + 1 ms.
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, TimeUtils.timeDifferenceMilliSec(1000, 90_062_001));
        // Days are the largest unit: 2_592_001_000 ms is 30 × 86_400_000 plus 1000, so 30 days and
        // 1 second, with no rollover into a larger unit.
        assertArrayEquals(new int[]{30, 0, 0, 1, 0}, TimeUtils.timeDifferenceMilliSec(0, 2_592_001_000L));
        // Milliseconds are dropped, not rounded: 65_999 ms is 65 s, shown as 1m 05s; hours are
        // left out at zero here and appear in the next case.
        assertEquals("1m 05s", TimeUtils.formatTimeDifferenceMilliSec(65_999));
        assertEquals("1h 02m 05s", TimeUtils.formatTimeDifferenceMilliSec(3_725_000));
        assertEquals("1d 01h 01m 01s", TimeUtils.formatTimeDifferenceMilliSec(1000, 90_062_001));
        // This format keeps two decimals of seconds and shows minutes even at zero: 5_250 ms gives
        // 0m 5.25s.
        assertEquals("0m 5.25s", TimeUtils.formatTimeDifferenceMilliSec2(5_250));
        assertEquals("1h 02m 5.25s", TimeUtils.formatTimeDifferenceMilliSec2(3_725_250));
        // 172_801_500 − 1000 = 172_800_500 ms, exactly 2 days and 500 ms, so the zero fields are
        // padded to 00 and the seconds read 0.50.
        assertEquals("2d 00h 00m 0.50s", TimeUtils.formatTimeDifferenceMilliSec2(1000, 172_801_500));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void numericKeyboardKeysEditTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SoftKeyboardTextView input = new SoftKeyboardTextView(activity);
        activity.setContentView(input);
        idle();
        // Under the xhdpi qualifier the dimension resolves to a density-scaled pixel size, which
        // the first child's text size must match within half a pixel.
        assertEquals(activity.getResources().getDimension(R.dimen.activity_text_size_large),
                ((TextView) input.getChildAt(0)).getTextSize(), 0.5f);
        KeyboardView keys = input.findViewById(R.id.keyboard);
        for (String k : "1 2 3 4 5 6 7 8 9 0".split(" ")) press(keys, k);
        assertEquals("1234567890", input.getText());
        press(keys, "Clear");
        assertEquals("", input.getText());
        // Del on empty text leaves it empty rather than failing.
        press(keys, "Del");
        assertEquals("", input.getText());
        input.setText("12");
        // The sign key negates the whole number after the decimal part is typed: 12 becomes 12.,
        // then 12.5, then -12.5.
        for (String k : ". 5 +/-".split(" ")) press(keys, k);
        assertEquals("-12.5", input.getText());
        press(keys, "+/-");
        // A second +/- takes the sign off again and Del removes only the last character, leaving
        // 12. with its point.
        press(keys, "Del");
        assertEquals("12.", input.getText());
    }

    @Test
    public void pumpTestDataSurvivesItsJson() {
        PumpTest pumpTest = new PumpTest(4);
        // Before any serializeDataJson call, a new pump test's JSON already holds an empty ptData
        // list.
        assertEquals("{\"ptData\":[]}", pumpTest.getPumpTestDataJson());
        pumpTest.getPumpTestData().addPumpTestDataItem(item(2000, 12.5f, "muddy"));
        pumpTest.getPumpTestData().addPumpTestDataItem(item(1000, 8f, null));
        pumpTest.serializeDataJson();

        // The copy gets only the JSON string; deserializeJson has to run before its
        // getPumpTestData reflects it.
        PumpTest copy = new PumpTest(4);
        copy.setPumpTestDataJson(pumpTest.getPumpTestDataJson());
        copy.deserializeJson();
        List<PtDataItem> before = pumpTest.getPumpTestData().getPtData(), after = copy.getPumpTestData().getPtData();
        assertEquals(2, after.size());
        // Fields are compared index by index, so the round trip must keep the list in the order
        // getPtData returned it before.
        for (int i = 0; i < 2; i++) {
            assertEquals(before.get(i).getUniqueId(), after.get(i).getUniqueId());
            assertEquals(before.get(i).getTsMeasure(), after.get(i).getTsMeasure());
            assertEquals("DISCHARGE", after.get(i).getItemType());
            assertEquals(before.get(i).getKeys(), after.get(i).getKeys());
            assertEquals(before.get(i).getValues(), after.get(i).getValues());
            assertEquals(before.get(i).getUnits(), after.get(i).getUnits());
        }

        // an item without units gets all three lists again, in step
        PtDataItem noUnits = after.get(1);
        noUnits.setUnits(null);
        noUnits.addKeyValueUnit("COMMENT", PtDataItem.NO_DATA, "clear");
        // NO_DATA lands in the values list as -1.0, alongside exactly one key and one unit.
        assertEquals("[COMMENT] [-1.0] [clear]", noUnits.getKeys() + " " + noUnits.getValues() + " " + noUnits.getUnits());
    }

    @Test
    public void iconGridCellsShowTheirOwnPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IconGrid grid = new IconGrid(activity, Arrays.asList("Measure", "Share"), Arrays.asList("m", "s"));
        FrameLayout parent = new FrameLayout(activity);
        // A null convertView makes getView build a new cell; passing that cell back for position 1
        // must return the same view with its texts overwritten by the second label and icon.
        View cell = grid.getView(0, null, parent);
        assertEquals(cell, grid.getView(1, cell, parent));
        assertEquals("Share", ((TextView) cell.findViewById(R.id.menu_icon_text)).getText().toString());
        assertEquals("s", ((TextView) cell.findViewById(R.id.menu_icon)).getText().toString());
    }
}
