/*
 * Reports to a listener each time the soft keyboard flips between shown and hidden over an
 * activity. It does this by checking, on every global layout of the content view, how much of the
 * root view lies below the visible window frame. A static map ties each listener to its layout
 * observer, so removeKeyboardVisibilityListener can detach that same observer; it only has an
 * effect after setKeyboardVisibilityListener.
 */
package com.sellarel.jlimomapprototype.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

/**
 * Tells a listener when the soft keyboard opens or closes over an activity.
 */
public class KeyboardUtils {

    /**
     * The keyboard counts as shown when it covers more than this part of the screen.
     */
    private static final float KEYBOARD_MIN_HEIGHT_RATIO = 0.15f;

    public interface KeyboardVisibilityListener {
        void onKeyboardVisibilityChanged(boolean visible);
    }

    /**
     * Keyed by listener, so registering the same listener again replaces its entry, and only the
     * observer in the map is detached later.
     */
    private static final Map<KeyboardVisibilityListener, ViewTreeObserver.OnGlobalLayoutListener> layoutListeners = new HashMap<>();

    public static void setKeyboardVisibilityListener(Activity activity, final KeyboardVisibilityListener listener) {
        final View root = activity.findViewById(android.R.id.content);
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so the first layout reports only when the keyboard is already shown.
            private boolean wasVisible = false;

            @Override
            public void onGlobalLayout() {
                Rect visibleFrame = new Rect();
                root.getWindowVisibleDisplayFrame(visibleFrame);
                int screenHeight = root.getRootView().getHeight();
                // Hidden height is the root height minus the frame bottom. With a 2000 px root and
                // a bottom of 1400, 600 px is hidden, which is more than 300 (15%), so the
                // keyboard counts as shown. A zero height, before layout, counts as hidden.
                boolean visible = screenHeight > 0 && screenHeight - visibleFrame.bottom > screenHeight * KEYBOARD_MIN_HEIGHT_RATIO;
                // Calls the listener only on changes, not on every layout pass.
                if (visible != wasVisible) {
                    wasVisible = visible;
                    listener.onKeyboardVisibilityChanged(visible);
                }
            }
        };
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        layoutListeners.put(listener, layoutListener);
    }

    public static void removeKeyboardVisibilityListener(Activity activity, KeyboardVisibilityListener listener) {
        // Removing the entry first means a second call for the same listener finds nothing and
        // does nothing.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = layoutListeners.remove(listener);
        if (layoutListener != null) {
            activity.findViewById(android.R.id.content).getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }
}
