package config

import javax.inject.Inject

/** Application-scoped configuration holder, exposed by the application component (configComponent). */
class ConfigComponent @Inject constructor()
