/*
 * Enum naming two kinds of user: Customer and Vendor.
 */
package com.fenriria.tripturbo.shared.domain

enum class UserType { Customer, Vendor }
