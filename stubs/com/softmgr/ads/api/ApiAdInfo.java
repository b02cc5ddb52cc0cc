/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.ads.api;

import com.softmgr.feed.model.AdData;

public class ApiAdInfo extends AdData {
    public ApiAdInfo(String url) {
        super(url);
    }
}
