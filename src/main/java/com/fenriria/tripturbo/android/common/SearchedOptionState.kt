/*
 * Creates a new MutableState holding an empty search string on each call.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

private object SearchedOptionState: ()-> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }

}
