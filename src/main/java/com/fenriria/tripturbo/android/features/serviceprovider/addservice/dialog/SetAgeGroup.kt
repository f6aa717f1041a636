/*
 * Selection callback that stores the chosen label in the caller-owned ageGroup state and ignores
 * the index, so readers of that state recompose.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.runtime.MutableState

class SetAgeGroup(
    private val ageGroup: MutableState<String>,
) : Function2<Int, String, Unit> {
    override fun invoke(index: Int, label: String) {
        ageGroup.value = label
    }
}
