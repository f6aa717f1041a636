/*
 * Binds the compose layout, whose RelativeLayout root holds a ComposeView for hosting composable
 * content inside a classic view tree. inflate builds the tree, bind checks it and finds the
 * ComposeView, and the root is exposed both by getRoot and as rlCompose.
 */
package com.fenriria.tripturbo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.fenriria.tripturbo.android.R;

public final class ComposeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final RelativeLayout rlCompose;

    private ComposeBinding(@NonNull RelativeLayout rootView, @NonNull ComposeView composeView,
                           @NonNull RelativeLayout rlCompose) {
        this.rootView = rootView;
        this.composeView = composeView;
        this.rlCompose = rlCompose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComposeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComposeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComposeBinding bind(@NonNull View rootView) {
        // A Java caller can still pass null despite @NonNull; failing here gives a named error
        // before any lookup.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ComposeView composeView = rootView.findViewById(R.id.composeView);
        // A layout without the composeView id fails at once with the missing id in the message,
        // rather than later on first use.
        if (composeView == null) {
            throw new NullPointerException("Missing required view with ID: composeView");
        }
        RelativeLayout rlCompose = (RelativeLayout) rootView;
        // rootView and rlCompose are the same object, since the root view is passed for both.
        return new ComposeBinding(rlCompose, composeView, rlCompose);
    }
}
