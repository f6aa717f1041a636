/*
 * Runs the provider's enrolment pages as plain view models, without their activities: a vendor
 * logs in through UserRepo and the session is stored, addService creates a service and returns its
 * serviceAndProviderId, and the later helpers feed that id into the inventory, pricing,
 * booking-policy, cancellation and question view models in that order. Each step writes state
 * fields as its screen would, calls the submit or continue method, waits until either its route
 * flag or isError runs, then fetches the user's enrolment status to see which page is now current.
 * PickedPhotos serves a small JPEG the way the system picker hands one over.
 */
package com.fenriria.tripturbo.android.onboarding

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.graphics.Bitmap
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory.AddInventoryVM
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory.validateInventory
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.bookingpolicy.BookingPolicyVM
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.policy.cancelationpolicy.CancellationVM
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.pricing.ServiceAndProviderPricingVM
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.question.servicequestion.ServiceQuestionVM
import com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.AddServiceVM
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.Inventory
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest.Pricing
import com.fenriria.tripturbo.shared.dto.serviceprovider.user.EnrollmentStatus
import com.fenriria.tripturbo.waitFor
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Enrolment steps 4-9 through the provider's view models, their repos and the network classes, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    @Before
    fun setUp() {
        // The backend first, then the app's singletons; both are reset before every test.
        TestBackend.start().reset()
        AppSingletons.reset()
    }

    /**
     * The casts to MainApplication below rely on the runner creating the manifest's application
     * class; any other class would throw ClassCastException there.
     */
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * Stays 0 until loginVendor runs, so enrolment must only be called after a login.
     */
    private var userId = 0L

    private fun loginVendor() {
        // A refused login has no data, and the !! calls then fail the test with a
        // NullPointerException right here.
        val user = runBlocking {
            UserRepo(app).sendLoginRequest(LogInRequest().apply { username = "vendor@example.com"; password = "Vendor@123" })
        }.response!!.data!!
        userId = user.userDetail!!.id!!.toLong()
        // Stores the logged-in user as an active Session through PrefManager, as a real login
        // would leave it.
        PrefManager.createManager(app)!!.sessionManager.persist(Session().apply { this.user = user; isSessionActive = true })
    }

    /**
     * Fixes the label of the shared waitFor, so the helpers only pass their condition.
     */
    private fun waitFor(check: () -> Boolean) = waitFor("the app's answer", check)

    /**
     * Fetches the user detail fresh on each call and picks the status whose id equals the
     * service's id as an Int; a failed request or an unknown id both give null.
     */
    private fun enrolment(sapId: Long): EnrollmentStatus? = runBlocking { UserRepo(app).getUserDetail(userId) }
        .response?.data?.enrollmentStatus?.firstOrNull { it?.id == sapId.toInt() }

    /** A photo as the system picker hands it over: a content Uri with a display name. */
    private fun photo(): Uri {
        // Registering the provider on each call is harmless: a later registration under the same
        // authority replaces the earlier one.
        Robolectric.setupContentProvider(PickedPhotos::class.java, PickedPhotos.AUTHORITY)
        // Creates cacheDir/picked, the folder PickedPhotos.file reads from.
        val file = File(app.cacheDir, "picked/photo.jpg").apply { parentFile!!.mkdirs() }
        // A 4 by 4 bitmap compressed at quality 80 gives a real JPEG file, so the upload sends
        // actual image bytes.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, file.outputStream())
        // The last path segment, photo.jpg, is what PickedPhotos maps back to the file written
        // above.
        return Uri.parse("content://${PickedPhotos.AUTHORITY}/photo.jpg")
    }

    /** Step 4 as the add-service page runs it; gives the new service's serviceAndProviderId. */
    private fun addService(): Long {
        val vm = AddServiceVM(app as MainApplication, UserRepo(app), ServiceProviderRepo(app))
        // The company must load before submitting, so the wait comes before any field is set.
        vm.composeViewModel.fetchCompanyData()
        waitFor { vm.state.companyDetail.value != null }
        // The first page of business types goes to onServiceSelected unchanged.
        val rafting = runBlocking { ServiceProviderRepo(app).sendPaginatedBusinessTypeRequest(1) }.response!!.data
        vm.composeViewModel.onServiceSelected(rafting)
        // Unchecks Monday to Wednesday; the remaining days keep whatever the state starts with.
        listOf(vm.state.checkMonday, vm.state.checkTuesday, vm.state.checkWednesday).forEach { it.value = false }
        vm.state.openingTime.value = "09:00"
        vm.state.closingTime.value = "17:00"
        vm.composeViewModel.addImage(photo())
        // The photo is added before submitting, so the request carries it.
        vm.composeViewModel.onSubmitData()
        // Waiting on either flag ends the wait on a refusal too, instead of running to the
        // timeout.
        waitFor { vm.state.routeToPricing.value?.run == true || vm.state.isError.value?.run == true }
        // The error text is the assertion's message, so a refused submit prints the reason.
        assertEquals(vm.state.isError.value?.error, true, vm.state.routeToPricing.value?.run)
        // The submit fills serviceAndProvider; its id is what every later step is keyed on.
        return vm.state.serviceAndProvider.value!!.serviceAndProviderId!!
    }

    /**
     * The id is set before fetchData, since the fetch and the later submit run for that service.
     */
    private fun inventoryVM(sapId: Long) = AddInventoryVM(app as MainApplication, UserRepo(app), ServiceProviderRepo(app)).also { vm ->
        vm.state.serviceAndProviderId.value = sapId
        vm.composeViewModel.fetchData(1)
        // businessService must be loaded before the state is filled and submitted.
        waitFor { vm.state.businessService.value != null }
    }

    /** What the inventory dialog copies into the state before its add, then the inventory it hands on. */
    private fun fillInventory(vm: AddInventoryVM, name: String, total: String, given: String): Inventory {
        // The strings go into the state exactly as the dialog's text fields would hold them.
        vm.state.categoryName.value = name
        vm.state.inventoryTotalNumber.value = total
        vm.state.inventoryGivenNumber.value = given
        vm.state.inventorySeatCapacity.value = "6"
        vm.state.categoryImage.value = photo()
        vm.state.isBulkAllowed.value = true
        // total and given are parsed with toInt, so a non-integer string would throw here; the
        // decimal test therefore overwrites the state after filling. capacity 6 matches the seat
        // capacity string above.
        return Inventory(bulkAllowed = true, individualAllowed = false, capacity = 6, category = name,
            givenNumber = given.toInt(), totalNumber = total.toInt(), serviceTypeId = 11, noTimeNeeded = true)
    }

    private fun addInventory(sapId: Long) {
        val vm = inventoryVM(sapId)
        // A total of 10 with 4 given passes validation.
        vm.composeViewModel.addInventoryItem(fillInventory(vm, "Raft", "10", "4"))
        vm.composeViewModel.onSubmitData()
        waitFor { vm.state.routeToPhotos.value?.run == true || vm.state.isError.value?.run == true }
        assertEquals(vm.state.isError.value?.error, true, vm.state.routeToPhotos.value?.run)
    }

    private fun addPricing(sapId: Long) {
        val vm = ServiceAndProviderPricingVM(app as MainApplication, UserRepo(app), ServiceProviderRepo(app))
        // Loading the pricing data also selects an inventory, whose id every price row needs.
        vm.composeViewModel.fetchData(sapId)
        waitFor { vm.state.selectedInventory.value != null }
        val inventoryId = vm.state.selectedInventory.value!!.inventoryId
        val row = Pricing(ageGroup = "Adult", nationality = "Nepali", nprPrice = 1500, usdPrice = 12, inventoryId = inventoryId)
        vm.composeViewModel.addPrice(row)
        // The copy differs only in nprPrice, yet counts as the same row, so the list keeps the
        // first one.
        vm.composeViewModel.addPrice(row.copy(nprPrice = 1800))
        assertEquals("a repeated row is refused", listOf(row), vm.state.pricingList.value)
        // Only the one accepted row is sent.
        vm.composeViewModel.submitData()
        waitFor { vm.state.routeToBooking.value?.run == true || vm.state.isError.value?.run == true }
        assertEquals(vm.state.isError.value?.error, true, vm.state.routeToBooking.value?.run)
    }

    private fun bookingPolicyVM(sapId: Long) =
        BookingPolicyVM(app as MainApplication, UserRepo(app), ServiceProviderRepo(app)).also { it.state.serviceAndProviderId.value = sapId }

    @Test
    fun providerAddsAServiceWithDaysHoursAndAPhotoAndMovesToInventory() {
        loginVendor()
        val sapId = addService()
        // After step 4 the backend marks the inventory page as current.
        assertEquals("Inventory Type", enrolment(sapId)?.currentPage)
    }

    @Test
    fun inventoryWhoseGivenCountExceedsItsTotalIsRefusedAndAValidOneIsSaved() {
        loginVendor()
        val sapId = addService()
        val vm = inventoryVM(sapId)
        // 10 given out of a total of 4 must be refused.
        fillInventory(vm, "Raft", "4", "10")
        // validateInventory takes the state as a lambda and reports through isError as well as its
        // return value.
        assertFalse(validateInventory({ vm.state }, vm.composeViewModel))
        assertEquals(true, vm.state.isError.value?.run)
        val raft = fillInventory(vm, "Raft", "10", "4")
        assertTrue(validateInventory({ vm.state }, vm.composeViewModel))
        vm.composeViewModel.addInventoryItem(raft)
        // The copy with totalNumber 12 still counts as a duplicate of the raft, so duplicates are
        // not judged on the total.
        vm.composeViewModel.addInventoryItem(raft.copy(totalNumber = 12))
        assertEquals("a duplicate is refused", listOf(raft), vm.state.inventoryList.value)
        // Clears the earlier refusal, otherwise the wait below would end at once on the stale
        // error.
        vm.state.isError.value = null
        vm.composeViewModel.onSubmitData()
        waitFor { vm.state.routeToPhotos.value?.run == true || vm.state.isError.value?.run == true }
        assertEquals(true, vm.state.routeToPhotos.value?.run)
        // A saved inventory moves the current page to pricing.
        assertEquals("Pricing Detail", enrolment(sapId)?.currentPage)
        // Only one Raft was saved, so the refused copies never reached the backend.
        val saved = runBlocking { ServiceProviderRepo(app).getInventoryList(sapId) }.response!!.data!!
        assertEquals(listOf("Raft"), saved.map { it.category })
    }

    @Test
    fun inventoryCountThatIsNotAWholeNumberIsRefused() {
        loginVendor()
        val vm = inventoryVM(addService())
        fillInventory(vm, "Raft", "10", "4")
        // Written after filling, because fillInventory would throw parsing 4.5 with toInt.
        vm.state.inventoryGivenNumber.value = "4.5"
        assertFalse(validateInventory({ vm.state }, vm.composeViewModel))
        assertEquals("Please enter a valid number of inventory", vm.state.isError.value?.error)
    }

    @Test
    fun priceRowIsSavedAndADuplicateRefused() {
        loginVendor()
        val sapId = addService()
        addInventory(sapId)
        addPricing(sapId)
        assertEquals("Booking Policy", enrolment(sapId)?.currentPage)
    }

    @Test
    fun bookingPolicyWithSelectOneIsRefusedAndAnOwnPolicySaved() {
        loginVendor()
        val sapId = addService()
        val vm = bookingPolicyVM(sapId)
        // No selects the provider's own policy instead of the default.
        vm.composeViewModel.onRadioButtonClick("No")
        // A minimum time of 3 without a time unit is what gets refused.
        vm.composeViewModel.eventMinTimeChanged("3")
        vm.composeViewModel.onClickContinue(app)
        waitFor { vm.state.isError.value?.run == true }
        // The refusal must not also route onwards.
        assertNotEquals(true, vm.state.routeToCancellationPolicy.value?.run)
        // With the unit set the same values pass; the wait below looks only at the route flag, so
        // the old error does not end it.
        vm.state.timeUnit.value = "Hour"
        vm.composeViewModel.onClickContinue(app)
        waitFor { vm.state.routeToCancellationPolicy.value?.run == true }
        // A saved booking policy moves the current page to cancellation.
        assertEquals("Cancellation Policy", enrolment(sapId)?.currentPage)
    }

    @Test
    fun aWaiverRowLeftBlankAfterWaivingIsTurnedOffIsNotSentAndTheOwnPolicyIsSaved() {
        loginVendor()
        val sapId = addService()
        val vm = CancellationVM(app as MainApplication, UserRepo(app), ServiceProviderRepo(app))
        vm.state.serviceAndProviderId.value = sapId
        vm.composeViewModel.getCancellationPolicy(sapId)
        waitFor { vm.state.cancellationPolicy.value != null }
        // Opts out of the recommended policy, so the provider's own rows are sent.
        vm.state.cancelRecommendedPolicy.value = true
        // The first row's 24 hours becomes the saved fullRefundTime.
        vm.state.cancellationPolicyList.value[0].apply { cancellationEligibleTime.value = "24"; timeUnit.value = "Hour" }
        vm.state.waiveCancellationPolicy.value = true
        vm.composeViewModel.onClickAdd()
        // onClickAdd appends a second, empty row while waiving is on; the wait confirms it.
        waitFor { vm.state.cancellationPolicyList.value.size == 2 }
        // Turning waiving off leaves that blank row in the list.
        vm.state.waiveCancellationPolicy.value = false
        vm.composeViewModel.onClickContinue(app)
        waitFor { vm.state.routeToServiceQuestion.value?.run == true || vm.state.isError.value?.run == true }
        assertEquals(vm.state.isError.value?.error, true, vm.state.routeToServiceQuestion.value?.run)
        val saved = runBlocking { ServiceProviderRepo(app).getDefaultCancellationPolicy(sapId) }.response!!.data!!
        // false confirms the provider's own policy was saved, not the default.
        assertEquals(false, saved.useDefaultPolicy)
        assertEquals(24, saved.cancellationPolicy!!.fullRefundTime)
        // The blank row was not sent, so no extra policy rows were saved.
        assertEquals(0, saved.cancellationPolicy!!.policies!!.size)
    }

    @Test
    fun cancellationPolicyAndServiceQuestionsAreSavedAndOnboardingFinishes() {
        loginVendor()
        val sapId = addService()
        addInventory(sapId)
        addPricing(sapId)
        bookingPolicyVM(sapId).also { vm ->
            vm.composeViewModel.onClickContinue(app)
            waitFor { vm.state.routeToCancellationPolicy.value?.run == true }
        }

        val cancellation = CancellationVM(app as MainApplication, UserRepo(app), ServiceProviderRepo(app))
        cancellation.state.serviceAndProviderId.value = sapId
        cancellation.composeViewModel.getCancellationPolicy(sapId)
        waitFor { cancellation.state.cancellationPolicy.value != null }
        // The loaded default policy is submitted unchanged.
        cancellation.composeViewModel.onClickContinue(app)
        waitFor { cancellation.state.routeToServiceQuestion.value?.run == true }
        assertEquals("Service Question", enrolment(sapId)?.currentPage)

        val questions = ServiceQuestionVM(app as MainApplication, UserRepo(app), ServiceProviderRepo(app))
        questions.state.serviceAndProviderId.value = sapId
        questions.composeViewModel.getServiceQuestionList(sapId)
        // Both the questions and the provider must be loaded before continuing, or the submit
        // would lack them.
        waitFor { questions.state.serviceQuestionAnswer.value.isNotEmpty() && questions.state.serviceProvider.value != null }
        // All answers are still blank, so this continue is refused.
        questions.composeViewModel.onClickContinue(app)
        waitFor { questions.state.isError.value?.run == true }
        // A refused submit must not complete enrolment.
        assertNotEquals(true, enrolment(sapId)?.enrollmentCompleted)

        // Cleared, so the later wait is not confused by the old refusal.
        questions.state.isError.value = null
        questions.state.serviceQuestionAnswer.value.forEach { it.answerOfUser.value!!.answer.value = "Helmets and jackets" }
        // The screen shows only text questions, so an unanswered question of another kind is not asked for.
        questions.state.serviceQuestionAnswer.value.first().apply { inputType.value = "choice"; answerOfUser.value!!.answer.value = "" }
        // Passes although the first question's answer is blank, since its kind is no longer text.
        assertTrue(questions.validateServiceQuestion())
        // The first answer is filled again before sending, so every answer that is sent has text.
        questions.state.serviceQuestionAnswer.value.first().answerOfUser.value!!.answer.value = "Helmets and jackets"
        questions.composeViewModel.onClickContinue(app)
        waitFor { questions.state.isEnrollmentSuccess.value?.run == true }
        // The last step finishes enrolment for this service.
        assertEquals(true, enrolment(sapId)?.enrollmentCompleted)
    }
}

/** Stands for the photo picker's provider: serves the files under cacheDir/picked. */
class PickedPhotos : ContentProvider() {
    /**
     * Must match the authority in the Uri that photo builds.
     */
    companion object { const val AUTHORITY = "tripturbo.test.photos" }
    /**
     * Maps a Uri to cacheDir/picked plus its last path segment; context is set once the provider
     * is attached, so the !! holds only after registration.
     */
    private fun file(uri: Uri) = File(context!!.cacheDir, "picked/" + uri.lastPathSegment)
    override fun onCreate() = true
    /**
     * Returns one row with the display name and the file's size, whatever projection, selection or
     * sort is asked for.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE)).apply { addRow(arrayOf<Any>(uri.lastPathSegment!!, file(uri).length())) }
    /**
     * Always opens read-only, whatever mode is asked for.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
    override fun getType(uri: Uri) = "image/jpeg"
    /**
     * Nothing can be written: insert gives null, and update and delete report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
