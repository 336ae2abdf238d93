/*
 * Creates UuidPresenter instances that write to the held view and read from a given UuidFactory.
 */
package uuid

import com.lanvonex.core.settings.uuid.UuidView

class UuidPresenterFactory(private val view: UuidView) {
    fun createPresenter(uuidFactory: UuidFactory) = UuidPresenter(uuidFactory, view)
}
