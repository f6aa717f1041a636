/*
 * Collects bank and wallet entries for a registration step and sends them together to the
 * service-provider repository. The UI works through composeViewModel. Its add methods append an
 * entry to state.bankList or state.walletList unless that list already holds the same priority.
 * eventOnSubmit wraps both lists in one request and launches sendPaymentInfo. That method switches
 * loading on and off around the call. On success it sets the route flag; otherwise responseToState
 * turns the failure into an error state. Every change is published by passing the shared state
 * object to setState.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment

import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.serviceprovider.AddUserBankAndWalletInfoRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import androidx.lifecycle.viewModelScope
import com.fenriria.tripturbo.android.utils.ToastUtils
import kotlinx.coroutines.launch

class PaymentVM(
    val application: MainApplication,
    val repository: UserRepo,
    val serviceProviderRepo: ServiceProviderRepo
) : BaseVM<PaymentState>() {
    override fun initState(): PaymentState {
      return   PaymentState()

    }

    /**
     * Exception, expired-token, error and no-internet results each log, set isError with the
     * result's error and republish the state. Any other status, success included, changes nothing.
     */
    override fun <T> responseToState(it: AppResult<T>) {
        when (it.status) {

            AppResult.Status.EXCEPTION -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }


            AppResult.Status.TOKEN_EXPIRED -> {
                AppLogger.log("exception ${it.error}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)

            }

            AppResult.Status.ERROR -> {
                AppLogger.log("error:${it.error!!}")
                state.isError.value = ScreenState.ERROR(true, it.error)
                setState(state)
            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {
                AppLogger.log("no internet${it.error}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)
            }
            else->{}
        }
    }


    /**
     * A new Gson instance serializes the whole state for each log line.
     */
    override fun logState(state: PaymentState) {
        AppLogger.log("setState log ${Gson().toJson(state)}")
    }

    /**
     * Built on first access, so the UI keeps receiving the same callback object.
     */
    val composeViewModel: IPaymentVM by lazy {
        object : IPaymentVM {
            override fun eventOnSubmit() {
                viewModelScope.launch {
                    // Takes the lists as they are at submit time; either may be null if nothing
                    // was added.
                    val bankAndWalletInfoRequest= AddUserBankAndWalletInfoRequest(
                        state.bankList.value,state.walletList.value
                    )
                    sendPaymentInfo(bankAndWalletInfoRequest)
                }
            }

            override fun addBankDetail(bank: Bank) {
                val currentBankList = state.bankList.value?.toMutableList()
                // A bank is added only if no stored bank has the same priority string. For
                // example, with priorities "1" and "2" stored, adding "2" shows the toast and
                // leaves the list as it was.
                if (!checkPriorityOnBank(bank.priority!!)) {
                    // Both branches store a new list object rather than changing the one already
                    // held in state.
                    if (currentBankList === null || currentBankList.isEmpty()) {
                        state.bankList.value =listOf(bank)
                    } else {
                        currentBankList.add(bank)
                        state.bankList.value = currentBankList
                    }

                } else {
                    ToastUtils.showToastMessage(
                        application,
                        "This Priority  already added"
                    )
                }
                // The state is republished even when the entry was rejected.
                setState(state)
            }

            override fun addWalletDetail(wallet: Wallet) {
               val currentwalletList = state.walletList.value?.toMutableList()
                // Wallets are checked only against wallets, so a bank and a wallet may share a
                // priority.
                if (!checkPriorityOnWallet(wallet.priority!!)) {
                    if (currentwalletList === null || currentwalletList.isEmpty()) {
                        state.walletList.value =listOf(wallet)
                    } else {
                        currentwalletList.add(wallet)
                        state.walletList.value = currentwalletList
                    }

                } else {
                    ToastUtils.showToastMessage(
                        application,
                        "This Priority  already added"
                    )
                }
                setState(state)
            }

        }
    }


    private fun checkPriorityOnWallet(priority: String): Boolean {
        var isAvailable = false
        val currentwalletList = state.walletList.value
        if (currentwalletList != null && currentwalletList.isNotEmpty()) {
            currentwalletList.forEach {
                if (it.priority == priority) {
                    isAvailable = true
                    // This label only ends the current lambda call, so the scan continues. The
                    // result stays true because the flag is never reset.
                    return@forEach
                }
            }
        }
        return isAvailable
    }
    /**
     * Returns true when any stored bank has exactly this priority; a null or empty list gives
     * false.
     */
    private fun checkPriorityOnBank(priority: String): Boolean {
        var isAvailable = false
        val currentBankList = state.bankList.value?.toMutableList()
        if (currentBankList != null && currentBankList.isNotEmpty()) {
            currentBankList.forEach {
                if (it.priority == priority) {
                    isAvailable = true
                    return@forEach
                }
            }
        }
        return isAvailable
    }

    private suspend fun sendPaymentInfo(bankAndWalletInfoRequest: AddUserBankAndWalletInfoRequest)
    {
        try {
        state.isLoading.value = ScreenState.LOADING(true)
        setState(state)
        // The user id comes from the saved session. If any link in it is missing, the catch below
        // only clears loading and sets no error.
        val userId: Int = this.repository.getSession()?.user?.userDetail?.id!!
        val result = serviceProviderRepo.sendAddUserBankAndWalletInfoRequest(userId,bankAndWalletInfoRequest)

        // Success leaves both lists in place and publishes the loading and navigation flags in one
        // setState.
        if (result.status==AppResult.Status.SUCCESS){
            state.isLoading.value = ScreenState.LOADING(false)
            state.routeToServiceAndInventory.value=PaymentState.GoToServiceAndInventory(true)
            setState(state)
        }else{
            state.isLoading.value = ScreenState.LOADING(false)
            AppLogger.log("failed to send")
            // responseToState publishes the cleared loading flag together with the error for the
            // four statuses it handles.
            responseToState(result)
        }

        }catch (e:Exception)
        {
            // A thrown exception only logs and stops loading; isError keeps its earlier value.
            AppLogger.log("exception ${e.message}")
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
        }
    }

}
