/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.ads;

public interface ISplashListener {
    void onPresent();

    void onTick(long millisUntilFinished);

    void onClick();

    void onDismiss();

    void onError(String msg);
}
