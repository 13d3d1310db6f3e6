/*
 * Launches the app under Robolectric by resolving the launcher activity from the manifest's launch
 * intent, as the home screen would. It idles the main looper for about a second, prints the text
 * of the visible TextViews, and draws the window's decor view into a PNG file. It has no
 * assertions, so it fails only when a step throws.
 */
package nl.talvara.buckettest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start here: Robolectric is its host. Starts the launcher activity as the launcher
 * does, prints what the screen shows and saves a picture of it to target/start-screen.png.
 * Run with: mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the launch intent's component, so the test follows whatever
        // the manifest marks as launcher. asSubclass throws if that class is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, resume and visible, so the window is
        // laid out before the loop below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The list loads on a background task: let it finish and the screen settle.
        for (int i = 0; i < 20; i++) {
            // Twenty rounds of idling plus 50 ms sleeps give about one second, during which
            // background work can post its results.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + launcher.getSimpleName());
        print(root, "  ");

        // createBitmap throws on a width or height of 0, so the decor view must have been laid
        // out. NATIVE graphics mode makes draw() paint real pixels.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        File file = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getPath());
    }

    private static void print(View view, String indent) {
        // A hidden view skips its whole subtree, since children are only reached through the
        // ViewGroup branch below.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The same indent is passed down, so the printed list stays flat whatever the
                // nesting depth.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
