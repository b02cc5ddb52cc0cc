/*
 * Page that keeps BaseFragment's plain white, clickable view unchanged.
 */
package net.caltano.task.search;

import net.caltano.ui.BaseFragment;

public class SearchTaskFragment extends BaseFragment {
}
