/*
 * Tab page showing BaseFragment's plain white, clickable view unchanged.
 */
package net.caltano.user;

import net.caltano.ui.BaseFragment;

public class MineFragment extends BaseFragment {
}
