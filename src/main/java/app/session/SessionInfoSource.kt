/*
 * Returns the session flags that editorial code needs.
 */
package app.session

import editorial.EditorialSessionFlags

interface SessionInfoSource {
    fun getSessionInfo(): EditorialSessionFlags
}
