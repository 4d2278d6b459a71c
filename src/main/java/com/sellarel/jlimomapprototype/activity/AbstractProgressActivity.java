package com.sellarel.jlimomapprototype.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.sellarel.jlimomapprototype.view.TrTextView;

/**
 * Shows a progress layout with a message in place of the fragment layout while work runs.
 */
public abstract class AbstractProgressActivity extends PermissionActivity implements IProgressActivity {

    protected abstract RelativeLayout getProgressLayout();

    protected abstract TrTextView getProgressLayoutTV();

    protected abstract FrameLayout getFragmentLayout();

    /**
     * @return the progress bar of the progress layout, or null when the layout has none of its own
     */
    protected abstract ProgressBar getProgressBar();

    @Override
    public void showProgress(String message) {
        if (getProgressLayoutTV() != null) {
            getProgressLayoutTV().setTrText(message);
        }
        if (getProgressBar() != null) {
            getProgressBar().setVisibility(View.VISIBLE);
        }
        if (getFragmentLayout() != null) {
            getFragmentLayout().setVisibility(View.GONE);
        }
        if (getProgressLayout() != null) {
            getProgressLayout().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideProgress() {
        if (getProgressLayout() != null) {
            getProgressLayout().setVisibility(View.GONE);
        }
        if (getFragmentLayout() != null) {
            getFragmentLayout().setVisibility(View.VISIBLE);
        }
    }
}
