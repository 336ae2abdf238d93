package recordings

import com.lanvonex.core.service.response.ClientSideFilter
import com.lanvonex.core.service.response.FilterAttribute

/** The filter values chosen for a collection, by filter parameter (e.g. "category_id"). */
class RecordingFilter {
    private val values = LinkedHashMap<String, MutableSet<String>>()

    fun add(filterParam: String, filterValue: String) {
        values.getOrPut(filterParam) { LinkedHashSet() }.add(filterValue)
    }

    fun remove(filterParam: String, filterValue: String) {
        values[filterParam]?.let {
            it.remove(filterValue)
            if (it.isEmpty()) values.remove(filterParam)
        }
    }

    /** Number of chosen values over all parameters. */
    fun count(): Int = values.values.sumOf { it.size }

    /** The chosen values as the backend's client-side filters; unknown parameters keep a null attribute. */
    fun toPredicate(): List<ClientSideFilter> = values.map { (param, chosen) ->
        ClientSideFilter(FilterAttribute.values().firstOrNull { it.name.equals(param, ignoreCase = true) }, chosen.toList())
    }
}
