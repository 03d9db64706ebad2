/*
 * main picks a free port, starts the attribution server script on it as a separate java process,
 * sets huafei.attribution.url to that port and runs the one test in this class through JUnitCore
 * in the same JVM. The test follows the manifest's launch intent, waits for the first activity to
 * start another, builds that one and draws its decor view into target/start-screen.png. The server
 * process is destroyed in a finally block, so it is stopped even if the run throws, and the exit
 * status reports whether the JUnit run succeeded.
 */
package com.zalbelio.huafei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would, with Robolectric as the host: the Application from the
 * manifest, then the launcher activity, whose looper runs until the splash hands over. The screen
 * then shown is written as a PNG. The number-attribution stand-in in stubs/ is started first and
 * the lookup setting points at it. Run with: mvn -q -B test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
    private static final String SCREEN = "target/start-screen.png";

    public static void main(String[] args) throws Exception {
        // The property is set only when absent, so a value passed on the command line wins.
        if (System.getProperty("robolectric.usePreinstrumentedJars") == null) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false");
        }
        int port;
        // Binding port 0 lets the system choose a free port, and the socket is closed before the
        // server starts so the server can bind that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Process server = new ProcessBuilder("java", "stubs/attribution-server/Server.java", String.valueOf(port))
                .inheritIO().start();
        // The run happens in this JVM, so a system property set here is visible to the app during
        // the test.
        System.setProperty("huafei.attribution.url", "http://127.0.0.1:" + port);
        Result result;
        try {
            result = JUnitCore.runClasses(Launcher.class);
        } finally {
            server.destroy();
        }
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        // Exit status 0 only when every test passed, so scripts can check the result.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent gives the manifest's launcher activity, so no class is named here.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        Intent next = null;
        // Polls in 100 ms steps for at most 100 steps, about ten seconds of looper time. If
        // nothing starts, next stays null and the following build fails.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(activity).getNextStartedActivity();
        }
        activity = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Idling lets work posted during setup run before the screen is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if the width or
        // height is zero.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File(SCREEN).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " shown; screen written to " + file);
    }
}
