package app.provider

import app.imdb.ImdbMetadata

import ta.y_2

interface ItemsProvider {
    fun get(): y_2<ImdbMetadata>
}
