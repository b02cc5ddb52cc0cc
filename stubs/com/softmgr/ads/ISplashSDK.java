/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.ads;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

public interface ISplashSDK {
    void setBrand(String brand);

    String getBrand();

    void setSplashListener(ISplashListener listener);

    void init(Activity activity, String appId, String key, ViewGroup container, TextView skipView);
}
