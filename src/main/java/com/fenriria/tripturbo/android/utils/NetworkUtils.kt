/*
 * Reports whether the active network has Wi-Fi, cellular or Ethernet transport. It returns false
 * when the connectivity service is missing, when the active network has no capabilities, or when
 * none of the three transports is present.
 */
package com.fenriria.tripturbo.android.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkUtils {
    companion object{
        fun hasInternetConnection(context: Context): Boolean {
            val cm =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (cm != null) {
                val networkCapabilities = cm.getNetworkCapabilities(cm.activeNetwork)
                if (networkCapabilities != null) {
                    // Only the transport type is checked, not validated internet access, so a
                    // connected network that cannot reach the internet still yields true.
                    return (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                }
            }
            return false
        }
    }
}
