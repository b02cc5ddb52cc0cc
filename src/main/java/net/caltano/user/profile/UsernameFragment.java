/*
 * Page whose view is BaseFragment's plain white, clickable one.
 */
package net.caltano.user.profile;

import net.caltano.ui.BaseFragment;

public class UsernameFragment extends BaseFragment {
}
