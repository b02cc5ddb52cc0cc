/*
 * Page whose content is BaseFragment's plain white, clickable view.
 */
package net.caltano.task.cache;

import net.caltano.ui.BaseFragment;

public class CacheFragment extends BaseFragment {
}
