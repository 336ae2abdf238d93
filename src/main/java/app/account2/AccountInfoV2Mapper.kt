/*
 * Copies six fields of an AccountInfoV2 in order into AccountInfo and drops the rest.
 */
package app.account2

import account.AccountInfo

class AccountInfoV2Mapper {
    /**
     * A null publicId or login becomes an empty string.
     */
    fun map(accountInfoV2: AccountInfoV2) =
        AccountInfo(
            accountInfoV2.publicId.orEmpty(),
            accountInfoV2.login.orEmpty(),
            accountInfoV2.newSsoUser,
            accountInfoV2.restrictedUsageLimit,
            accountInfoV2.restrictedUsageReset,
            accountInfoV2.restrictedUsageSoFar
        )
}
