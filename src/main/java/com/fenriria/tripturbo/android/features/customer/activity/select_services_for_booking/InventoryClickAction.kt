/*
 * Click handler bound to one inventory entry: it logs the click and then passes that entry to the
 * view model as the chosen category and service.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

import com.fenriria.tripturbo.shared.dto.customer.ActivityInventory
import com.fenriria.tripturbo.shared.log.AppLogger

internal class InventoryClickAction(
    private val viewModel: IActivityBookingVm,
    private val item: ActivityInventory
) : () -> Unit {
    override fun invoke() {
        AppLogger.log("ON CLICK INVENTORY")
        viewModel.onSelectCategoryAndService(item)
    }
}
