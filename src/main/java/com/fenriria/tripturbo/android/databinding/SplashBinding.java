/*
 * Binds the splash layout, exposing only its root RelativeLayout, through getRoot and the rlSplash
 * field alike.
 */
package com.fenriria.tripturbo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenriria.tripturbo.android.R;

public final class SplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlSplash;

    private SplashBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout rlSplash) {
        this.rootView = rootView;
        this.rlSplash = rlSplash;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.splash, parent, false);
        // The parent only supplies layout parameters during inflation; with attachToParent true it
        // must not be null, since the view is added to it by hand.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        // Java callers can pass null despite the annotation; this raises a NullPointerException
        // naming the parameter before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root is the RelativeLayout rlSplash itself.
        RelativeLayout rlSplash = (RelativeLayout) rootView;
        return new SplashBinding(rlSplash, rlSplash);
    }
}
