/*
 * Hosts the app's single fragment stack and routes in-app actions through deep links. onCreate
 * opens the splash screen for ordinary starts, installs the tab container as the base fragment and
 * queues delayed work on a Handler. Handler message 0 later replays the launching intent through
 * handleDeepLink, and onNewIntent does the same for later intents. App-scheme links with a target
 * parameter go to handleTarget, which clears the stack, switches tabs, opens dialogs or pushes
 * fragments through startFragment; web links become ad or web-page fragments. Touch counts are
 * loaded from the account on create, incremented per touch and written back on destroy.
 */
package net.caltano.jisu;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.DatePicker;

import com.oppo.cameracom.android.ctsjisu.R;
import com.softmgr.ads.AdsUtils;
import com.softmgr.ads.api.ApiAdInfo;
import com.softmgr.ads.compat.SdkAdCompat;
import com.softmgr.ads.stat.CpaAdStat;
import com.softmgr.feed.model.AdData;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import net.caltano.account.AccountManager;
import net.caltano.account.points.PointsTask;
import net.caltano.alipay.AlipayHelper;
import net.caltano.app.AppState;
import net.caltano.check.touch.TouchChecker;
import net.caltano.conf.alert.DialogInfo;
import net.caltano.conf.link.ExternalLinkHandler;
import net.caltano.conf.update.PushTask;
import net.caltano.conf.update.UpdateManager;
import net.caltano.news.AdWebFragment;
import net.caltano.news.NewsAdFragment;
import net.caltano.news.about.AboutFragment;
import net.caltano.news.base.BaseActivity;
import net.caltano.news.category.CategoryFragment;
import net.caltano.pay.wx.WxPayHelper;
import net.caltano.sdk.SdkInit;
import net.caltano.stat.DeviceInfo;
import net.caltano.stat.ErrorLogger;
import net.caltano.task.active.ActiveTaskFragment;
import net.caltano.task.cache.CacheFragment;
import net.caltano.task.invite.InviteCodeFragment;
import net.caltano.task.invite.InviteFragment;
import net.caltano.task.invite.history.InviteHistoryFragment;
import net.caltano.task.read.TaskData;
import net.caltano.task.read.TaskFragment;
import net.caltano.task.read.TaskFragmentFactory;
import net.caltano.task.reward.VideoRewardFragment;
import net.caltano.task.search.SearchTaskFragment;
import net.caltano.task.share.ShareFragment;
import net.caltano.ui.BaseFragment;
import net.caltano.ui.ToastUtils;
import net.caltano.user.points.PointsFragment;
import net.caltano.user.points.PointsHistoryFragment;
import net.caltano.user.points.store.PointsStoreFragment;
import net.caltano.user.points.store.history.ExchangeHistoryFragment;
import net.caltano.user.points.store.payment.PaymentAccountFragment;
import net.caltano.user.profile.ConfirmFragment;
import net.caltano.user.profile.LoginFragment;
import net.caltano.user.profile.SignUpFragment;
import net.caltano.user.profile.UserInfoFragment;
import net.caltano.user.profile.UsernameFragment;
import net.caltano.util.ConfigUtils;
import net.caltano.util.IntentUtils;
import net.caltano.util.KeyboardUtils;
import net.caltano.web.WebPageFactory;

import org.json.JSONObject;

public class MainActivity extends BaseActivity implements Handler.Callback {
    private UpdateManager updateManager;
    /**
     * Base fragment of the container, added with replace and never put on the back stack, so
     * clearBackStack always returns to it.
     */
    private MainTabsFragment tabsFragment;
    private AccountManager account;
    /**
     * Runs on the main looper with this activity as its callback; what codes 0, 1 and 2 are
     * dispatched in handleMessage.
     */
    private Handler handler;
    /**
     * Running totals of ACTION_DOWN and ACTION_UP events, seeded from the account in onCreate and
     * stored back in onDestroy.
     */
    private int touchDownCount;
    private int touchUpCount;

