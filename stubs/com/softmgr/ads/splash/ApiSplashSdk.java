/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.softmgr.ads.ISplashListener;
import com.softmgr.ads.ISplashSDK;

/** The ad server's splash: one placeholder ad for 5 s. */
public class ApiSplashSdk implements ISplashSDK {
    private String brand;
    private ISplashListener listener;

    public ApiSplashSdk(String brand) {
        this.brand = brand;
    }

    @Override
    public void setBrand(String brand) {
        this.brand = brand;
    }

    @Override
    public String getBrand() {
        return brand;
    }

    @Override
    public void setSplashListener(ISplashListener listener) {
        this.listener = listener;
    }

    @Override
    public void init(Activity activity, String appId, String key, ViewGroup container, TextView skipView) {
        Handler handler = new Handler();
        if (TextUtils.isEmpty(appId)) {
            handler.post(() -> listener.onError("no app id for " + brand));
            return;
        }
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setGravity(Gravity.CENTER);
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(0xFF3949AB);
        ad.setOnClickListener(v -> listener.onClick());
        container.addView(ad, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        handler.post(() -> listener.onPresent());
        for (int left = 5; left >= 0; left--) {
            long millis = left * 1000L;
            handler.postDelayed(() -> {
                if (millis > 0) {
                    listener.onTick(millis);
                } else {
                    listener.onDismiss();
                }
            }, 5000 - millis);
        }
    }
}
