package com.lanvonex.account_management.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Loads the address of the account-management page once; a failure leaves the state at Error.
 */
class AccountViewModel(private val manageUrl: suspend () -> String) : ViewModel() {
    private val state = MutableStateFlow<AccountState>(AccountState.Loading)
    val accountState: StateFlow<AccountState> = state

    init {
        viewModelScope.launch {
            state.value = try {
                AccountState.ManageUrl(manageUrl())
            } catch (e: Exception) {
                AccountState.Error
            }
        }
    }
}
