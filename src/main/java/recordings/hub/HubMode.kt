/*
 * Hub display modes, as chosen by HubOptions.mode.
 */
package recordings.hub

enum class HubMode {
    NONE,
    EDIT,
    EDIT_AND_SORT,
    SORT
}
