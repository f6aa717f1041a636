/*
 * Binds one navigation item to a shared click callback, giving a no-argument action that reports
 * that item.
 */
package com.fenriria.tripturbo.android.features.customer.home

private class CustomerBottomNavigationItemClick(
    private val onClick: (CustomerBottomNavigationItem) -> Unit,
    private val item: CustomerBottomNavigationItem
) : () -> Unit {
    override fun invoke() {
        onClick(item)
    }

}