    /**
     * Acts on the target query parameter; handleDeepLink calls it only when target is non-empty,
     * so the switch never sees null. Unknown targets match no case and are only logged. Tab
     * indices follow MainTabsFragment's page array: 0 home, 2 task, 3 account.
     */
    private void handleTarget(Uri uri) {
        String target = uri.getQueryParameter("target");
        switch (target) {
            case "home":
                clearBackStack();
                tabsFragment.selectTab(0);
                break;
            case "task":
                clearBackStack();
                tabsFragment.selectTab(2);
                break;
            case "account":
                clearBackStack();
                tabsFragment.selectTab(3);
                break;
            case "clear":
                clearBackStack();
                break;
            case "request_permission":
                requestPhonePermission();
                break;
            case "auto_sign_up":
                autoSignUp();
                break;
            case "exchange":
                //弹出权限请求dialog
                showPhonePermissionTip();
                // The permission tip is only shown; the store page is pushed whatever the
                // permission state.
                startFragment(new PointsStoreFragment());
                break;
            case "confirm":
                showDialogFragment(new ConfirmFragment());
                break;
            case "invite":
                showDialogFragment(new InviteFragment());
                break;
            case "invite_code":
                // The invite uid is saved even before sign-up, but the invite code page opens only
                // for accounts that have signed up.
                String uid = uri.getQueryParameter("invite_uid");
                if (!TextUtils.isEmpty(uid)) {
                    account.setInviteUid(uid);
                }
                if (account.isSignedUp()) {
                    startFragment(new InviteCodeFragment());
                }
                break;
            case "app_active":
                startFragment(new ActiveTaskFragment());
                break;
            case "invite_history":
                startFragment(new InviteHistoryFragment());
                break;
            case "exchange_history":
                clearBackStack();
                startFragment(new ExchangeHistoryFragment());
                break;
            case "task_read":
                // A payload that fails to parse yields null, and the generic task page opens
                // instead of a specific one.
                TaskData taskData = TaskData.fromJson(uri.getQueryParameter("json"));
                if (taskData != null) {
                    startFragment(TaskFragmentFactory.create(taskData));
                } else {
                    startFragment(new TaskFragment());
                }
                break;
            case "points":
                // Pages that need a session fall back to the login page when the user is not
                // signed in; history and user_info follow the same rule.
                if (account.isSignedIn()) {
                    startFragment(new PointsFragment());
                } else {
                    startFragment(new LoginFragment());
                }
                break;
            case "sign_in":
                clearBackStack();
                startFragment(new LoginFragment());
                showPhonePermissionTip();
                break;
            case "sign_up":
                // Accounts that already signed up get nothing here; otherwise the link's from
                // parameter is handed to the sign-up page.
                if (!account.isSignedUp()) {
                    SignUpFragment fragment = new SignUpFragment();
                    fragment.setFrom(uri.getQueryParameter("from"));
                    startFragment(fragment);
                    showPhonePermissionTip();
                }
                break;
            case "share":
                startFragment(new ShareFragment());
                break;
            case "cache":
                startFragment(new CacheFragment());
                break;
            case "history":
                if (account.isSignedIn()) {
                    startFragment(new PointsHistoryFragment());
                } else {
                    startFragment(new LoginFragment());
                }
                break;
            case "help":
                startFragment(WebPageFactory.forUrl("https://www.docs.example/app/help/"));
                break;
            case "privacy":
                startFragment(WebPageFactory.forUrl("https://www.docs.example/app/privacy/"));
                break;
            case "about":
                startFragment(AboutFragment.newInstance());
                break;
            case "contact":
                startFragment(WebPageFactory.forUrl("https://www.docs.example/app/contact/"));
                break;
            case "qq_group":
                ExternalLinkHandler.openQqGroup(this, account.getQqGroup());
                break;
            case "user_info":
                if (account.isSignedIn()) {
                    startFragment(new UserInfoFragment());
                } else {
                    startFragment(new LoginFragment());
                }
                break;
            case "wxpay":
                WxPayHelper.getInstance(this).start();
                break;
            case "alipay":
                AlipayHelper.start(this);
                break;
            case "sign_out":
                // After signing out the whole stack is dropped and the account tab is selected.
                account.signOut();
                clearBackStack();
                tabsFragment.selectTab(3);
                break;
            case "payment_account":
                startFragment(PaymentAccountFragment.newInstance());
                break;
            case "username":
                startFragment(new UsernameFragment());
                break;
            case "sex":
                showGenderDialog();
                break;
            case "birthday":
                showBirthdayDialog();
                break;
            case "update":
                updateManager.checkUpdate();
                break;
            case "cate_mgr":
                startFragment(new CategoryFragment());
                break;
            case "reset_sdk":
                SdkAdCompat.reset();
                break;
            case "reset_news":
                // The reset is requested by broadcast, so it takes effect only in whatever
                // receiver handles that action.
                IntentUtils.sendBroadcast(this, new Intent("net.caltano.news.RESET_CATEGORY"));
                break;
            case "video_reward":
                startFragment(new VideoRewardFragment());
                break;
            case "install_task":
                String pkgName = uri.getQueryParameter("pkg");
                CpaAdStat.getInstance(this).install(this, pkgName);
                break;
            case "search":
                startFragment(new SearchTaskFragment());
                break;
        }
        Log.d("MainActivity", "startFragment:" + target);
    }

