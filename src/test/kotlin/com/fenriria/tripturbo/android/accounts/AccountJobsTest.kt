/*
 * Drives the account jobs (login, Google and Facebook sign-in, remember-me, registration with OTP,
 * forgotten and changed passwords, deletion) through the real activities and view models against a
 * local test backend. Each test starts with backend data wiped through a test-only route and the
 * app's singletons reset. Tests then set view-model state or click Compose nodes found in the
 * semantics tree. Replies arrive asynchronously, so outcomes are polled with waitUntil, and the
 * main looper is idled around each click. Most tests check the stored session, and direct UserRepo
 * logins confirm what the server now accepts.
 */
package com.fenriria.tripturbo.android.accounts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import com.fenriria.tripturbo.AppSingletons
import com.fenriria.tripturbo.PrefManager
import com.fenriria.tripturbo.SessionManager
import com.fenriria.tripturbo.TestBackend
import com.fenriria.tripturbo.screen
import com.fenriria.tripturbo.tap
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.common.ActivityFrom
import com.fenriria.tripturbo.android.features.common.changepassword.ChangePasswordActivity
import com.fenriria.tripturbo.android.features.common.changepassword.ChangePasswordVM
import com.fenriria.tripturbo.android.features.common.forgotpassword.ForgotPasswordActivity
import com.fenriria.tripturbo.android.features.common.forgotpassword.ForgotPasswordVM
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.features.customer.registration.CustomerRegistrationActivity
import com.fenriria.tripturbo.android.features.customer.registration.CustomerRegistrationScreenVM
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.utils.LogoutUtils
import com.fenriria.tripturbo.repo.CustomerRepo
import com.fenriria.tripturbo.repo.UserRepo
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.dto.LogInRequest
import com.fenriria.tripturbo.shared.dto.RegistrationRequest
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shows
import com.fenriria.tripturbo.waitFor
import com.facebook.FacebookActivity
import com.facebook.internal.FacebookInitProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.HttpURLConnection
import java.net.URL

