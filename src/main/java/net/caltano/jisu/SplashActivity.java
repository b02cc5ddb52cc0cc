/*
 * Shows a full-screen splash ad over MainActivity and finishes on every outcome. onCreate either
 * shows a non-cancelable permission dialog or posts message 1; the permission result posts the
 * same message, which schedules auto sign-up in MainActivity and fetches an ad. The ad SDK reports
 * back through the splash listener methods, while handler message 0 acts as a timeout that
 * finishes the screen. A failed ad may retry with a brand from the fallback list.
 */
package net.caltano.jisu;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oppo.cameracom.android.ctsjisu.R;
import com.softmgr.ads.ISplashListener;
import com.softmgr.ads.ISplashSDK;
import com.softmgr.ads.splash.ApiSplashSdk;
import com.softmgr.ads.stat.AdStatUtils;
import com.softmgr.plugin.PluginLoader;

import net.caltano.account.AccountManager;
import net.caltano.conf.alert.DialogFactory;
import net.caltano.stat.ErrorLogger;
import net.caltano.util.IntentUtils;

public class SplashActivity extends Activity implements Handler.Callback,
        ISplashListener,
        View.OnClickListener, DialogInterface.OnClickListener,
        DialogInterface.OnCancelListener {
    /**
     * Static, so rotation continues across every splash shown in the process and is shared by both
     * brand lists.
     */
    private static int rotateIndex = 0;// 轮询
    /**
     * Requested together when the user accepts or cancels the permission dialog.
     */
    public static final String[] REQUIRED_PERMISSIONS = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };
    private ViewGroup adContainer;
    private TextView skipView;
    private Handler handler;
    private ISplashSDK splashSdk;
    private AccountManager account;
    private DialogFactory permissionDialog;

    /**
     * Round-robin pick: with brands {a, b} and index 0, calls return a, b, a. The index wraps when
     * it is past the list end, e.g. after a longer list; an empty list returns null without moving
     * it.
     */
    private String pickBrand(String type) {
        String brand = null;
        String[] brands = account.getAdBrands(type);
        if (brands.length > 0) {
            if (rotateIndex >= brands.length) {
                rotateIndex = 0;
            }
            brand = brands[rotateIndex];
            rotateIndex++;
        }
        return brand;
    }

    private void fetchSplashAd() {
        splashSdk = createSdk(pickBrand("splash"));
        initSdk();
        // Gives the ad 2 s to appear; onPresent removes this finish message.
        handler.sendEmptyMessageDelayed(0, 2000);
        Log.d("SplashActivity", "fetchSplashAD");
    }

    /**
     * Three brand names load plugin classes by name; any other brand, null included, uses the API
     * splash SDK. A null instance from the plugin loader is returned as is, and initSdk then does
     * nothing.
     */
    private ISplashSDK createSdk(String brand) {
        ISplashSDK sdk;
        if ("gdt".equals(brand)) {
            sdk = (ISplashSDK) PluginLoader.getInstance(this).createInstance("com.softmgr.ads.gdt.SplashSDK");
        } else if ("baidu".equals(brand)) {
            sdk = (ISplashSDK) PluginLoader.getInstance(this).createInstance("com.softmgr.ads.baidu.SplashSDK");
        } else if ("headline".equals(brand)) {
            sdk = (ISplashSDK) PluginLoader.getInstance(this).createInstance("com.softmgr.ads.headline.SplashSDK");
        } else {
            sdk = new ApiSplashSdk(brand);
        }
        if (sdk != null) {
            sdk.setBrand(brand);
        }
        return sdk;
    }

    private void initSdk() {
        if (splashSdk != null) {
            try {
                // Replaces the listener set in onCreate; both finish the screen.
                skipView.setOnClickListener(this);
                splashSdk.setSplashListener(this);
                String brand = splashSdk.getBrand();
                String appId = account.getAdAppId(brand, "splash");
                String key = account.getAdKey(brand, "splash");
                // App id and key come from the account per brand and placement; failures are only
                // logged, leaving the timeout to close the screen.
                splashSdk.init(this, appId, key, adContainer, skipView);
            } catch (Exception e) {
                Log.e("SplashActivity", e.getMessage(), e);
            }
        }
    }

    @Override
    public void finish() {
        // Applies the exit animation on every finish path.
        overridePendingTransition(0, R.anim.k);
        super.finish();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                finish();
                break;
            case 1:
                // When no current MainActivity is returned, auto sign-up is not scheduled, but the
                // ad is still fetched.
                MainActivity activity = (MainActivity) MainActivity.getCurrent();
                if (activity != null) {
                    activity.scheduleAutoSignUp();
                }
                fetchSplashAd();
                break;
        }
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the permission dialog still requests the permissions.
        ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 0);
    }

    @Override
    public void onClick() {
        AdStatUtils.onSplashClick(this, splashSdk.getBrand());
        finish();
        Log.d("SplashActivity", "SplashADClicked");
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The settings button requests permissions; the view button, added only for auto-signed-up
        // accounts, opens this app's system details page instead.
        if (which == DialogInterface.BUTTON_POSITIVE) {//设置
            ActivityCompat.requestPermissions(this, REQUIRED_PERMISSIONS, 0);
        } else if (which == DialogInterface.BUTTON_NEGATIVE) {//查看
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            IntentUtils.launch(this, intent);
        }
    }

    @Override
    public void onClick(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        account = AccountManager.getInstance(this);
        setContentView(R.layout.a3);
        adContainer = findViewById(R.id.f_);
        skipView = findViewById(R.id.f6);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handler = new Handler(this);

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this);
            builder.setTitle("权限提示");
            builder.setCancelable(false);
            builder.setMessage("示例应用缺少必要权限将影响提现");
            if (account.isAutoSignedUp()) {
                builder.setNegativeButton("查看", this);
            }
            builder.setPositiveButton("设置", this);
            builder.setOnCancelListener(this);
            permissionDialog = builder.create();
            permissionDialog.show();
        } else {
            handler.sendEmptyMessageDelayed(1, 10);
        }
    }

    @Override
    public void onDismiss() {
        Log.d("SplashActivity", "SplashADDismissed");
        finish();
    }

    @Override
    public void onError(String msg) {
        // The fallback brand comes from the splash_default list and shares the rotation index; a
        // retry happens only when it differs from the failed brand. The 1 s finish message is
        // posted either way, so a retried ad must present within it.
        String brand = pickBrand("splash_default");

        if (splashSdk != null && !TextUtils.isEmpty(brand) && !brand.equals(splashSdk.getBrand())) {
            splashSdk = createSdk(brand);
            initSdk();
        }
        handler.sendEmptyMessageDelayed(0, 1000);
        Log.d("SplashActivity", "onError" + msg);
    }

    @Override
    public void onPresent() {
        handler.removeMessages(0);
        Log.d("SplashActivity", "SplashADPresent");
        // For these two brands the skip view is hidden once the ad shows.
        if ("baidu".equals(splashSdk.getBrand()) || "headline".equals(splashSdk.getBrand())) {
            skipView.setVisibility(View.GONE);
        }
        if (!(splashSdk instanceof ApiSplashSdk)) {
            // Show events are logged only for plugin SDKs, as "@" + brand + ".splash".
            ErrorLogger.logEvent("ad_show", "@" + splashSdk.getBrand() + ".splash");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Proceeds whatever was granted or denied.
        handler.sendEmptyMessageDelayed(1, 10);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        Log.d("SplashActivity", "SplashADTick " + millisUntilFinished + "ms");
        // Rounds to whole seconds, e.g. 2600 ms shows 3.
        skipView.setText(String.format("点击跳过 %d", Math.round(millisUntilFinished / 1000f)));
    }
}
