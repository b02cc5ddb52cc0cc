/*
 * Shows four tab pages in one child container and keeps the tab bar's selection in step with them.
 * onCreateView builds pages and tab views at matching indices and selects tab 0; selectTab,
 * reached from clicks and from MainActivity, hides the old page and shows the new one. It also
 * gates app exit behind a second back press.
 */
package net.caltano.jisu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oppo.cameracom.android.ctsjisu.R;

import net.caltano.news.feed.NewsFragment;
import net.caltano.stat.ErrorLogger;
import net.caltano.task.TaskTabFragment;
import net.caltano.ui.BaseFragment;
import net.caltano.user.MineFragment;

public class MainTabsFragment extends BaseFragment implements View.OnClickListener {
    private View[] tabViews;
    private Fragment[] fragments;
    private int currentTab = -1;
    private long lastBackPressTime;

    /**
     * Pages are hidden and shown, never replaced, so each keeps its state once added; a page is
     * added only on its first visit. from is -1 only before the first selection.
     */
    private void switchTab(int from, int to) {
        try {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            if (from != -1) {
                ft.hide(fragments[from]);
            }
            Fragment fragment = fragments[to];
            if (!fragment.isAdded()) {
                ft.add(R.id.g3, fragment, fragment.getClass().getSimpleName());
            }
            ft.show(fragment);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public boolean shouldConfirmExit() {
        // The first press ever, or one over 2200 ms after the last, returns true, restarts the
        // window and shows the press-again toast; e.g. presses at 10000 and 11500 ms let the
        // second one exit.
        boolean result = lastBackPressTime + 2200 < System.currentTimeMillis();
        if (result) {
            lastBackPressTime = System.currentTimeMillis();
            showToast("再按一次退出");
        }
        return result;
    }

    public void showHomeTab() {
        selectTab(0);
        // Hides the task and mine buttons; their pages stay added if they were already visited.
        tabViews[2].setVisibility(View.GONE);
        tabViews[3].setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aq, container, false);
        fragments = new Fragment[4];
        fragments[0] = new HomeFragment();//主界面
        fragments[1] = new NewsFragment();//新闻页面
        fragments[2] = new TaskTabFragment();//任务页面
        fragments[3] = new MineFragment();//我的页面

        tabViews = new View[fragments.length];
        tabViews[0] = view.findViewById(R.id.v);
        tabViews[1] = view.findViewById(R.id.f5);
        tabViews[2] = view.findViewById(R.id.g5);
        tabViews[3] = view.findViewById(R.id.g6);

        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setOnClickListener(this);
            // Each view's tag is its index, read back in onClick.
            tabViews[i].setTag(i);
        }
        selectTab(0);
        return view;
    }

    public void selectTab(int index) {
        // Needs onCreateView to have run; selecting the current tab does nothing.
        if (currentTab != index) {
            switchTab(currentTab, index);
            currentTab = index;
            for (int i = 0; i < tabViews.length; i++) {
                tabViews[i].setSelected(false);
            }
            tabViews[currentTab].setSelected(true);
        }
    }

    @Override
    public void onClick(View v) {
        Integer index = (Integer) v.getTag();
        if (index != null) {
            selectTab(index);
        }
    }
}
