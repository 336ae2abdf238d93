package environment

/**
 * Supplies the environment used until the user picks another one in the settings.
 */
class EnvironmentDefaults {
    fun getDefault(): ApiEnvironment = ApiEnvironment.PRODUCTION
}
