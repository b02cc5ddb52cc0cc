package net.caltano.news.about;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.caltano.stat.ErrorLogger;
import net.caltano.ui.BaseFragment;

public class AboutFragment extends BaseFragment {
    public static AboutFragment newInstance() {
        return new AboutFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        try {
            view.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()) + " "
                    + context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            ErrorLogger.logError(e);
        }
        return view;
    }
}