    /**
     * Uses replace with no back-stack entry, so the fragment becomes the container's root;
     * onCreate is its only caller, for the tabs fragment.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.f4, fragment, fragment.getClass().getSimpleName());
        transaction.commit();
    }

    /**
     * Wraps a plain URL and its origin label in an ad web page and pushes it.
     */
    private void openWebPage(String url, String from) {
        AdWebFragment fragment = new AdWebFragment();
        fragment.setUrl(url, from);
        startFragment(fragment);
    }

    /**
     * Intents without data are ignored; the from extra travels with the URI and may be null.
     */
    private void handleIntent(Intent intent) {
        if (intent.getData() != null) {
            String from = intent.getStringExtra("from");
            handleDeepLink(intent.getData(), from);
        }
    }

    /**
     * Skips the call once the account records an automatic sign-up; reached from the auto_sign_up
     * target and from handler message 2.
     */
    private void autoSignUp() {
        if (!account.isAutoSignedUp()) {
            account.autoSignUp(this);
        }
    }

    /**
     * MediaPlayer.create returns null when the sound can't be prepared, so nothing plays then; no
     * field keeps the player, so it releases itself when playback completes.
     */
    private void playExitSound() {
        MediaPlayer player = MediaPlayer.create(getApplicationContext(), R.raw.a);
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }

    /**
     * Returns whatever sits on top of the container, the tabs fragment when the stack is empty;
     * the cast requires every fragment added there to extend BaseFragment.
     */
    private BaseFragment currentFragment() {
        return (BaseFragment) getSupportFragmentManager().findFragmentById(R.id.f4);
    }

