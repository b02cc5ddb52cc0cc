package net.caltano.jisu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.oppo.cameracom.android.ctsjisu.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private MainActivity start() {
        Application app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        idle(200);
        return activity;
    }

    private Fragment link(String uri) {
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        idle(100);
        return activity.getSupportFragmentManager().findFragmentById(R.id.f4);
    }

    @Test
    public void startsToSplashAndFourTabs() {
        start();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Fragment top = activity.getSupportFragmentManager().findFragmentById(R.id.f4);
        assertTrue(top instanceof MainTabsFragment);
        int[] tabs = {R.id.v, R.id.f5, R.id.g5, R.id.g6};
        String[] words = {"首页", "新闻", "任务", "我的"};
        for (int i = 0; i < 4; i++) {
            assertEquals(words[i], ((TextView) activity.findViewById(tabs[i])).getText().toString());
        }
        assertTrue(activity.findViewById(R.id.v).isSelected());
        assertTrue(top.getChildFragmentManager().findFragmentById(R.id.g3) instanceof HomeFragment);
    }
}
