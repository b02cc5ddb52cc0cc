package net.caltano.jisu;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oppo.cameracom.android.ctsjisu.R;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Starts the app as the phone would (mvn -B -q test -Dtest=Phone [-Duri=gyjisu://action?target=about]):
 * prints what shows and saves the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Phone {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        System.out.println("started: " + next.getComponent().getClassName());
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, next).setup();
        Activity top = splash.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog before = null;
        String uri = System.getProperty("uri");
        if (uri != null) {
            // MainActivity is singleTask: the link closes the splash above it
            before = ShadowDialog.getLatestDialog();
            splash.pause().stop().destroy();
            top = main.get();
            main.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            System.out.println("page: " + main.get().getSupportFragmentManager().findFragmentById(R.id.f4));
            System.out.println("started: " + shadowOf(main.get()).getNextStartedActivity());
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog != before && dialog.isShowing()) {
            View title = dialog.findViewById(R.id.alertTitle);
            System.out.println("dialog: " + (title != null ? ((TextView) title).getText() : shadowOf(dialog).getTitle()));
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        View screen = top.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
