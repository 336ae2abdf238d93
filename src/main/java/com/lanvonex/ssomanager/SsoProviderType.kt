/*
 * Keys the provider map in SsoManager, which holds one entry per constant.
 */
package com.lanvonex.ssomanager

enum class SsoProviderType {
    Amazon,
    Google,
    Facebook,
    GoogleOneTap,
}
