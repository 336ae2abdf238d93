/*
 * Wraps one ZSessionManager in two session data sources, one typed as SessionInfoSource and one as
 * LpvrSessionDataSource, and builds a new instance on each call.
 */
package app.di

import app.session.SessionInfoProvider
import app.session.SessionInfoSource
import lpvr.LpvrSessionDataSource
import lpvr.LpvrSessionDataSourceImpl
import session.ZSessionManager

class SessionDataSourceModule {

  fun createEditorialSessionDataSource(zSessionManager: ZSessionManager): SessionInfoSource {
    return SessionInfoProvider(zSessionManager)
  }

  fun createLpvrSessionDataSource(zSessionManager: ZSessionManager): LpvrSessionDataSource {
    return LpvrSessionDataSourceImpl(zSessionManager)
  }
}
