/*
 * View contract that receives the UUID text to show, which may be null.
 */
package uuid

interface UuidDisplay {

    fun showUuid(uuid: String?)
}
