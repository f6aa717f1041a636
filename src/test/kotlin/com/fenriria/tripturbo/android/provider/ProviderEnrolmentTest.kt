/*
 * Takes a vendor through enrolment steps 1 to 3 by setting each step's view-model state and firing
 * its submit or continue event. Afterwards it reads hasCompany, hasPayment and hasQuestion from
 * the enrolment status. setUp registers PickedPhotos under provider.test.photos. It serves the
 * JPEG files that picked writes, so the business step can read its document URIs as it would read
 * picker results. newProvider registers, verifies and logs in a fresh vendor. The questions test
 * instead uses the seeded vendor.
 */
package com.fenriria.tripturbo.android.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo.BusinessScreenVM
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.generalquestion.GeneralQuestionVM
import com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.PaymentVM
import com.fenriria.tripturbo.repo.ServiceProviderRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.Municipality
import com.fenriria.tripturbo.shared.dto.Province
import com.fenriria.tripturbo.shared.dto.Wallet
import com.fenriria.tripturbo.shared.dto.serviceprovider.Bank
import com.fenriria.tripturbo.shared.dto.RegistrationRequest
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.URL

/** Enrolment steps 1-3: company, payout accounts and general questions, through their view models. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class ProviderEnrolmentTest {
    /**
     * This is set in every setUp by ProviderTestSupport.
     */
    private lateinit var app: MainApplication

    /** The system photo picker's answer: content URIs of picked images, with their display names. */
    class PickedPhotos : ContentProvider() {
        /**
         * Nothing needs preparing, because every file is resolved on demand from the URI.
         */
        override fun onCreate() = true
        /**
         * A URI's last segment names a file in the same picked directory that picked writes into
         * (the parent of cacheDir), so a URI and its file match by name.
         */
        private fun file(uri: Uri) = File(context!!.cacheDir.parentFile, "picked/" + uri.lastPathSegment)
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        /**
         * The file opens read-only; a name that picked never wrote throws FileNotFoundException.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * Every URI reports image/jpeg, whatever its name.
         */
        override fun getType(uri: Uri) = "image/jpeg"
        /**
         * Inserts return null, and deletes and updates change nothing and report 0 rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * Writes a real 8 by 8 JPEG at quality 90 under the given name and returns a content URI whose
     * last segment is that name, which is how file() finds it again.
     */
    private fun picked(name: String): Uri {
        // mkdirs creates the picked directory on the first call; later calls find it already
        // there.
        val file = File(app.cacheDir.parentFile, "picked/$name").apply { parentFile!!.mkdirs() }
        file.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.parse("content://provider.test.photos/$name")
    }

    @Before
    fun setUp() {
        app = ProviderTestSupport.setUp()
        // The provider must be registered before any URI from picked is read, and its authority
        // matches those URIs.
        Robolectric.setupContentProvider(PickedPhotos::class.java, "provider.test.photos")
        // Robolectric's MimeTypeMap starts without mappings, so jpg is added so that lookups by
        // the .jpg extension of the picked names give image/jpeg.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpg", "image/jpeg")
    }

    /** A new provider: registered as a Vendor, phone verified, logged in. */
    private fun newProvider(email: String) {
        // Registers as Vendor, reads the OTP from the backend's test endpoint, verifies it for the
        // new user's id and then logs in with the same password.
        val repo = UserRepo(app)
        val user = runBlocking {
            repo.sendRegistrationRequestNew(RegistrationRequest().apply {
                this.email = email; password = "Pass@12345"; passwordConfirm = "Pass@12345"; firstName = "Gita"
                lastName = "Lama"; mobileNumber = "9861234567"; role = "Vendor"; nationality = "Nepal"
            })
        }.response!!.data!!
        // The OTP is looked up by the same email used as the username.
        val otp = JSONObject(ProviderTestSupport.testGet("__test__/otp/?username=$email")).getString("otp")
        // The verification answer is not checked; the login that follows relies on it having
        // passed.
        runBlocking { repo.sendOTPVerificationRequest(user.id!!.toLong(), otp) }
        ProviderTestSupport.logIn(app, email, "Pass@12345")
    }

    /**
     * The !! chain fails the test at once if the status cannot be read.
     */
    private fun status() = runBlocking { ServiceProviderRepo(app).getEnrollmentStatus() }.response!!.data!!

    @Test
    fun theCompanyIsCreatedWithItsDocumentsAndTheStatusMovesToStep2() {
        newProvider("gita.lama@example.com")
        assertEquals(false, status().hasCompany)
        val vm = BusinessScreenVM(app, UserRepo(app), ServiceProviderRepo(app))
        vm.state.apply {
            companyName.value = "Lama Treks"; wardNo.value = "7"
            businessProvince.value = Province(id = 3, scode = 3, name = "Bagmati")
            businessDistrict.value = District(gid = 1, dcode = 27, scode = 3, name = "Kathmandu")
            businessMunicipality.value = Municipality(id = 1, dcode = 27, gapaNapa = "Kathmandu")
            businessRegistrationId.value = "REG-77"; businessPanId.value = "609999999"
            fullName.value = "Gita Lama"; address.value = "Boudha"; mobileNumber.value = "9861234567"; citizenshipNumber.value = "27-01-77-1"
            businessCertificateUri.value = picked("certificate.jpg"); businessPanUri.value = picked("pan.jpg")
            citizenshipFrontUri.value = picked("front.jpg"); citizenshipBackUri.value = picked("back.jpg")
        }
        vm.composeViewModel.eventOnSubmit()
        // The wait ends on either the route or an error, so a failed submit stops the wait and the
        // next assertion shows its message.
        ProviderTestSupport.waitUntil("the payment step") { vm.state.routeToPayment.value?.run == true || vm.state.isError.value?.run == true }
        assertEquals(null, vm.state.isError.value?.error)
        assertEquals(true, status().hasCompany)
        assertEquals(false, status().hasPayment)
        // Its documents are served as they were uploaded.
        val company = runBlocking { ServiceProviderRepo(app).getServiceProviderInfo() }.response!!.data!!
        // The bytes of the file recorded in businessPanFileInfo must equal the bytes downloaded
        // from the company's panFile URL.
        assertArrayEquals(File(vm.state.businessPanFileInfo.value!!.path!!).readBytes(), URL(company.panFile).readBytes())
    }

    @Test
    fun aSecondBankOfTheSamePriorityIsRefusedAndTheAccountsAreSaved() {
        newProvider("gita.lama@example.com")
        val vm = PaymentVM(app, UserRepo(app), ServiceProviderRepo(app))
        vm.composeViewModel.addBankDetail(Bank(priority = "1", accountHolderName = "Gita Lama", accountNumber = 111, bankName = "Nabil Bank"))
        // A second bank with the same priority "1" is refused with a toast, so the list keeps only
        // account 111.
        vm.composeViewModel.addBankDetail(Bank(priority = "1", accountHolderName = "Gita Lama", accountNumber = 222, bankName = "Everest Bank"))
        // The text keeps the two spaces exactly as the view model shows it.
        assertEquals("This Priority  already added", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(111L), vm.state.bankList.value!!.map { it.accountNumber })
        // The wallet's priority 2 differs from the bank's priority 1, so it is accepted.
        vm.composeViewModel.addWalletDetail(Wallet(priority = "2", walletHolderName = "Gita Lama", walletId = 9861234567, walletName = "1"))

        vm.composeViewModel.eventOnSubmit()
        // As in the company step, an error also ends the wait, so its message can be checked next.
        ProviderTestSupport.waitUntil("the general questions step") { vm.state.routeToServiceAndInventory.value?.run == true || vm.state.isError.value?.run == true }
        assertEquals(null, vm.state.isError.value?.error)
        assertEquals(true, status().hasPayment)
    }

    @Test
    fun theGeneralQuestionsAreAnsweredAndTheStatusMovesToTheServicesStep() {
        // The seeded vendor is used here rather than a newly registered one.
        ProviderTestSupport.logIn(app, "vendor@example.com", "Vendor@123")
        val vm = GeneralQuestionVM(app, UserRepo(app), ServiceProviderRepo(app))
        vm.composeViewModel.getGeneralQuestionList()
        ProviderTestSupport.waitUntil("the questions") { vm.state.generalQuestionAnswer.value.isNotEmpty() }

        // Continuing with no answers is refused with "Please fill all the answers.", and
        // hasQuestion stays false.
        vm.composeViewModel.onClickContinue(app)
        ProviderTestSupport.waitUntil("the refusal") { vm.state.isError.value?.run == true }
        assertEquals("Please fill all the answers.", vm.state.isError.value?.error)
        assertEquals(false, status().hasQuestion)

        // Each question gets a distinct answer: "Answer 0", "Answer 1" and so on by index.
        vm.state.generalQuestionAnswer.value.forEachIndexed { i, q -> q.answerOfUser.value!!.answer.value = "Answer $i" }
        vm.composeViewModel.onClickContinue(app)
        // The second continue must reach the services step, and hasQuestion turns true.
        ProviderTestSupport.waitUntil("the services step") { vm.state.routeToServiceAndInventory.value?.run == true }
        assertEquals(true, status().hasQuestion)
    }
}
