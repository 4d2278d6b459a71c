/*
 * Gives typed access to the three text views of the e-hail info layout. bind searches the given
 * root for each child by id and, once all are found, builds the binding through the private
 * constructor. getRoot returns that same root, cast to LinearLayout. The binding only holds
 * references and owns no data of its own.
 */
package com.sellarel.jlimomapprototype.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sellarel.jlimomapprototype.R;
import com.sellarel.jlimomapprototype.view.TrRobotoTextView;

/**
 * View binding for ehail_profile_info_layout, included by fragment_profile_editor. Every
 * referenced view is required, so bind either returns a binding with all fields non-null or throws.
 */
public final class EhailProfileInfoLayoutBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TrRobotoTextView ehailProfileAmountView;

    @NonNull
    public final TrRobotoTextView ehailProfileRideRemain;

    @NonNull
    public final TrRobotoTextView ehailProfileRideUsed;

    private EhailProfileInfoLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull TrRobotoTextView ehailProfileAmountView,
            @NonNull TrRobotoTextView ehailProfileRideRemain,
            @NonNull TrRobotoTextView ehailProfileRideUsed) {
        this.rootView = rootView;
        this.ehailProfileAmountView = ehailProfileAmountView;
        this.ehailProfileRideRemain = ehailProfileRideRemain;
        this.ehailProfileRideUsed = ehailProfileRideUsed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Looks up each required child in a fixed order and stops at the first one missing.
     */
    @NonNull
    public static EhailProfileInfoLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup records its id and breaks to the shared error code after this block.
        // Success returns inside the block, so only a break reaches the throw.
        missingId: {
            TrRobotoTextView ehailProfileAmountView = ViewBindings.findChildViewById(rootView, R.id.ehail_profile_amount_view);
            if (ehailProfileAmountView == null) {
                id = R.id.ehail_profile_amount_view;
                break missingId;
            }
            TrRobotoTextView ehailProfileRideRemain = ViewBindings.findChildViewById(rootView, R.id.ehail_profile_ride_remain);
            if (ehailProfileRideRemain == null) {
                id = R.id.ehail_profile_ride_remain;
                break missingId;
            }
            TrRobotoTextView ehailProfileRideUsed = ViewBindings.findChildViewById(rootView, R.id.ehail_profile_ride_used);
            if (ehailProfileRideUsed == null) {
                id = R.id.ehail_profile_ride_used;
                break missingId;
            }
            // The cast assumes the root is a LinearLayout; any other view type throws
            // ClassCastException here instead of the missing-view error.
            return new EhailProfileInfoLayoutBinding((LinearLayout) rootView, ehailProfileAmountView,
                    ehailProfileRideRemain, ehailProfileRideUsed);
        }
        // getResourceName gives the full package:type/name form of the missing id for the message.
        // For example, a missing ride-used view names ehail_profile_ride_used.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
