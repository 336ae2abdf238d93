package accountmanagement

import androidx.lifecycle.ViewModelProvider

/**
 * The account-management feature's component, built by the application (ComponentProvider): it
 * gives the factory of the settings screen's AccountViewModel.
 */
interface AccountManagementComponent {
    fun viewModelFactory(): ViewModelProvider.Factory
}
