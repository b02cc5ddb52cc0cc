/* Stand-in for the outside ad SDK (com.softmgr), which no registry serves: only the members the app calls. */
package com.softmgr.ads;

public interface ISplashListener {
    void onPresent();

    void onTick(long millisUntilFinished);

    void onClick();

    void onDismiss();

    void onError(String msg);
}
