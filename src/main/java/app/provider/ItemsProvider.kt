/*
 * Supplies one ImdbMetadata value as an RxJava Single.
 */
package app.provider

import app.imdb.ImdbMetadata

import io.reactivex.rxjava3.core.Single

interface ItemsProvider {
    fun get(): Single<ImdbMetadata>
}
