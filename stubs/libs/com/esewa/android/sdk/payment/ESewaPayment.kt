/*
 * Stand-in for the eSewa Android SDK's payment class (com.esewa.android.sdk.payment.ESewaPayment), which no
 * registry serves. The tree holds the SDK's own payment class under another package
 * (com.dalbetra.esewapaymentsdk.EsewaPayment: amount, product name, product id, callback URL), so this name
 * points at it.
 */
package com.esewa.android.sdk.payment

typealias ESewaPayment = com.dalbetra.esewapaymentsdk.EsewaPayment
