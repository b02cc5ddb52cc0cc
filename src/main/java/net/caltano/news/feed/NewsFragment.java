/*
 * Page that keeps BaseFragment's plain white, clickable view as its content.
 */
package net.caltano.news.feed;

import net.caltano.ui.BaseFragment;

public class NewsFragment extends BaseFragment {
}
