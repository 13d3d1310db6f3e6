package nl.talvara.buckettest.measure;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.inputmethodservice.KeyboardView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import nl.talvara.buckettest.R;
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
        assertArrayEquals(new int[]{1, 1, 1, 1, 1}, TimeUtils.timeDifferenceMilliSec(1000, 90_062_001));
        assertEquals("1m 05s", TimeUtils.formatTimeDifferenceMilliSec(65_999));
        assertEquals("1h 02m 05s", TimeUtils.formatTimeDifferenceMilliSec(3_725_000));
        assertEquals("1d 01h 01m 01s", TimeUtils.formatTimeDifferenceMilliSec(1000, 90_062_001));
        assertEquals("0m 5.25s", TimeUtils.formatTimeDifferenceMilliSec2(5_250));
        assertEquals("1h 02m 5.25s", TimeUtils.formatTimeDifferenceMilliSec2(3_725_250));
        assertEquals("2d 00h 00m 0.50s", TimeUtils.formatTimeDifferenceMilliSec2(1000, 172_801_500));
    }

    @Test
    public void numericKeyboardKeysEditTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SoftKeyboardTextView input = new SoftKeyboardTextView(activity);
        activity.setContentView(input);
        idle();
        KeyboardView keys = input.findViewById(R.id.keyboard);
        for (String k : "1 2 3 4 5 6 7 8 9 0".split(" ")) press(keys, k);
        assertEquals("1234567890", input.getText());
        press(keys, "Clear");
        assertEquals("", input.getText());
        press(keys, "Del");
        assertEquals("", input.getText());
        input.setText("12");
        for (String k : ". 5 +/-".split(" ")) press(keys, k);
        assertEquals("-12.5", input.getText());
        press(keys, "+/-");
        press(keys, "Del");
        assertEquals("12.", input.getText());
    }

    @Test
    public void pumpTestDataSurvivesItsJson() {
        PumpTest pumpTest = new PumpTest(4);
        assertEquals("{\"ptData\":[]}", pumpTest.getPumpTestDataJson());
        pumpTest.getPumpTestData().addPumpTestDataItem(item(2000, 12.5f, "muddy"));
        pumpTest.getPumpTestData().addPumpTestDataItem(item(1000, 8f, null));
        pumpTest.serializeDataJson();

        PumpTest copy = new PumpTest(4);
        copy.setPumpTestDataJson(pumpTest.getPumpTestDataJson());
        copy.deserializeJson();
        List<PtDataItem> before = pumpTest.getPumpTestData().getPtData(), after = copy.getPumpTestData().getPtData();
        assertEquals(2, after.size());
        for (int i = 0; i < 2; i++) {
            assertEquals(before.get(i).getUniqueId(), after.get(i).getUniqueId());
            assertEquals(before.get(i).getTsMeasure(), after.get(i).getTsMeasure());
            assertEquals("DISCHARGE", after.get(i).getItemType());
            assertEquals(before.get(i).getKeys(), after.get(i).getKeys());
            assertEquals(before.get(i).getValues(), after.get(i).getValues());
            assertEquals(before.get(i).getUnits(), after.get(i).getUnits());
        }
    }
}
