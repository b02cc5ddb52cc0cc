/*
 * Page displaying BaseFragment's plain white, clickable view as is.
 */
package net.caltano.user.points;

import net.caltano.ui.BaseFragment;

public class PointsHistoryFragment extends BaseFragment {
}
