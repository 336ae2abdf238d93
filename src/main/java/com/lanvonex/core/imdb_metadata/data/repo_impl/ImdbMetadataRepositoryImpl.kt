/*
 * Builds IMDb metadata from the datasource's metadata config and keeps the first successfully
 * mapped result in memory. Later get calls return that copy without fetching again.
 */
package com.lanvonex.core.imdb_metadata.data.repo_impl

import datasource.ImdbMetadataDatasource
import app.imdb.ImdbMetadata
import app.provider.ItemsProvider
import io.reactivex.rxjava3.core.Single

class ImdbMetadataRepositoryImpl(
    private val imdbMetadataDatasource: ImdbMetadataDatasource
) : ItemsProvider {

    private var cachedMetadata: ImdbMetadata? = null

    /**
     * The cache is read when get is called, not on subscription, so calls made before the first
     * fetch completes each fetch again.
     */
    override fun get(): Single<ImdbMetadata> =
        cachedMetadata
            ?.let { Single.just(it) }
            ?: imdbMetadataDatasource.getMetadataConfig().map {
                // A missing config or imdbConfig gives metadata with both fields null, and that
                // result is cached too.
                val configDTO = it.config?.imdbConfig
                ImdbMetadata(
                    logoToken = configDTO?.amazonTokenRawUrl,
                    maxRate = configDTO?.maxRating?.toString()
                ).also { metadata ->
                    cachedMetadata = metadata
                }
            }
}
