/*
 * Gives typed access to the views of the barcode_new layout: inflate builds the view tree, bind
 * looks up the close icon, frame container, two line views and scanner frame by id, and getRoot
 * returns the RelativeLayout at the top. Callers inflate once and keep the binding for as long as
 * the view lives.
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

public final class BarcodeNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final FrameLayout frameContainer;
    @NonNull
    public final ImageView ivClose;
    @NonNull
    public final View line;
    @NonNull
    public final View line1;
    @NonNull
    public final View scannerFrame;

    private BarcodeNewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout frameContainer,
                              @NonNull ImageView ivClose, @NonNull View line, @NonNull View line1,
                              @NonNull View scannerFrame) {
        this.rootView = rootView;
        this.frameContainer = frameContainer;
        this.ivClose = ivClose;
        this.line = line;
        this.line1 = line1;
        this.scannerFrame = scannerFrame;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static BarcodeNewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BarcodeNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but without attaching lets the parent supply layout
        // parameters; attaching is then done by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.barcode_new, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BarcodeNewBinding bind(@NonNull View rootView) {
        // The root must be a RelativeLayout, otherwise the cast throws ClassCastException; each
        // field is found by its id under that root.
        return new BarcodeNewBinding((RelativeLayout) rootView,
                rootView.findViewById(R.id.frame_container), rootView.findViewById(R.id.ivClose),
                rootView.findViewById(R.id.line), rootView.findViewById(R.id.line1),
                rootView.findViewById(R.id.scannerFrame));
    }
}
