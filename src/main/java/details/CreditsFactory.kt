package details

import com.lanvonex.core.model.programinfo.Person

/** The people shown on a details page: cast first, then crew, without nameless entries. */
class CreditsFactory {
    fun createCredits(cast: List<Person>, crew: List<Person>): List<Person> =
        (cast + crew).filterNot { it.name.isNullOrBlank() }
}
