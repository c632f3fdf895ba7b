/*
 * Drives the app through a first launch under Robolectric with native graphics, against a local
 * stub HTTP server, and saves a PNG of each screen it reaches. The single test points the app's
 * server_url property at the stub's port and builds whatever activity the manifest's launch intent
 * names. It accepts the dialog that activity shows, builds the activity it then started, and
 * clicks each navigation tab in turn. After every step, settle runs before shot, so each picture
 * shows the screen once pending main-looper work has finished.
 */
package com.solverio.inputmethod;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;

import com.privitor.watermark.utils.PropertyConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Starts the app as a user would: the manifest's launcher activity, the agreement accepted, then
 * HomeActivity and each of its tabs. A PNG of each screen goes to target/screens/.
 * Run: mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // Port 0 lets the system choose a free port, which the next line reads back; the server
        // has to be running before the app makes any request.
        HttpServer server = StubServer.start(0);
        PropertyConfig.getAppConfig(app).setProperty("server_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent rather than a fixed name, so the test follows
        // whatever the manifest declares; setup() runs create, start and resume.
        Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        settle();
        shot(splash.getWindow().getDecorView(), "1-splash");
        // This is the most recent dialog shown in the test; if the splash showed none it is null
        // and the next line fails.
        Dialog agreement = ShadowDialog.getLatestDialog();
        shot(agreement.getWindow().getDecorView(), "2-agreement");
        ((AlertDialog) agreement).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();

        // The shadow records the started intent instead of launching it, so the next activity is
        // built by hand from that intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // The bar's second child holds the tab items, and each of its children is clicked as one
        // tab.
        ViewGroup bar = (ViewGroup) ((ViewGroup) home.findViewById(R.id.navigation_bar)).getChildAt(1);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bar.getChildAt(i).performClick();
            settle();
            shot(home.getWindow().getDecorView(), "3-home-tab" + (i + 1));
        }
        server.stop(0);
    }

    /**
     * Twenty rounds of 50 ms advance the paused main looper by about a second of virtual time
     * while also sleeping in real time, so replies from other threads, such as the stub server's,
     * can reach the looper; the final idle runs whatever is now due.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void shot(View view, String name) throws Exception {
        // The bitmap takes the view's laid-out size, and a zero width or height makes createBitmap
        // throw. Files go under the working directory and replace those of an earlier run.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
