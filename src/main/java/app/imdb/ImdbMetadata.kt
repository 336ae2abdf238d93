/*
 * Value object holding two nullable strings, compared and copied by value.
 */
package app.imdb

data class ImdbMetadata(
    val logoToken: String?,
    val maxRate: String?,
)
