/*
 * Shows the app label and version name, joined by a space and centered on white; e.g. a label Demo
 * with version 1.0 reads Demo 1.0.
 */
package net.caltano.news.about;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.caltano.ui.BaseFragment;

public class AboutFragment extends BaseFragment {
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getActivity());
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.WHITE);
        PackageManager pm = getActivity().getPackageManager();
        try {
            view.setText(getActivity().getApplicationInfo().loadLabel(pm) + " "
                    + pm.getPackageInfo(getActivity().getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            // The lookup names the app's own package, which is installed while it runs; should it
            // fail anyway, the error is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        return view;
    }
}
