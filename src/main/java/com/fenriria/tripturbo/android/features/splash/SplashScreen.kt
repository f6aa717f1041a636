/*
 * Shows a white splash screen with a greeting image and a version label, then routes the user to a
 * dashboard activity chosen from the session's user groups and finishes the hosting activity.
 * SplashScreen builds the layout and includes NavigateToHomeScreen, whose effect starts the
 * routing as soon as the screen is composed. goToLoginScreen and navigateToHomeScreen hold the
 * routing itself and differ only for a null session: the first opens LoginActivity, the second
 * opens the customer dashboard.
 */
package com.fenriria.tripturbo.android.features.splash

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.VersionCompo
import com.fenriria.tripturbo.android.extension.getActivity
import com.fenriria.tripturbo.android.features.customer.home.CustomerDashBoardVMActivity
import com.fenriria.tripturbo.android.features.login.LoginActivity
import com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation.BottomNavigationActivity
import com.fenriria.tripturbo.shared.domain.Session
import com.fenriria.tripturbo.shared.domain.UserType

@Composable
fun SplashScreen(
      session: Session?
) = Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
      // The context is read here so that the routing call can start activities and find the
      // activity to finish.
      val context = LocalContext.current
      Column(
            modifier = Modifier
                  .fillMaxSize()
                  .background(colorResource(id = R.color.white)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
      ) {
            GreetingView(R.drawable.splash_screen, R.color.text_color_red_secondary)
            VersionCompo(version = "Version: 2.6 (2023-03-24)")

                  // Because this sits in the composed tree, routing begins on first composition,
                  // so the splash stays visible only until the next activity appears.
                  NavigateToHomeScreen(session, context)

      }
}

@Composable
fun GoToLoginScreen(session: Session?, context: Context) {
      // Keying the effect on Unit runs it once while this composable stays in composition, so
      // recomposition does not start activities again.
      LaunchedEffect(Unit) {
            goToLoginScreen(session, context)
      }
}

@Composable
fun NavigateToHomeScreen(session: Session?, context: Context) {
      LaunchedEffect(Unit) {
            navigateToHomeScreen(session, context)
      }
}

/**
 * A session whose groups contain UserType.Customer.name opens the customer dashboard, and one
 * containing UserType.Vendor.name opens the bottom-navigation screen; a session with neither
 * group, or with a null user, starts nothing.
 */
fun goToLoginScreen(session: Session?, context: Context) {
      if (session != null) {
            if (session.user?.userDetail?.groups?.contains(UserType.Customer.name) == true) {
                  context.startActivity(Intent(context, CustomerDashBoardVMActivity::class.java))
                  // Finishing the splash activity keeps it out of the back stack, so Back does not
                  // return here.
                  context.getActivity()?.finish()
            }
            if (session.user?.userDetail?.groups?.contains(UserType.Vendor.name) == true) {
                  context.startActivity(Intent(context, BottomNavigationActivity::class.java))
                  context.getActivity()?.finish()
            }
      } else {
            context.startActivity(Intent(context, LoginActivity::class.java))
            context.getActivity()?.finish()
      }
}

fun navigateToHomeScreen(session: Session?, context: Context) {
      // Without a session the user also lands on the customer dashboard
      if (session?.user?.userDetail?.groups?.contains(UserType.Customer.name) == true || session==null) {
            context.startActivity(Intent(context, CustomerDashBoardVMActivity::class.java))
            context.getActivity()?.finish()
      }
      // A session whose groups hold only the Vendor name skips the first branch and reaches this
      // one.
      if (session?.user?.userDetail?.groups?.contains(UserType.Vendor.name) == true) {
            context.startActivity(Intent(context, BottomNavigationActivity::class.java))
            context.getActivity()?.finish()
      }
}
