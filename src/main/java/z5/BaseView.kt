package z5

/** A screen a presenter talks to; presenters skip updates while it is not added. */
interface BaseView {
    fun isViewAdded(): Boolean = true

    /** A view that drives its presenter itself keeps it here; others ignore it. */
    fun bindPresenter(presenter: Any) {}
}
