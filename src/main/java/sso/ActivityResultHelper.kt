/*
 * Helpers for routing activity results. One bundles three request codes into a list. One turns
 * such a list into a Predicate that passes only listed codes, and a null code never matches. One
 * creates a new PublishSubject for each call.
 */
package sso

import androidx.core.util.Predicate
import io.reactivex.rxjava3.subjects.PublishSubject
import app.sso.ActivityResult

class ActivityResultHelper {

    private fun containsRequestCode(listOfRequestCode: List<Int>, integer: Int?) =
        listOfRequestCode.contains(integer)

    fun requestCodes(first: Int, second: Int, third: Int): List<Int> = listOf(first, second, third)

    fun requestCodeFilter(listOfRequestCode: List<Int>): Predicate<Int> =
        Predicate { integer -> containsRequestCode(listOfRequestCode, integer) }

    fun createResultSubject(): PublishSubject<ActivityResult> = PublishSubject.create()
}
