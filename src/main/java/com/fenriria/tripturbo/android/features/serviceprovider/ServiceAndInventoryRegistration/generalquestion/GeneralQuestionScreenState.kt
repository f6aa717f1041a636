/*
 * Base screen state for general questions, adding a success flow to ScreenState; null means no
 * success has been reported.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.generalquestion

import com.fenriria.tripturbo.android.framework.ScreenState

import kotlinx.coroutines.flow.MutableStateFlow

sealed class GeneralQuestionScreenState : ScreenState() {
    val isSuccess: MutableStateFlow<SUCCESS<String>?> = MutableStateFlow(null)
}
