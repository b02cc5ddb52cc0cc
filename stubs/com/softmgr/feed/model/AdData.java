/* Stand-in for the outside ad SDK (com.softmgr), which no registry serves: only the members the app calls. */
package com.softmgr.feed.model;

/** A feed ad. */
public class AdData {
    private final String url;

    public AdData(String url) {
        this.url = url;
    }

    /** The ad's landing page. */
    public String getUrl() {
        return url;
    }
}
