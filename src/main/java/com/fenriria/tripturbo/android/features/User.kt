/*
 * Holds a user's refresh and access strings with nested name and location details; every property
 * is nullable, mutable and defaults to null.
 */
package com.fenriria.tripturbo.android.features

data class User(
    var refresh: String? = null,
    var access: String? = null,
    var userDetails: UserDetails? = null) {

    data class UserDetails(
        var username: String? = null,
        var firstName: String? = null,
        var lastName: String? = null,
        var profile: Profile? = null) {

        /**
         * Nested two levels deep, so outside code names it User.UserDetails.Profile.
         */
        data class Profile(
            var province: String? = null,
            var district: String? = null,
            var palika: String? = null)
    }
}