/** The account jobs from their screens, through the app's view models, repos and network classes, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
class AccountJobsTest {
    /**
     * Set in setUp from MainApplication.instance, which exists because the class-level Config
     * makes Robolectric create MainApplication.
     */
    private lateinit var app: MainApplication

    @Before
    fun setUp() {
        // The backend must be running before resetBackend, because the reset request goes to
        // TestBackend.url.
        TestBackend.start()
        AppSingletons.reset()
        resetBackend()
        app = MainApplication.instance!!
        // Android creates the manifest's content providers before the app starts; Robolectric leaves them to the test.
        // This one (the Facebook SDK's own) initialises the SDK that the login screen's Facebook button needs.
        Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.fenriria.tripturbo.android.FacebookInitProvider")
        // The app asks for a wifi, cellular or ethernet transport before each call.
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Adding the wifi transport alone meets that check. The capabilities are bound to
        // whichever network the shadow reports as active.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * The backend is also wiped after each test, so the next test finds no new users, OTPs or
     * changed passwords.
     */
    @After
    fun tearDown() = resetBackend()

    @Test
    fun customerLogsInAndTheSessionHoldsTokenAndGroupsThenTheDashboardOpens() {
        val login = loginAs("customer@example.com", "Customer@123")
        // Login completes on a background call, so the test polls for the session instead of
        // reading it straight after the click.
        waitUntil { session() != null }
        val session = session()!!
        assertNotNull(session.user?.accessToken)
        assertEquals(listOf("Customer"), session.user?.userDetail?.groups)
        // peekNextStartedActivity leaves the intent in the queue, so the nextStartedActivity read
        // below still returns it.
        waitUntil { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(
            "com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity",
            shadowOf(login).nextStartedActivity.component?.className
        )
    }

    @Test
    fun wrongPasswordShowsTheServersMessage() {
        val login = loginAs("customer@example.com", "not-the-password")
        // isError holds a ScreenState whose run flag turns true once an error is shown. Its error
        // text here is the server's own wording.
        waitUntil { login.loginVM.state.isError.value?.run == true }
        assertEquals("No active account found with the given credentials.", login.loginVM.state.isError.value?.error)
        assertNull(session())
    }

    @Test
    fun emptyPasswordIsRefusedBeforeAnyRequest() {
        val login = loginAs("customer@example.com", "")
        waitUntil { login.loginVM.state.isError.value?.run == true }
        // The expected text is the app's own string resource, not a server reply, so this check is
        // made in the app.
        assertEquals(app.getString(R.string.please_enter_password), login.loginVM.state.isError.value?.error)
    }

    @Test
    fun googleButtonStartsTheSdksSignIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, "Continue with Google")
        // Only the hand-off to Play services' sign-in activity is checked; no sign-in takes place.
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", started.intent.component?.className)
    }

    @Test
    fun facebookButtonOpensTheSdksLoginWhoseCancelReturnsToTheLogin() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        click(login, "Continue with Facebook")
        val started = shadowOf(login).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, started.intent.component?.className)
        // Started for a result, as Android starts it: the SDK's login page can't be reached here; Back cancels it.
        val controller = Robolectric.buildActivity(FacebookActivity::class.java, started.intent)
        // A calling activity is set before setup, so FacebookActivity runs as if the login had
        // started it for a result.
        shadowOf(controller.get()).setCallingActivity(login.componentName)
        val facebook = controller.setup().get()
        idle()
        // Back is pressed through the dispatcher, the path the system's Back takes. It must finish
        // the activity with RESULT_CANCELED.
        facebook.onBackPressedDispatcher.onBackPressed()
        assertTrue(facebook.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(facebook).resultCode)
        // receiveResult passes the cancel result and its intent to the login's result handling,
        // and the idle after it lets that handling run.
        shadowOf(login).receiveResult(started.intent, shadowOf(facebook).resultCode, shadowOf(facebook).resultIntent)
        idle()
        assertTrue(!login.isFinishing && session() == null)
    }

    @Test
    fun rememberMeFillsTheFieldsAgainNextTime() {
        // With rememberMe on, a successful login also keeps the username and password for the next
        // login screen.
        val login = loginAs("customer@example.com", "Customer@123", rememberMe = true)
        waitUntil { session() != null }
        login.finish()

        val again = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The fields fill after the screen starts, so the test waits for a non-empty username
        // before reading all three.
        waitUntil { again.loginVM.state.userName.value.isNotEmpty() }
        assertEquals("customer@example.com", again.loginVM.state.userName.value)
        assertEquals("Customer@123", again.loginVM.state.password.value)
        assertTrue(again.loginVM.state.rememberMe.value)
    }

    @Test
    fun registrationShowsTheFirstFailingCheck() {
        // Only the first name and password are set. The error is the last name's, so that check
        // runs before the checks on the other empty fields.
        val (activity, vm) = registration()
        vm.state.firstName.value = "Sita"
        vm.state.password.value = "Secret@123"
        click(activity, "Create an account")
        waitUntil { vm.state.isError.value?.run == true }
        assertEquals(app.getString(R.string.please_enter_lastname), vm.state.isError.value?.error)

        vm.state.lastName.value = "Rai"
        // A five-digit number is refused as not valid. With the last name now filled, the mobile
        // check is the next one to fail.
        vm.state.mobileNumber.value = "98000"
        click(activity, "Create an account")
        // isError's run flag is still true from the first click, so this wait keys on the new
        // message instead.
        waitUntil { vm.state.isError.value?.error == app.getString(R.string.please_enter_valid_mobileno) }
    }

    @Test
    fun registeredNepaliCustomerVerifiesTheOtpTheBackendSentThenGoesToLogin() {
        val (activity, vm) = registration()
        vm.state.firstName.value = "Sita"
        vm.state.lastName.value = "Rai"
        vm.state.mobileNumber.value = "9800000001"
        vm.state.email.value = "sita@example.com"
        vm.state.password.value = "Secret@123"
        vm.state.confirmPassword.value = "Secret@123"
        vm.state.isAcceptTermsAndCondition.value = true
        click(activity, "Create an account")
        // Registration has succeeded once the mobile-verification dialog is up and the server's
        // user id has replaced 0.
        waitUntil { vm.state.showMobileVerificationDialog.value?.run == true && vm.state.userId.value != 0L }

        // What the OTP dialog's verify button sends.
        vm.composeViewModel.eventOnVerifyOTP(lastOtp("sita@example.com"))
        // The OTP was read from the backend's test route for this email, so verification should
        // succeed and carry the server's message.
        waitUntil { vm.state.isOTPVerificationSuccess.value?.run == true }
        assertEquals("Mobile number verified successfully.", vm.state.isOTPVerificationSuccess.value?.response?.message)

        // A direct repo login then shows that the server now marks the phone as verified.
        val user = runBlocking { UserRepo(app).sendLoginRequest(LogInRequest().apply { username = "sita@example.com"; password = "Secret@123" }) }
        assertEquals(true, user.response?.data?.userDetail?.phoneVerified)
    }

    @Test
    fun phoneOtpResentAtLoginIsVerifiedForTheSameUserAndNumber() {
        // The user is registered straight through UserRepo, and the email is marked verified
        // through the backend's test route. The login on screen can then show the phone
        // verification dialog.
        runBlocking { UserRepo(app).sendRegistrationRequestNew(RegistrationRequest().apply {
            role = "Customer"; email = "sita@example.com"; mobileNumber = "9800000009"; nationality = "Nepal"
            firstName = "Sita"; lastName = "Rai"; password = "Secret@123"; passwordConfirm = "Secret@123"
        }) }
        http("GET", "__test__/verify-email?email=sita@example.com")
        val login = loginAs("sita@example.com", "Secret@123")
        waitUntil { login.loginVM.state.showVerificationDialog.value?.run == true }
        // The first dialog state is kept so the resend can be detected by identity below.
        val first = login.loginVM.state.showVerificationDialog.value
        tap("Resend OTP")
        // !== compares references, so a new dialog state counts as a change even if it holds equal
        // values.
        waitUntil { login.loginVM.state.showVerificationDialog.value !== first }
        val resent = login.loginVM.state.showVerificationDialog.value

        // The OTP is typed through the SetText action of the field tagged text-input, the same
        // path a user's typing takes, before Verify is tapped.
        screen().first { it.config.getOrNull(SemanticsProperties.TestTag) == "text-input" }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(lastOtp("sita@example.com")))
        tap("Verify")
        waitUntil { login.loginVM.state.isOTPVerificationSuccess.value?.run == true }
        // The resent dialog must still target the number given at registration.
        assertEquals("9800000009", resent?.mobile)
    }

    @Test
    fun forgotPasswordResetsItWithTheMailedOtpAndTheNewPasswordLogsIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The forgot-password event goes to the view model directly with the account's email,
        // without any dialog.
        login.loginVM.composeViewModel.eventOnForgotPassword("customer@example.com")
        // The wait needs the run flag to be exactly false; a null state keeps it waiting.
        waitUntil { login.loginVM.state.isOtpForgotPassword.value?.run == false }
        val started = shadowOf(login).nextStartedActivity
        assertEquals(ForgotPasswordActivity::class.java.name, started.component?.className)

        // The reset screen is built from the exact intent the login started, so it gets the same
        // extras.
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java, started).setup().get()
        // ViewModelProvider on the activity returns the instance scoped to that activity's store,
        // which is the one its screen reads.
        val vm = ViewModelProvider(forgot)[ForgotPasswordVM::class.java]
        vm.state.otp.value = lastOtp("customer@example.com")
        vm.state.password.value = "Changed@456"
        vm.state.conformPassword.value = "Changed@456"
        click(forgot, app.getString(R.string.submit))
        waitUntil { vm.state.onChangePassword.value?.run == true }

        // Two direct logins confirm the change on the server: the new password works and the old
        // one is refused.
        assertEquals(AppResult.Status.SUCCESS, repoLogin("customer@example.com", "Changed@456").status)
        assertEquals(AppResult.Status.ERROR, repoLogin("customer@example.com", "Customer@123").status)
    }

    @Test
    fun passwordChangedFromTheAccountTabLogsOutAndTheNewOneLogsIn() {
        // A session is stored directly, so the dashboard opens already logged in.
        persistLogin("customer@example.com", "Customer@123")
        val dashboard = Robolectric.buildActivity(CustomerDashBoardVMActivity::class.java).setup().get()
        tap("Account")
        // Polls until the Account tab has composed its change-password entry.
        waitFor("the account tab") { shows(app.getString(R.string.change_password)) }
        tap(app.getString(R.string.change_password))
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(ChangePasswordActivity::class.java.name, started.component?.className)
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java, started).setup().get()
        val vm = ViewModelProvider(activity)[ChangePasswordVM::class.java]
        vm.state.currentPassword.value = "Customer@123"
        vm.state.newPassword.value = "Changed@456"
        vm.state.rePassword.value = "Changed@456"
        // Saving a new password is expected to log out. The session is cleared and the login
        // screen is started.
        click(activity, app.getString(R.string.save))
        waitUntil { session() == null }
        assertEquals(LoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        loginAs("customer@example.com", "Changed@456")
        waitUntil { session() != null }
        assertEquals(AppResult.Status.ERROR, repoLogin("customer@example.com", "Customer@123").status)
    }

    @Test
    fun changePasswordRefusesAnEmptyOldPassword() {
        persistLogin("customer@example.com", "Customer@123")
        val activity = Robolectric.buildActivity(ChangePasswordActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[ChangePasswordVM::class.java]
        // Save is clicked with every field empty. The first error is the old password's, and the
        // stored session stays.
        click(activity, app.getString(R.string.save))
        waitUntil { vm.state.isError.value?.run == true }
        assertEquals(app.getString(R.string.invalid_old_password), vm.state.isError.value?.error)
        assertNotNull(session())
    }

    @Test
    fun deletedAccountLogsOutAndCannotLogInAgain() {
        persistLogin("customer@example.com", "Customer@123")
        // The delete request is sent with the account's password while the persisted session is in
        // place.
        val deleted = runBlocking { CustomerRepo(app).sendUserDeleteRequest("Customer@123") }
        assertEquals(AppResult.Status.SUCCESS, deleted.status)
        LogoutUtils.logout(app)
        assertNull(session())
        assertEquals(AppResult.Status.ERROR, repoLogin("customer@example.com", "Customer@123").status)
    }

    // --- helpers ---

    private fun loginAs(username: String, password: String, rememberMe: Boolean = false): LoginActivity {
        // Opens a new login screen, sets its fields through the view-model state and clicks the
        // SignIn button. Callers wait for the outcome themselves.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Idling first lets the first composition and any queued start-up work finish before the
        // fields are set.
        idle()
        login.loginVM.state.userName.value = username
        login.loginVM.state.password.value = password
        login.loginVM.state.rememberMe.value = rememberMe
        click(login, "SignIn")
        return login
    }

    /**
     * Returns the registration screen with its activity-scoped view model, the same instance the
     * screen uses, after the first composition has run.
     */
    private fun registration(): Pair<CustomerRegistrationActivity, CustomerRegistrationScreenVM> {
        val intent = Intent(app, CustomerRegistrationActivity::class.java).putExtra("activityFrom", ActivityFrom.NOTHING)
        val activity = Robolectric.buildActivity(CustomerRegistrationActivity::class.java, intent).setup().get()
        idle()
        return activity to ViewModelProvider(activity)[CustomerRegistrationScreenVM::class.java]
    }

    /**
     * Null when the manager can't be created or no session is stored. Most tests poll this to see
     * whether a login or logout took effect.
     */
    private fun session(): Session? = SessionManager.createManager(app)?.findOne()

    /**
     * Logs in through UserRepo directly, without the screens. runBlocking waits on the test thread
     * for the suspend call.
     */
    private fun repoLogin(username: String, password: String) = runBlocking {
        UserRepo(app).sendLoginRequest(LogInRequest().apply { this.username = username; this.password = password })
    }

    /**
     * Stores a new server login as the active session, as the app does after a login. The !! fails
     * the test at once if the login is refused.
     */
    private fun persistLogin(username: String, password: String) {
        val user = repoLogin(username, password).response!!.data!!
        PrefManager.createManager(app)!!.sessionManager.persist(Session().apply { this.user = user; isSessionActive = true })
    }

    /**
     * Reads the backend's test-only OTP route for the email and takes the digits after the otp
     * key. The pattern expects one space after the colon, and the !! fails when no OTP matches.
     */
    private fun lastOtp(email: String): String =
        Regex("\"otp\": \"(\\d+)\"").find(http("GET", "__test__/otp?email=$email"))!!.groupValues[1]

    /**
     * Wipes the backend's data through its test-only route.
     */
    private fun resetBackend() {
        http("POST", "__test__/reset")
    }

    /**
     * Sends a bare request to a path under TestBackend.url and returns the body. HttpURLConnection
     * throws on error statuses when the stream is read, so a failed call fails the test.
     */
    private fun http(method: String, path: String): String {
        val c = URL(TestBackend.url + path).openConnection() as HttpURLConnection
        c.requestMethod = method
        return c.inputStream.bufferedReader().use { it.readText() }
    }

    /**
     * Runs every task already due on the main looper without moving its clock ahead.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitUntil(condition: () -> Boolean) = waitFor("the app's answer", condition)

    /** Clicks the (merged) node that shows this text and has a click action; the last such node when asked. */
    private fun click(activity: Activity, text: String, last: Boolean = false) {
        // Idling first makes the semantics tree reflect the latest state before it is searched.
        idle()
        // A node matches only when one of its texts equals the given text exactly. Because the
        // merged tree is searched, a button's label counts as the button's own text.
        val nodes = clickable(activity.window.decorView).filter { n ->
            n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }
        // first() and last() throw when nothing matches, which fails the test before any click is
        // made.
        val node = if (last) nodes.last() else nodes.first()
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * Walks the view tree depth first. In each Compose host it collects the clickable semantics
     * nodes in tree order, the order click relies on for first and last.
     */
    private fun clickable(view: View): List<SemanticsNode> {
        if (view is ViewRootForTest) {
            val out = mutableListOf<SemanticsNode>()
            fun collect(node: SemanticsNode) {
                if (node.config.contains(SemanticsActions.OnClick)) out += node
                node.children.forEach { collect(it) }
            }
            // rootSemanticsNode is the merged tree, where child texts are folded into their
            // clickable parent.
            collect(view.semanticsOwner.rootSemanticsNode)
            return out
        }
        if (view is ViewGroup) return (0 until view.childCount).flatMap { clickable(view.getChildAt(it)) }
        return emptyList()
    }
}
