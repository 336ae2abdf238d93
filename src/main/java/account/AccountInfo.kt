package account

/**
 * The logged-in user's account: public id, login name, whether the user signed up through SSO,
 * and the restricted-usage limit, reset time and usage so far (-1 when not restricted).
 */
data class AccountInfo(
    val publicId: String,
    val login: String,
    val isNewSsoUser: Boolean,
    val restrictedUsageLimit: Long,
    val restrictedUsageReset: Long,
    val restrictedUsageSoFar: Long,
)
