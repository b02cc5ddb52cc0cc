/*
 * Base page for the app: by default it shows a white, clickable blank view, which takes the
 * touches so they do not reach views underneath.
 */
package net.caltano.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BaseFragment extends Fragment {
    /**
     * True from onBeforeStart until the fragment is attached, so isAdding tells whether a start is
     * still pending.
     */
    private boolean adding;

    public boolean isAdding() {
        return adding;
    }

    public void onBeforeStart() {
        adding = true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        adding = false;
    }

    public boolean shouldConfirmExit() {
        return false;
    }

    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(getActivity());
        view.setBackgroundColor(Color.WHITE);
        view.setClickable(true);
        return view;
    }
}
