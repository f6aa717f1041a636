package com.fenriria.tripturbo.android.features.customer.home

import androidx.compose.material.ModalBottomSheetValue

// Rejects every requested change of the sheet value.
private object BottomSheetStartsHidden : (ModalBottomSheetValue) -> Boolean {
    /**
     * A singleton object, so every sheet state shares this one check.
     */
    override fun invoke(value: ModalBottomSheetValue): Boolean {
        return false
    }

}
