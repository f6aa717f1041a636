/*
 * Activity that shows VoucherComposables.content inside the composeView of an inflated
 * ComposeBinding, which serves as the whole view.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.profile.voucher;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import com.fenriria.tripturbo.android.databinding.ComposeBinding;

import kotlin.jvm.internal.Intrinsics;

public final class VoucherActivity extends ComponentActivity {

    /**
     * Null before onCreate; onCreate sets it once from the layout inflater.
     */
    public ComposeBinding binding;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ComposeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if(binding==null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;

        }

        // The Compose content is set only after the binding root becomes the content view.
        binding.composeView.setContent(VoucherComposables.content);
    }
}
