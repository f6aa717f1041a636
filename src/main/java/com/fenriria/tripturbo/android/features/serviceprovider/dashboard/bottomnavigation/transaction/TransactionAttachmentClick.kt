/*
 * Binds one transaction to a string callback and produces a no-argument action that passes it the
 * transaction's attachment.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.transaction

import com.fenriria.tripturbo.shared.dto.serviceprovider.SpTransactionHistory

internal class TransactionAttachmentClick(
    private val function: (String) -> Unit,
    private val transaction: SpTransactionHistory.Result
) : () -> Unit {

    /**
     * The attachment must be non-null when this runs.
     */
    override fun invoke() = function(transaction.attachment!!)
}
