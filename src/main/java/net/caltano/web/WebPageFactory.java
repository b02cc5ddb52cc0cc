/*
 * Builds an AdWebFragment that loads the given URL once its view is created.
 */
package net.caltano.web;

import net.caltano.news.AdWebFragment;

public class WebPageFactory {
    public static AdWebFragment forUrl(String url) {
        AdWebFragment fragment = new AdWebFragment();
        fragment.setUrl(url, null);
        return fragment;
    }
}
