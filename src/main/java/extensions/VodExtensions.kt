package extensions

import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodCredit
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.programinfo.Person
import vodstatus.isPurchased

/** Every name of every credit as a person in that credit's role, in the backend's order. */
fun List<VodCredit>?.buildCredits(): List<Person> =
    orEmpty().flatMap { credit -> credit.names.orEmpty().map { Person(it, credit.role, null) } }

/** The credits in one line, e.g. "director: A; cast: B, C"; null when there are none. */
fun VodSeries.buildCreditsSummary(): String? =
    credits.orEmpty().filter { !it.names.isNullOrEmpty() }
        .joinToString("; ") { credit -> listOfNotNull(credit.role, credit.names!!.joinToString(", ")).joinToString(": ") }
        .ifEmpty { null }

/** A list of languages as one text: "de, en". */
fun List<String>.buildString(): String = joinToString(", ")

/** Nothing owned: no status, or not (or no longer) ordered. */
fun VodStatus?.isNone(): Boolean = !isPurchased()