    /**
     * A null name with the inclusive flag pops every back-stack entry at once; the keyboard is
     * hidden first so it doesn't stay over the tabs. Nothing happens when the tabs fragment is
     * already on top.
     */
    private void clearBackStack() {
        if (currentFragment() != tabsFragment) {
            KeyboardUtils.hideSoftInput(getCurrentFocus());
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * 提示请求电话权限
     */
    private void showPhonePermissionTip() {
        // Prompts only when READ_PHONE_STATE is missing. Both buttons are given the same
        // request_permission link, which handleTarget maps to requestPhonePermission, and the
        // dialog can't be cancelled.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            DialogInfo dialog = new DialogInfo();
            dialog.setTitle("温馨提示");
            dialog.setMessage("缺少权限会影响提现");
            dialog.setPosLabel("立即设置");
            dialog.setCancelable(false);
            dialog.setPosIntent("gyjisu://action?target=request_permission");
            dialog.setNegIntent("gyjisu://action?target=request_permission");
            showAutoCloseDialog(dialog);
        }
    }

    /**
     * 请求电话权限
     */
    private void requestPhonePermission() {
        // Request code 1000 tags this request in the permission result; the system prompt is
        // skipped when the permission is already granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.READ_PHONE_STATE},
                    1000);
        }
    }

    private void showGenderDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle("性别");
        // The account's stored sex value is the checked row index, and the chosen index goes back
        // as a string, e.g. picking the second row sends "1".
        dialog.setSingleChoiceItems(R.array.a, account.getSex(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                account.updateUserInfo("sex", which + "", new AccountManager.AccountCallback() {
                    @Override
                    public void onResult(int action, String message, JSONObject data) {
                        ToastUtils.show(message);
                        ToastUtils.refresh();
                    }
                });
                // Closes at once, without waiting for the update reply; the server's message is
                // toasted whenever it arrives.
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showBirthdayDialog() {
        // The account's calendar seeds the picker and is changed in place by onDateSet; saving
        // happens only on dismiss.
        final Calendar calendar = account.getBirthdayCalendar();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based like Calendar.MONTH, so they are copied
                // straight across.
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // E.g. year 1990, month 2, day 5 formats as "1990-03-05". Nothing is sent when the
                // result equals the account's stored birthday string, which also covers dismissing
                // without picking a date.
                String val = new SimpleDateFormat("yyyy-MM-dd")
                        .format(calendar.getTime());
                if (!val.equals(account.getBirthday())) {
                    account.updateUserInfo("birthday", val, new AccountManager.AccountCallback() {
                        @Override
                        public void onResult(int action, String message, JSONObject data) {
                            ToastUtils.show(message);
                            ToastUtils.refresh();
                        }
                    });
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void openAd(String url, AdData adData, String from) {
        BaseFragment fragment;
        if (adData instanceof ApiAdInfo) {
            fragment = new AdWebFragment().forAd((ApiAdInfo) adData, from);
        } else {
            fragment = new NewsAdFragment().forAd(adData != null ? adData : new AdData(url), from);
        }
        startFragment(fragment);
    }

    /**
     * 启动新页面
     */
    @Override
    public synchronized void startFragment(BaseFragment fragment) {
        if (fragment == null || isFinishing() || fragment.isAdding() || fragment.isAdded()) {
            Log.d("MainActivity", "Fragment already added: " + (fragment != null ? fragment.getClass() : null));
            return;
        }
        //首先获取fragment的名称
        String fragTag = fragment.getClass().getSimpleName();
        //获取fragment管理器
        FragmentManager fmr = getSupportFragmentManager();
        Fragment topFragment = fmr.findFragmentById(R.id.f4);
        fragment.onBeforeStart();
        FragmentTransaction fmt = fmr.beginTransaction();
        fmt.setCustomAnimations(R.anim.p, R.anim.r, R.anim.r, R.anim.q);
        fmt.add(R.id.f4, fragment, fragTag);
        // The class simple name is both the tag and the back-stack entry name, so two pages of one
        // class share a name.
        fmt.addToBackStack(fragTag);

        fmt.commitAllowingStateLoss();
        topFragment.onPause();
        Log.d("MainActivity", "startFragment");
    }

    @Override
    protected boolean handleDeepLink(Uri uri, String from) {
        if (uri != null) {
            switch (uri.getScheme()) {
                case "gyjisu":
                    if (!TextUtils.isEmpty(uri.getQueryParameter("target"))) {
                        handleTarget(uri);
                    } else if (!"inner".equals(uri.getHost())) {
                        ExternalLinkHandler.open(this, uri, from);
                    }
                    break;
                case "http":
                case "https":
                    if ("push".equals(from)) {
                        openAd(uri.toString(), null, from);
                        PushTask.removeAllMsg(this, account.getPushData());
                    } else {
                        if ("locker".equals(from)) {
                            //设置广告页面可以在锁屏上显示
                            AdsUtils.setActivityShowOnLock(this);
                        }
                        openWebPage(uri.toString(), from);
                    }
                    break;
            }
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every event reaches the ads helper and the touch checker before normal dispatch; only
        // DOWN and UP are counted, never MOVE or CANCEL.
        AdsUtils.onTouch(ev);

        //touch统计
        TouchChecker.getInstance(this).onTouch(null, ev);

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            touchDownCount++;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            touchUpCount++;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Called from SplashActivity; posts message 2, which runs autoSignUp 300 ms later.
     */
    public void scheduleAutoSignUp() {
        handler.sendEmptyMessageDelayed(2, 300);
    }

    @Override
    protected void refreshTabs() {
        // In limited mode with tasks disabled, only the home and news tabs stay visible; otherwise
        // nothing changes, and hidden tabs are not restored here.
        if (AppState.isLimitedMode() && !account.isTaskEnabled()) {
            tabsFragment.showHomeTab();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                onDelayedInit();
                handleIntent(getIntent());
                break;
            case 1:
                updateManager.autoCheckUpdate();
                break;
            case 2:
                autoSignUp();
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        try {
            if (!currentFragment().shouldConfirmExit()) {
                if (AppState.isExitToBackground()) {
                    playExitSound();
                    moveTaskToBack(true);
                } else {
                    super.onBackPressed();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("MainActivity", "onConfigurationChanged");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String from = getIntent().getStringExtra("from");
        if (from == null && getIntent().getData() != null) {
            from = getIntent().getData().getScheme();
        }
        if (!"locker".equals(from) && !"push".equals(from)
                && !"gyjisu".equals(from)) {
            IntentUtils.startActivity(this, SplashActivity.class);
        }
        ConfigUtils.init(this);
        AdsUtils.setActivity(this);

        account = AccountManager.getInstance(this);
        account.refresh();

        updateManager = new UpdateManager(this);
        handler = new Handler(this);
        // Queued before the layout is set, but a main-looper Handler runs it only after onCreate
        // returns.
        handler.sendEmptyMessage(1);
        setContentView(R.layout.a1);

        tabsFragment = new MainTabsFragment();
        showFragment(tabsFragment);
        // Clears the showing flag on the account's points task, if there is one.
        PointsTask task = account.getPointsTask(null);
        if (task != null) {
            task.setIsShowing(false);
        }
        handler.sendEmptyMessageDelayed(0, 100);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Stored as width x height of the visible frame, e.g. "1080x1920".
        DeviceInfo.screenSize = rect.right + "x" + rect.bottom;
        SdkInit.init(this);

        // Counters resume from the totals saved by the last onDestroy.
        touchDownCount = account.getTouchDownCount();
        touchUpCount = account.getTouchUpCount();
    }

    @Override
    protected void onDestroy() {
        AdsUtils.removeActivity(this);
        super.onDestroy();
        account.setTouchDownCount(touchDownCount);
        account.setTouchUpCount(touchUpCount);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        AdsUtils.sendAdsActivityPauseBroadcast(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The top fragment is resumed by hand, pairing with the onPause call in startFragment;
        // pending install tasks are checked next.
        currentFragment().onResume();
        CpaAdStat.checkInstallTask(this);
    }
}
