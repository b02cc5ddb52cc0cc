/* Stand-in for the ad SDK com.softmgr, which no registry serves. */
package com.softmgr.feed.model;

public class AdData {
    private final String url;

    public AdData(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
