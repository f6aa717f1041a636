/*
 * Maps a menu choice for one bank to a callback: "Edit" calls onEdit, "Remove" calls onRemove, and
 * any other label does nothing. The index is ignored.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank

private class BankItemMenuAction(
    private val onEdit: (Bank) -> Unit,
    private val bank: Bank,
    private val onRemove: (Bank) -> Unit
) : (Int, String) -> Unit {
    override fun invoke(index: Int, value: String) {
        when(value){
            "Edit"->onEdit(bank)
            "Remove"->onRemove(bank)
        }
    }
}
