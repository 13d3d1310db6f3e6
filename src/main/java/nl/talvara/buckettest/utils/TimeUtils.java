/*
 * Formats millisecond timestamps as local date and time text, and splits a time span into days,
 * hours, minutes, seconds and milliseconds. Both duration formatters build on that split and drop
 * the leading day and hour fields when they are zero. The second variant adds the milliseconds as
 * two-decimal seconds.
 */
package nl.talvara.buckettest.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    private static long MILLISECONDS_IN_SECOND = 1000;
    private static long MILLISECONDS_IN_MIN = MILLISECONDS_IN_SECOND * 60;
    private static long MILLISECONDS_IN_HOUR = MILLISECONDS_IN_MIN * 60;
    private static long MILLISECONDS_IN_DAY = MILLISECONDS_IN_HOUR * 24;

    /**
     * Uses the default time zone and a 24-hour clock with no leading zero on the hour, for example
     * 9:05:03.
     */
    public static String formatTimeAbsolute(long ts) {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        SimpleDateFormat tsSimpleDateFormat = new SimpleDateFormat("H:mm:ss");
        tsSimpleDateFormat.setTimeZone(timeZone);
        return tsSimpleDateFormat.format(new Date(ts));
    }

    /**
     * Month abbreviation follows the default locale, for example "Mar 7".
     */
    public static String formatDateAbsolute(long ts) {
        TimeZone timeZone = Calendar.getInstance().getTimeZone();
        SimpleDateFormat tsSimpleDateFormat = new SimpleDateFormat("MMM d");
        tsSimpleDateFormat.setTimeZone(timeZone);
        return tsSimpleDateFormat.format(new Date(ts));
    }

    /**
     * Peels off whole days, then hours, minutes and seconds by integer division, leaving the
     * remaining milliseconds; for example, 90061001 gives {1, 1, 1, 1, 1}. Division truncates
     * toward zero, so a span with tsEnd before tsStart yields negative fields.
     */
    public static int[] timeDifferenceMilliSec(long tsStart, long tsEnd){
        long ts = tsEnd - tsStart;
        int day = (int) (ts / MILLISECONDS_IN_DAY);
        ts = ts - MILLISECONDS_IN_DAY * day;

        int hour = (int) (ts / MILLISECONDS_IN_HOUR);
        ts = ts - MILLISECONDS_IN_HOUR * hour;

        int min = (int) (ts / MILLISECONDS_IN_MIN);
        ts = ts - MILLISECONDS_IN_MIN * min;

        int sec = (int) (ts / MILLISECONDS_IN_SECOND);
        ts = ts - MILLISECONDS_IN_SECOND * sec;

        int[] t = new int[5];
        t[0] = day;
        t[1] = hour;
        t[2] = min;
        t[3] = sec;
        t[4] = (int) ts;

        return t;
    }

    public static String formatTimeDifferenceMilliSec(long ts){
        return formatTimeDifferenceMilliSec(0, ts);
    }

    public static String formatTimeDifferenceMilliSec(long tsStart, long tsEnd){
        int t[] = timeDifferenceMilliSec(tsStart, tsEnd);
        String timeDiffString = "";
        // 125000 ms gives "2m 05s". Fields after the first are zero-padded to two digits; the
        // first field is not.
        if(t[0] == 0 && t[1] == 0) timeDiffString = String.format("%dm %02ds", t[2], t[3]);
        else if (t[0] == 0) timeDiffString = String.format("%dh %02dm %02ds", t[1], t[2], t[3]);
        else timeDiffString = String.format("%dd %02dh %02dm %02ds", t[0], t[1], t[2], t[3]);
        return timeDiffString;
    }

    public static String formatTimeDifferenceMilliSec2(long ts){
        return formatTimeDifferenceMilliSec2(0, ts);
    }

    public static String formatTimeDifferenceMilliSec2(long tsStart, long tsEnd){
        int t[] = timeDifferenceMilliSec(tsStart, tsEnd);
        String timeDiffString = "";
        // Fractional seconds: 125250 ms gives 5 + 250/1000 = 5.25, shown as "2m 5.25s" with the
        // default locale's decimal separator.
        float seconds = (float)t[3] + (float)t[4] / (float)1000;
        if(t[0] == 0 && t[1] == 0) timeDiffString = String.format("%dm %.2fs", t[2], seconds);
        else if (t[0] == 0) timeDiffString = String.format("%dh %02dm %.2fs", t[1], t[2], seconds);
        else timeDiffString = String.format("%dd %02dh %02dm %.2fs", t[0], t[1], t[2], seconds);
        return timeDiffString;
    }
}
