package details

import com.lanvonex.core.model.VodCredit
import com.lanvonex.core.model.programinfo.Person

/** The people shown on a details page: cast first, then crew, without nameless entries. */
class CreditsFactory {
    fun createCredits(cast: List<Person>, crew: List<Person>): List<Person> =
        (cast + crew).filterNot { it.name.isNullOrBlank() }

    /** A VOD title's credits name the people per role: one person per name, with that role. */
    fun createPersons(credits: List<VodCredit>?): List<Person> =
        credits.orEmpty().flatMap { credit -> credit.names.orEmpty().map { Person(it, credit.role, null) } }
}
