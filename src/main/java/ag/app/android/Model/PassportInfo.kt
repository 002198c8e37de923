/*
 * Holds nullable text fields and one nullable Char, each defaulting to null so any subset can be
 * set; only nationality and bottomMRZLine can be reassigned.
 */
package ag.app.android.Model

import kotlinx.serialization.Serializable

/**
 * Keys missing from decoded input fall back to the null defaults.
 */
@Serializable
data class PassportInfo (
    val surname : String? = null,
    val birthDate : String? = null,
    val type : String? = null,
    val countryCode : String? = null,
    val givenName : String? = null,
    var nationality : String? = null,
    val expiryDate : String? = null,
    val sex : Char? = null,
    val passportNo : String? = null,
    val image : String? = null,
    val topMRZLine : String? = null,
    var bottomMRZLine : String? = null

)
