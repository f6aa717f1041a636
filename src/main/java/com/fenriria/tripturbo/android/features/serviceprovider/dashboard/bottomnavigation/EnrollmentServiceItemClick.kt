/*
 * Handles a tap on a service enrollment card for positions 4 through 9, opening the matching
 * screen only when that page is the current one. Positions 5 to 9 pass the shared state's
 * serviceAndProviderId, and position 5 also passes businessServiceId. After the new screen starts,
 * the hosting activity is finished whenever the context resolves to one.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import android.content.Intent

import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.serviceprovider.ServiceAndInventoryRegistration.cancelationpolicy.CancellationActivity
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory.AddInventoryActivity
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy.BookingPolicyActivity
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing.ServiceAndProviderPricingActivity
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.question.servicequestion.ServiceQuestionActivity
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.AddServiceActivity
import com.fenriria.tripturbo.shared.dto.serviceprovider.EnrollmentPage

fun EnrollmentServiceItemClick(
    page: EnrollmentPage,
    context: Context,
    uiState: () -> BottomNavigationState
) {
    // A page that is not current, or any position outside 4 to 9, gives null, and the elvis return
    // exits before startActivity and finish run. For example, a position 6 page that is not
    // current does nothing.
    val intent = when (page.position) {
        4 -> if (page.isCurrentPosition) Intent(context, AddServiceActivity::class.java) else null

        5 -> if (page.isCurrentPosition)
            Intent(
                context,
                AddInventoryActivity::class.java
            ).apply {
                // Each id is read through uiState() while the intent is built, so it holds
                // whatever value the state has at the moment of the tap.
                putExtra(
                    "serviceAndProviderId",
                    uiState().serviceAndProviderId.value
                )
                putExtra(
                    "businessServiceId",
                    uiState().businessServiceId.value
                )
            } else null

        6 -> if (page.isCurrentPosition) Intent(
            context,
            ServiceAndProviderPricingActivity::class.java
        ).apply {
            putExtra(
                "serviceAndProviderId",
                uiState().serviceAndProviderId.value
            )
        } else null

        7 -> if (page.isCurrentPosition) Intent(
            context,
            BookingPolicyActivity::class.java
        ).apply {
            putExtra(
                "serviceAndProviderId",
                uiState().serviceAndProviderId.value
            )
        } else null

        8 -> if (page.isCurrentPosition) Intent(
            context,
            CancellationActivity::class.java
        ).apply {
            putExtra(
                "serviceAndProviderId",
                uiState().serviceAndProviderId.value
            )
        } else null

        9 -> if (page.isCurrentPosition) Intent(
            context,
            ServiceQuestionActivity::class.java
        ).apply {
            putExtra(
                "serviceAndProviderId",
                uiState().serviceAndProviderId.value
            )
        } else null

        else -> null
    } ?: return
    context.startActivity(intent)
    // If getActivity yields null, the new screen still opens, but nothing is finished.
    context.getActivity()?.finish()
}
