/*
 * Page whose view is BaseFragment's plain white, clickable one.
 */
package net.caltano.task.share;

import net.caltano.ui.BaseFragment;

public class ShareFragment extends BaseFragment {
}
