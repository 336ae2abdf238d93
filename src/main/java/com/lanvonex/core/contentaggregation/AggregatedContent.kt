package com.lanvonex.core.contentaggregation

import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus

/** Content connected to a program that is offered elsewhere (a VOD title or another app), and whether it can be watched. */
sealed class AggregatedContent(val type: Type, val availability: Availability) {
    sealed class Type {
        object Vod : Type()
        object App : Type()
    }

    sealed class Availability {
        /** Watchable under [term]. */
        data class Available(val term: Term) : Availability()
        object Unavailable : Availability()
    }
}

class AggregatedMovie(val movie: VodMovie, val status: VodStatus, availability: Availability) :
    AggregatedContent(Type.Vod, availability)

class AggregatedEpisode(val episode: VodEpisode, val status: VodStatus, availability: Availability) :
    AggregatedContent(Type.Vod, availability)

class AggregatedExternal(val content: ExternalContent, availability: Availability) :
    AggregatedContent(Type.App, availability)

/** An app that offers the program; [details] names it. */
class AppContent(val details: Details, availability: Availability) : AggregatedContent(Type.App, availability) {
    data class Details(val externalApp: ExternalContent.App?)
}
