/*
 * Page that keeps BaseFragment's plain white, clickable view unchanged.
 */
package net.caltano.user.points.store.history;

import net.caltano.ui.BaseFragment;

public class ExchangeHistoryFragment extends BaseFragment {
}
