package com.lanvonex.core.component.hub.vod.movie.details

import app.vod.MovieAction

/**
 * Remembers which action of the movie screen was used last, so the screen can put the focus back
 * on it. An action the new details no longer offer (buy or rent once the movie is owned) falls back
 * to play.
 */
class MovieUiStateProvider {
    private var lastAction = MovieAction.PLAY

    fun track(action: MovieAction) {
        lastAction = action
    }

    fun uiState(): MovieAction = lastAction

    fun update(details: VodMovieDetailsViewState) {
        val offered = when (lastAction) {
            MovieAction.BUY -> details.priceEst != null
            MovieAction.RENT -> details.priceTvod != null
            MovieAction.TRAILER -> details.isTrailerVisible
            else -> true
        }
        if (!offered) lastAction = MovieAction.PLAY
    }
}
