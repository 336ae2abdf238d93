package appservice

import javax.inject.Inject

/** The application-scoped app service that the application component exposes (getAppService). */
class AppService @Inject constructor()
