/*
 * Shows a page in a WebView: setUrl or forAd stores the address, and onCreateView loads it into a
 * WebView created for that view.
 */
package net.caltano.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.softmgr.feed.model.AdData;

import net.caltano.ui.BaseFragment;

public class AdWebFragment extends BaseFragment {
    private String url;

    /**
     * Has effect only when called before the view is created, since the URL is read just once, in
     * onCreateView.
     */
    public void setUrl(String url, String from) {
        this.url = url;
    }

    public AdWebFragment forAd(AdData ad, String from) {
        setUrl(ad.getUrl(), from);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView view = new WebView(getActivity());
        // With no URL set, the WebView stays blank.
        if (url != null) {
            view.loadUrl(url);
        }
        return view;
    }
}
