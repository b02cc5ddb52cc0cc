/*
 * Runs the app under Robolectric and checks it through deep links: start launches MainActivity
 * from the launcher intent, link and go send it new ACTION_VIEW intents, and idle moves the main
 * looper forward so posted work runs. Helpers read the top fragment, loaded URLs, started
 * activities, dialogs and toasts.
 */
package net.caltano.jisu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.cameracom.android.ctsjisu.R;
import com.softmgr.ads.api.ApiAdInfo;

import java.lang.reflect.Field;
import java.time.Duration;

import net.caltano.account.AccountManager;
import net.caltano.news.AdWebFragment;
import net.caltano.news.NewsAdFragment;
import net.caltano.news.about.AboutFragment;
import net.caltano.task.invite.InviteCodeFragment;
import net.caltano.task.read.TaskFragment;
import net.caltano.user.MineFragment;
import net.caltano.user.points.PointsFragment;
import net.caltano.user.points.store.PointsStoreFragment;
import net.caltano.user.profile.LoginFragment;
import net.caltano.user.profile.SignUpFragment;
import net.caltano.util.ConfigUtils;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    /** A new account and settings for each test, as on a new phone. */
    @Before
    public void reset() throws Exception {
        // Both fields are static, so without clearing them a test would inherit the account
        // instance and rotateIndex value left by the test before.
        for (Field field : new Field[]{AccountManager.class.getDeclaredField("instance"),
                SplashActivity.class.getDeclaredField("rotateIndex")}) {
            field.setAccessible(true);
            // A primitive int field cannot be set to null, so it gets 0 and the reference field
            // gets null.
            field.set(null, field.getType() == int.class ? 0 : null);
        }
        // Reloads config.json, undoing the put calls that earlier tests made on the shared
        // settings object.
        ConfigUtils.init(app);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void start() {
        // setup takes the activity through create, start, resume and visible; the 200 ms idle then
        // lets posted startup work run.
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        activity = controller.get();
        idle(200);
    }

    private Fragment link(String uri, String from) {
        // Delivers the link to the running activity with a from extra, which some cases set, such
        // as locker or push.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).putExtra("from", from));
        idle(100);
        return top();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.f4);
    }

    private Fragment go(String target) {
        return link("gyjisu://action?target=" + target, null);
    }

    private String loaded() {
        return shadowOf((WebView) top().getView()).getLastLoadedUrl();
    }

    private String started() {
        return shadowOf(app).getNextStartedActivity().getDataString();
    }

    private void click(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        idle(100);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private AccountManager account() {
        return AccountManager.getInstance(app);
    }

    private boolean selected(int id) {
        return activity.findViewById(id).isSelected();
    }

    private SplashActivity splash() {
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        idle(100);
        return splash;
    }

    private static ViewGroup ads(SplashActivity splash) {
        return splash.findViewById(R.id.f_);
    }

    @Test
    public void startsToSplashAndFourTabs() {
        start();
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        int[] tabs = {R.id.v, R.id.f5, R.id.g5, R.id.g6};
        for (int i = 0; i < 4; i++) {
            // Labels are two characters each of the joined string: tab i takes characters 2i up to
            // 2i+2, e.g. i = 1 takes characters 2 and 3.
            assertEquals("首页新闻任务我的".substring(i * 2, i * 2 + 2), ((TextView) activity.findViewById(tabs[i])).getText());
        }
        assertTrue(selected(R.id.v));
        assertTrue(top().getChildFragmentManager().findFragmentById(R.id.g3) instanceof HomeFragment);
    }

    @Test
    public void tabsSwitchAndTargetsSelectThem() throws Exception {
        start();
        activity.findViewById(R.id.g6).performClick();
        idle(100);
        assertTrue(selected(R.id.g6) && !selected(R.id.v));
        assertTrue(top().getChildFragmentManager().findFragmentByTag("MineFragment").isVisible());
        go("about");
        // From the about page, task is expected to bring the tabs back on top with R.id.g5
        // selected.
        assertTrue(go("task") instanceof MainTabsFragment && selected(R.id.g5));
        // Edits the live settings; refreshTabs rereads them, moving the selection back to R.id.v
        // and hiding R.id.g5 and R.id.g6.
        ConfigUtils.get().put("limited_mode", true).put("task_enabled", false);
        activity.refreshTabs();
        assertTrue(selected(R.id.v));
        assertEquals(View.GONE, activity.findViewById(R.id.g5).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.g6).getVisibility());
    }

    @Test
    public void backClosesPagesThenExitsOnSecondPressWithin2200ms() throws Exception {
        start();
        assertEquals("示例应用 1.0", ((TextView) go("about").getView()).getText().toString());
        // The first back closes the about page; the second, on the tabs, only shows the exit
        // warning toast.
        activity.onBackPressed();
        assertTrue(top() instanceof MainTabsFragment);
        activity.onBackPressed();
        assertEquals("再按一次退出", toast());
        // Sleeping past the 2200 ms window makes the next press count as a first press again, so
        // the activity neither finishes nor moves back.
        Thread.sleep(2300);
        activity.onBackPressed();
        assertFalse(activity.isFinishing() || shadowOf(activity).isTaskMovedToBack());
        ConfigUtils.get().put("exit_to_background", true);
        // A press inside the window exits: to the background while exit_to_background is true, by
        // finishing once it is false again.
        activity.onBackPressed();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        ConfigUtils.get().put("exit_to_background", false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void targetsOpenTheirPagesOnce() {
        start();
        // Each target should open exactly this class on top; points gives LoginFragment since no
        // one is signed in, and malformed task_read json still opens TaskFragment.
        Object[][] table = {{"exchange", PointsStoreFragment.class}, {"about", AboutFragment.class},
                {"points", LoginFragment.class}, {"sign_up&from=task", SignUpFragment.class},
                {"task_read&json=bad", TaskFragment.class}, {"help", AdWebFragment.class}};
        for (Object[] row : table) {
            assertEquals(row[1], go((String) row[0]).getClass());
        }
        assertEquals("task", activity.getSupportFragmentManager().findFragmentByTag("SignUpFragment")
                .getArguments().getString("from"));
        go("confirm");
        // Dialog fragments are found by simple class name, the tag BaseActivity.showDialogFragment
        // gives them.
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("ConfirmFragment"));
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        AboutFragment about = new AboutFragment();
        // Starting one instance twice before the looper runs must add a single back stack entry.
        activity.startFragment(about);
        activity.startFragment(about);
        idle(100);
        assertEquals(count + 1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertTrue(go("clear") instanceof MainTabsFragment);
    }

    @Test
    public void webPagesLoadTheirUrls() {
        start();
        go("help");
        assertEquals("https://www.docs.example/app/help/", loaded());
        go("task_read&json=" + Uri.encode("{\"url\":\"https://t.example/\"}"));
        assertEquals("https://t.example/", loaded());
        // A link from the locker should load in a web page and also set FLAG_SHOW_WHEN_LOCKED on
        // the window.
        link("https://a.example/", "locker");
        assertEquals("https://a.example/", loaded());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // After a link from push opens NewsAdFragment, no notification may remain, including the
        // one posted here.
        notifications.notify(1, new Notification());
        assertTrue(link("https://p.example/", "push") instanceof NewsAdFragment);
        assertEquals("https://p.example/", loaded());
        assertEquals(0, shadowOf(notifications).size());
        activity.openAd(null, new ApiAdInfo("https://ad.example/"), null);
        idle(100);
        assertEquals(AdWebFragment.class, top().getClass());
        assertEquals("https://ad.example/", loaded());
    }

    @Test
    public void accountGatesAndProfile() {
        start();
        // Before any sign-up, invite_code with an invite uid leaves the tabs on top.
        assertTrue(go("invite_code&invite_uid=7") instanceof MainTabsFragment);
        go("auto_sign_up");
        // Once auto sign-up has run, invite_code opens, and sign_up opens nothing new, leaving
        // InviteCodeFragment on top.
        assertTrue(go("invite_code") instanceof InviteCodeFragment);
        assertTrue(go("sign_up") instanceof InviteCodeFragment);
        assertTrue(go("points") instanceof PointsFragment);
        go("sex");
        ListView sex = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // No choice is checked for the default sex of -1; choosing item 1 stores 1 and shows the
        // success toast from updateUserInfo.
        assertEquals(-1, sex.getCheckedItemPosition());
        shadowOf(sex).performItemClick(1);
        assertEquals(1, account().getSex());
        assertEquals("保存成功", toast());
        go("birthday");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2001, 1, 3);
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("2001-02-03", account().getBirthday());
        go("sign_out");
        assertTrue(selected(R.id.g6));
        assertTrue(go("user_info") instanceof LoginFragment);
        go("sex");
        // Signed out, updateUserInfo refuses the change: it toasts the sign-in request and sex
        // stays 1.
        shadowOf(((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(0);
        assertEquals("请先登录", toast());
        assertEquals(1, account().getSex());
    }

    @Test
    public void permissionTipLeadsToPermissionRequest() {
        start();
        go("sign_in");
        assertEquals("温馨提示", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void updateCheckAnswersUpToDateOrOffersNewer() throws Exception {
        start();
        // The bundled version code is not above the installed one, so update only toasts.
        go("update");
        assertEquals("已是最新版本", toast());
        // A code of 2 is expected to exceed the installed versionCode, so a dialog appears whose
        // positive button opens the download address.
        ConfigUtils.get().getJSONObject("version").put("code", 2);
        go("update");
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals("https://www.docs.example/app/download/", started());
    }

    @Test
    public void outsideLinksAndPaymentsLeaveTheApp() {
        start();
        // Drains the splash start so started() returns the link's activity.
        shadowOf(app).getNextStartedActivity();
        // The percent-encoded url parameter arrives decoded, as ExternalLinkHandler.open reads it.
        link("gyjisu://open?url=https%3A%2F%2Fo.example%2F", null);
        assertEquals("https://o.example/", started());
        go("qq_group");
        assertTrue(started().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // From here an intent with no matching activity throws ActivityNotFoundException, which
        // IntentUtils.launch turns into false and the no-app toast.
        shadowOf(app).checkActivities(true);
        go("qq_group");
        assertEquals("没有可以打开此链接的应用", toast());
        // Neither payment app is installed, so getLaunchIntentForPackage gives null and each
        // helper toasts.
        go("wxpay");
        assertEquals("未安装微信", toast());
        go("alipay");
        assertEquals("未安装支付宝", toast());
    }

    @Test
    public void adSdkTargetsAndInstallCheck() {
        start();
        shadowOf(app).getNextStartedActivity();
        go("reset_news");
        assertEquals("net.caltano.news.RESET_CATEGORY", shadowOf(app).getBroadcastIntents().get(0).getAction());
        go("install_task&pkg=com.cpa");
        assertEquals("market://details?id=com.cpa", started());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.cpa";
        shadowOf(app.getPackageManager()).installPackage(info);
        // After reset_sdk a resume logs nothing for the now-installed package; once install_task
        // is sent again, the next resume logs it as installed.
        go("reset_sdk");
        controller.pause().resume();
        assertTrue(ShadowLog.getLogsForTag("CpaAdStat").isEmpty());
        go("install_task&pkg=com.cpa");
        controller.pause().resume();
        assertEquals("installed: com.cpa", ShadowLog.getLogsForTag("CpaAdStat").get(0).msg);
    }

    @Test
    public void lifecycleKeepsTouchCountsAndScreenSize() {
        start();
        // One down and one up at (1, 1) must each be counted once by the time the activity is
        // destroyed.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        controller.pause();
        assertEquals("com.softmgr.ads.ACTIVITY_PAUSE", shadowOf(app).getBroadcastIntents().get(0).getAction());
        controller.stop().destroy();
        assertNotNull(net.caltano.stat.DeviceInfo.screenSize);
        assertEquals(1, account().getTouchDownCount());
        assertEquals(1, account().getTouchUpCount());
    }

    @Test
    public void permissionPromptAsksThenSignsUpAndFetchesTheAd() {
        Robolectric.setupActivity(MainActivity.class);
        SplashActivity splash = splash();
        assertEquals("权限提示", shadowOf(ShadowDialog.getLatestDialog()).getTitle());
        assertEquals(View.GONE, ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        click(AlertDialog.BUTTON_POSITIVE);
        assertArrayEquals(SplashActivity.REQUIRED_PERMISSIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // Six results of 0, which is PackageManager.PERMISSION_GRANTED, grant everything; within
        // 500 ms the account auto-signs up and one ad view is added.
        splash.onRequestPermissionsResult(0, SplashActivity.REQUIRED_PERMISSIONS, new int[6]);
        idle(500);
        assertTrue(account().isAutoSignedUp());
        assertEquals(1, ads(splash).getChildCount());
        splash();
        // The second splash's prompt is expected to offer the negative button, which opens the app
        // details settings.
        click(AlertDialog.BUTTON_NEGATIVE);
        idle(0);
        // Skips earlier starts; if no settings start was queued, getNextStartedActivity returns
        // null and the loop throws, failing the test.
        while (!Settings.ACTION_APPLICATION_DETAILS_SETTINGS.equals(shadowOf(app).getNextStartedActivity().getAction())) {
            // the splash and the permission request came first
        }
    }

    @Test
    public void splashAdShowsTicksAndClosesThenPluginBrandClosesAfter2s() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = splash();
        assertEquals("广告", ((TextView) ads(splash).getChildAt(0)).getText());
        // At 2600 ms, 100 from splash() plus 2500, the skip label shows 3 and the splash is open;
        // 3000 ms later it has closed.
        idle(2500);
        assertEquals("点击跳过 3", ((TextView) splash.findViewById(R.id.f6)).getText());
        assertFalse(splash.isFinishing());
        idle(3000);
        assertTrue(splash.isFinishing());
        splash = splash();
        // The next splash adds no ad view and closes between 1900 ms (100 + 1800) and 2100 ms
        // after creation.
        assertEquals(0, ads(splash).getChildCount());
        idle(1800);
        assertFalse(splash.isFinishing());
        idle(200);
        assertTrue(splash.isFinishing());
        splash = splash();
        ads(splash).getChildAt(0).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void errorSwitchesToAnotherDefaultBrandElseClosesAfter1s() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // An unknown brand for the splash slot should give way to another default brand: one ad
        // view appears and nothing closes by 2100 ms.
        ConfigUtils.get().getJSONObject("ad_brands").put("splash", new JSONArray("[\"none\"]"));
        SplashActivity splash = splash();
        assertEquals(1, ads(splash).getChildCount());
        idle(2000);
        assertFalse(splash.isFinishing());
        // With the default list unknown too, no brand remains: the splash is open at 800 ms and
        // closed by 1200 ms.
        ConfigUtils.get().getJSONObject("ad_brands").put("splash_default", new JSONArray("[\"none\"]"));
        splash = splash();
        idle(700);
        assertFalse(splash.isFinishing());
        idle(400);
        assertTrue(splash.isFinishing());
    }
}
