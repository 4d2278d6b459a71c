package com.sellarel.jlimomapprototype.activity;

/**
 * An activity that can cover its screen with a progress message.
 */
public interface IProgressActivity {
    void showProgress(String message);

    void hideProgress();
}
