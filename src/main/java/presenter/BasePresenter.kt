package presenter

import com.lanvonex.core.LifecycleDelegate

/**
 * Base of the presenters: holds the attached view between attachView and detachView.
 */
abstract class BasePresenter<V> : LifecycleDelegate {

    var view: V? = null

    open fun attachView(view: V) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun onDestroy() {
        destroy()
    }

    open fun destroy() {
        detachView()
    }
}
