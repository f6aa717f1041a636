/*
 * Gives each subclass of this sealed state its own success flow, starting at null.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice

import com.fenriria.tripturbo.android.framework.ScreenState
import kotlinx.coroutines.flow.MutableStateFlow

sealed class YourServiceScreenState : ScreenState(){
    val isSuccess = MutableStateFlow<SUCCESS<String>?>(null)
}
