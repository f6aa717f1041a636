/*
 * Concrete state for the general-question screen: it inherits the success flow and adds flows for
 * fetched questions, the service provider, answer rows and a navigation signal. Lists start empty
 * and the provider and navigation flows start null, so observers must handle those first values.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.generalquestion

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.generalquestion.GeneralQuestion

import kotlinx.coroutines.flow.MutableStateFlow

class GeneralQuestionState : GeneralQuestionScreenState(), ViewState<GeneralQuestionState> {

    /**
     * Exposed as a read-only List; assign a new list rather than mutating this one, since a
     * StateFlow only emits when its value changes.
     */
    val generalQuestionList: MutableStateFlow<List<GeneralQuestion>> = MutableStateFlow(mutableListOf())
    val serviceProvider: MutableStateFlow<ServiceProvider?> = MutableStateFlow(null)
    val generalQuestionAnswer: MutableStateFlow<List<GeneralQuestionList>> =
        MutableStateFlow(emptyList())

    data class GoToServiceAndInventory(val run:Boolean) : ScreenState()

    /**
     * GoToServiceAndInventory(true) equals any other GoToServiceAndInventory(true), so setting it
     * twice emits once; reset to null between navigations.
     */
    val routeToServiceAndInventory: MutableStateFlow<GoToServiceAndInventory?> = MutableStateFlow(null)                 // for going to the next screen
}
