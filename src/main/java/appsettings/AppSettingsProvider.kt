package appsettings

import javax.inject.Inject

/** Application-scoped access to the app settings, exposed by the application component (appSettings). */
class AppSettingsProvider @Inject constructor()
