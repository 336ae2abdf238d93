package base

/**
 * Marks the host of FragmentHost screens (named among the settings screen's host listeners; no
 * member is called on it).
 */
interface BaseFragmentListener
