/* Stand-in for the outside ad SDK (com.softmgr), which no registry serves: only the members the app calls. */
package com.softmgr.ads.api;

import com.softmgr.feed.model.AdData;

/** An ad from the ad API. */
public class ApiAdInfo extends AdData {
    public ApiAdInfo(String url) {
        super(url);
    }
}
