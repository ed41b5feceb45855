/*
 * Launches the app's launcher activity under Robolectric against a StubServer started in the test,
 * whose address goes into the SSConfig.SERVER_PROPERTY system property before the activity is
 * built. Once the main looper is idle, the window's decor view is drawn into a bitmap and saved as
 * a PNG. printTexts then walks the same view tree depth-first to list what is visible. The
 * property is cleared and the server shut down in a finally block, even if a step fails.
 */
package au.com.velrevia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import au.com.velrevia.config.SSConfig;
import au.com.velrevia.stub.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): starts the stand-in server, points the app at it and launches the
 * manifest's launcher activity as the host would; leaves target/start-screen.png and prints the
 * texts the screen shows. Run alone with -Dtest=StartApp; the default test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StubServer server = new StubServer();
        System.setProperty(SSConfig.SERVER_PROPERTY, server.start(0));
        try {
            // The launch intent comes from the manifest's launcher entry, so whichever activity is
            // declared there is the one built.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Class<? extends Activity> launcher =
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs the messages still queued after setup, so the drawing shows the settled screen
            // rather than its first frame.
            shadowOf(activity.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; at xhdpi (2x), a width of 360dp
            // gives 720 pixels.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target", "start-screen.png");
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            System.out.println("Started " + launcher.getSimpleName() + " against " + server.url()
                    + "; screenshot: " + png.getPath());
            printTexts(screen);
        } finally {
            System.clearProperty(SSConfig.SERVER_PROPERTY);
            server.shutdown();
        }
    }

    /** Each shown text, or the hint of an empty field, one a line. */
    private static void printTexts(View view) {
        // Returning here prunes the whole subtree, so no descendant of a hidden view is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field falls back to its hint, which may be null; the next check skips both
            // null and empty text.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
