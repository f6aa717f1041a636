/*
 * A checkbox whose button tint comes from a shared state table and from color arrays that are
 * built lazily. The constructor reads the view's styled attributes and then installs a
 * CheckedChangeListener bound to this view. updateTint changes the tint only when its flag is
 * true; a false flag leaves the current tint as it is.
 */
package com.dalbetra.esewapaymentsdk.ui.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import colors.ColorListFactory;

import esewa.CheckStates;
import esewa.Styleables;

import lazy.Lazies;
import lazy.LazyValue;

import listeners.CheckedChangeListener;

import runtime.Checks;

import widget.CheckBoxBase;

public final class CustomCheckbox extends CheckBoxBase {
    public final LazyValue normalColorsLazy;
    public final LazyValue errorColorsLazy;
    public final LazyValue statesLazy = Lazies.of(CheckStates.INSTANCE);

    public CustomCheckbox(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Checks.checkParameter(context, "context");
        // Factory modes 3 and 2 produce the two color arrays, and each array is built only on its
        // first getValue call.
        this.normalColorsLazy = Lazies.of(new ColorListFactory(context, 3));
        this.errorColorsLazy = Lazies.of(new ColorListFactory(context, 2));
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.CUSTOM_CHECKBOX);
        Checks.checkExpression(obtainStyledAttributes, "obtainStyledAttributes(...)");
        // The TypedArray is recycled on both the normal path and the failure path, and the
        // original exception is rethrown.
        try {
            obtainStyledAttributes.getBoolean(0, false);
            obtainStyledAttributes.recycle();
        } catch (Throwable th) {
            obtainStyledAttributes.recycle();
            throw th;
        }
        setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
    }

    private final int[][] getStates() {
        return (int[][]) this.statesLazy.getValue();
    }

    private final int[] getNormalColors() {
        return (int[]) this.normalColorsLazy.getValue();
    }

    private final int[] getErrorColors() {
        return (int[]) this.errorColorsLazy.getValue();
    }

    public final void setRequired(boolean z10) {
    }

    /**
     * Each state row is paired with the color at the same index, so the state table and the normal
     * colors array must have the same length.
     */
    public static final void updateTint(CustomCheckbox this$0, boolean z10) {
        Checks.checkParameter(this$0, "this$0");
        if (z10) {
            this$0.setButtonTintList(new ColorStateList(this$0.getStates(), this$0.getNormalColors()));
        }
    }
}
