/*
 * Drives the app's launch path under Robolectric as one test that prints results instead of
 * asserting. MainActivity is set up from the launcher intent, and the activity it starts is then
 * built as SplashActivity. If the system property "uri" is set, the test hands that link to
 * MainActivity as a new intent and reports the resulting fragment and any started activity. The
 * latest dialog and toast are printed last, and the top window is then rendered to a PNG.
 */
package net.caltano.jisu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.oppo.cameracom.android.ctsjisu.R;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app as the phone would, prints what shows and saves the screen to target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        // MainActivity must start an activity during setup, or this is null and the next line
        // throws.
        Intent splash = shadowOf(app).getNextStartedActivity();
        System.out.println("started: " + splash.getComponent().getClassName());
        // Robolectric only records startActivity calls, so the recorded intent has to be built
        // into an activity by hand.
        Activity top = Robolectric.buildActivity(SplashActivity.class, splash).setup().get();
        AppTest.idle(1000);
        if (System.getProperty("uri") != null) {
            top.finish(); // MainActivity is singleTask: a link closes what is above it
            // Forgets dialogs recorded so far, so the check below sees only dialogs opened after
            // the link.
            ShadowDialog.reset();
            // The screenshot now shows MainActivity, since the splash was finished.
            top = main.get();
            main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("uri"))));
            AppTest.idle(1000);
            // Prints the fragment in container f4, or null if none is there.
            System.out.println("page: " + main.get().getSupportFragmentManager().findFragmentById(R.id.f4));
            System.out.println("started: " + shadowOf(app).getNextStartedActivity());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can return a dismissed dialog, so isShowing filters it out.
        if (dialog != null && dialog.isShowing()) {
            // Uses the alert title view when the dialog's layout has one, and otherwise the title
            // the shadow recorded.
            View title = dialog.findViewById(R.id.alertTitle);
            System.out.println("dialog: " + (title != null ? ((TextView) title).getText() : shadowOf(dialog).getTitle()));
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        View screen = top.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap rejects a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // Real pixels come out only because the class runs in NATIVE graphics mode.
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
