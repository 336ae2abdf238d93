/*
 * Wraps a DefaultTenantConfig as an IabStore and declares no members of its own.
 */
package app.variant

import androidx.compose.runtime.internal.StabilityInferred

import com.lanvonex.core.DefaultTenantConfig

import store.IabStore

@StabilityInferred(parameters = 1)
class VariantHolder(private val variant: DefaultTenantConfig) : IabStore
