/*
 * Acts as a client-params data source whose state depends only on the tenant config.
 */
package app.variant.mapping

import clientparams.ClientParamsDataSource
import com.lanvonex.core.DefaultTenantConfig
import variantstate.VariantState

/**
 * Maps settings provided by DefaultTenantConfig to VariantState.
 */
internal class VariantStateMapper(private val variant: DefaultTenantConfig) :
  ClientParamsDataSource {
  /**
   * isNoIpFallback is always false; only Zapp fallback support is read from the config.
   */
  override fun map(): VariantState {
    return VariantState(isNoIpFallback = false, isZappFallbackSupported = variant.supportsZappFallback())
  }
}
