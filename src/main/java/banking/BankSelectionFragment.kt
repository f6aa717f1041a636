/*
 * Shows a grid of banks for checkout and acts as the view for a bank-selection presenter, which
 * drives it through the BankSelectionView callbacks. onCreateView builds the binding, keeps the
 * host activity and the shared Store object, then creates and starts the presenter; onDestroy
 * stops it. The presenter switches the screen between loading, error, network-error and list
 * states, and can open a sheet fragment with the chosen BankingData. Search and retry inputs are
 * returned to the presenter as Outcome values rather than handled here.
 */
package banking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.melderel.R
import com.melderel.checkout.banking.helper.BankPojo
import com.melderel.checkout.banking.helper.BankingData
import com.melderel.utils.EmptyUtil
import com.melderel.utils.NetworkUtil
import com.melderel.utils.ResourceUtil
import com.melderel.utils.Store
import com.melderel.utils.ViewUtil
import common.Outcome
import app.viewbinding.BankSearchBinding
import app.viewbinding.BankSelectionBinding
import sheet.BankingSheetFragment

class BankSelectionFragment : Fragment(), BankSelectionView {

    private lateinit var binding: BankSelectionBinding
    /**
     * Host activity, assigned in onCreateView and null before that; used for the grid layout
     * manager, the network check and the error string lookup.
     */
    private var activity: FragmentActivity? = null
    private lateinit var bankAdapter: com.melderel.checkout.banking.helper.a_2
    private lateinit var presenter: BankSelectionPresenter
    private lateinit var baseComm: com.melderel.checkout.helper.a_2

    /**
     * Each call builds a new adapter from the given list and replaces the previous one, then
     * returns the Outcome produced by that adapter.
     */
    override fun showBankList(bankList: List<BankPojo>): Outcome<Map<String, String>> {
        ViewUtil.toggleView(binding.progress, true)
        ViewUtil.toggleView(binding.searchContainer, true)
        bankAdapter = com.melderel.checkout.banking.helper.a_2(bankList)
        binding.bankList.adapter = bankAdapter
        binding.bankList.setHasFixedSize(false)
        // Three columns per row, so for example seven banks fill rows of 3, 3 and 1.
        val manager = GridLayoutManager(activity, 3)
        binding.bankList.layoutManager = manager
        return bankAdapter.a()
    }

    /**
     * Returns null when the fragment has no arguments bundle; otherwise the value stored under
     * "map" is cast without a type check.
     */
    override fun getArgumentsMap(): Map<String, Any>? {
        return if (EmptyUtil.isNotNull(arguments))
            arguments!!.getSerializable("map") as Map<String, Any>
        else
            null
    }

    /**
     * The data travels to the sheet under the key "data". If fragmentManager is null, the sheet is
     * not shown and nothing is reported.
     */
    override fun showBankingSheet(bankingData: BankingData) {
        val fragment = BankingSheetFragment()
        val bundle = Bundle()

        bundle.putSerializable("data", bankingData)
        fragment.arguments = bundle
        if (EmptyUtil.isNotNull(fragmentManager))
            fragment.show(fragmentManager!!, fragment.tag)
    }

    override fun setPresenter(presenter: BankSelectionPresenter) {
        this.presenter = presenter
    }

    override fun showError(error: String) {
        // toggleViewInvisible is used for the content, unlike the other views here.
        ViewUtil.toggleViewInvisible(binding.content, false)
        ViewUtil.toggleView(binding.retryButton, true)
        ViewUtil.toggleView(binding.errorText, true)
        ViewUtil.setText(binding.errorText, error)
    }

    /**
     * The error text and retry button are hidden whether loading starts or ends, so a new load
     * clears any earlier error state.
     */
    override fun setLoading(isLoading: Boolean) {
        ViewUtil.toggleView(binding.loading, isLoading)
        ViewUtil.toggleViewInvisible(binding.content, isLoading)
        ViewUtil.toggleView(binding.errorText, false)
        ViewUtil.toggleView(binding.retryButton, false)
    }

    override fun findBankPosition(text: String): Int? {
        // Returns null until showBankList has created the adapter; the isInitialized check avoids
        // reading the lateinit field before then.
        return if (::bankAdapter.isInitialized) bankAdapter.a(text) else null
    }

    override fun setupSearchBar(paymentType: String): Outcome<String> {
        // attachToRoot is false, so this method does not add the search layout to nsvContainer.
        val bankSearchBinding = BankSearchBinding.inflate(
            LayoutInflater.from(context), binding.nsvContainer, false
        )
        val searchView = bankSearchBinding.searchView
        baseComm.a(paymentType, searchView)
        return ViewUtil.setSearchListener(searchView)
    }

    override fun getRetryActions(): Map<String, Outcome<Any>?> {
        // Only one retry action exists, under the key "try_again".
        return hashMapOf("try_again" to ViewUtil.setClickListener(binding.retryButton))
    }

    override fun isOnline() = NetworkUtil.isNetworkAvailable(activity)

    override fun showNetworkError() {
        ViewUtil.toggleViewInvisible(binding.content, false)
        ViewUtil.toggleViewInvisible(binding.retryButton, false)
        ViewUtil.toggleView(binding.errorText, true)
        ViewUtil.setText(
            binding.errorText,
            ResourceUtil.getString(activity, R.string.network_error_body)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BankSelectionBinding.inflate(
            inflater, container, false
        )
        activity = getActivity()
        // The presenter is given this fragment as its view.
        presenter = BankSelectionPresenterImpl(this)
        baseComm = Store.getBaseComm()
        // Called last so that binding, activity and baseComm are already set if start calls back
        // into this fragment.
        presenter.start()
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.stop()
    }
}
