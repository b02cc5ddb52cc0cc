/*
 * Tab page showing BaseFragment's plain white, clickable view and nothing more.
 */
package net.caltano.jisu;

import net.caltano.ui.BaseFragment;

public class HomeFragment extends BaseFragment {
}
