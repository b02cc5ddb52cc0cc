/*
 * Page whose content is BaseFragment's plain white, clickable view.
 */
package net.caltano.user.points.store;

import net.caltano.ui.BaseFragment;

public class PointsStoreFragment extends BaseFragment {
}
