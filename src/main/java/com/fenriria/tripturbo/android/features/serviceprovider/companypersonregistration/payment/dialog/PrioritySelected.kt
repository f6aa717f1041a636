/*
 * Selection callback that records a chosen priority twice: as its display label and as a 1-based
 * index in text form.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

import androidx.compose.runtime.MutableState

class PrioritySelected(
    private val priority:MutableState<String>,
    private val priorityIndex:MutableState<String>
):(Int,String)->Unit {

    /**
     * For example, index 2 stores the label as given and sets priorityIndex to "3".
     */
    override fun invoke(index:Int,label:String) {

        priority.value = label

        // Priority is stored 1-based
        priorityIndex.value = (index+1).toString()
    }
}
