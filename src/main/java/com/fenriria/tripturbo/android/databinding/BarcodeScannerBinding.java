/*
 * Binds the barcode_scanner layout: its RelativeLayout root, a frame container and a close icon,
 * found by id after inflation. It offers only the three-argument inflate, so callers always state
 * the parent and whether to attach.
 */
package com.fenriria.tripturbo.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenriria.tripturbo.android.R;

public final class BarcodeScannerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageView ivClose;

    private BarcodeScannerBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameContainer,
                                  @NonNull ImageView ivClose) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.ivClose = ivClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BarcodeScannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed for layout parameters while attachment waits until after inflation;
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.barcode_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarcodeScannerBinding bind(@NonNull View rootView) {
        // A root that is not a RelativeLayout fails the cast with ClassCastException.
        return new BarcodeScannerBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.frame_container), rootView.findViewById(R.id.ivClose));
    }
}
