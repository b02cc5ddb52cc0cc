/*
 * Page showing BaseFragment's plain white, clickable view unchanged.
 */
package net.caltano.news.category;

import net.caltano.ui.BaseFragment;

public class CategoryFragment extends BaseFragment {
}
