/*
 * Orders enrollment pages by ascending position through compareValues; equal positions return 0,
 * so a stable sort keeps their input order.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import com.fenriria.tripturbo.shared.dto.serviceprovider.EnrollmentPage

internal class EnrollmentPositionComparator : Comparator<EnrollmentPage> {
    override fun compare(o1: EnrollmentPage, o2: EnrollmentPage): Int {
        return compareValues(o1.position, o2.position)
    }
}
