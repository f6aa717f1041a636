/*
 * Menu-selection callback bound to a single Wallet that picks a handler by the option's label
 * text.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.shared.dto.Wallet

// Routes the selected menu option to the matching wallet callback.
internal class WalletItemAction(
    private val onEdit: (Wallet) -> Unit,
    val wallet: Wallet,
    private val onRemove: (Wallet) -> Unit,
) : (Int, String) -> Unit {

    /**
     * The index is ignored, and labels must match exactly and case-sensitively; any other label
     * does nothing.
     */
    override fun invoke(index: Int, value: String) {
        if (value == "Edit") {
            onEdit.invoke(wallet)
        } else if (value == "Remove") {
            onRemove.invoke(wallet)
        }
    }
}
