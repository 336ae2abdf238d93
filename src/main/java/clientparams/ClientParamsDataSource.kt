package clientparams

import variantstate.VariantState

/**
 * Supplies the client's variant state, which feature flags may depend on.
 */
interface ClientParamsDataSource {
    fun map(): VariantState
}
