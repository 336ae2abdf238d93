package com.lanvonex.account_management.viewmodel

/** What the settings screen shows of account management: loading, failed, or the page to open. */
sealed class AccountState {
    object Loading : AccountState()
    object Error : AccountState()
    data class ManageUrl(val url: String) : AccountState()
}
