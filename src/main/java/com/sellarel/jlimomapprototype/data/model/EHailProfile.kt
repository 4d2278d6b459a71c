package com.sellarel.jlimomapprototype.data.model

/**
 * A customer's e-hail subsidy as the app keeps it (Medi app); id is null until it is stored.
 */
data class EHailProfile(
    val id: Int?,
    val customerId: Int,
    val aarId: String?,
    val fare: Double,
    val subsidizedRideUsed: Int,
    val maxSubsidizedAmount: Double,
    val subsidizedRideRemain: Int
)
