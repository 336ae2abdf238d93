package environment

/**
 * Backend environments a developer can switch to in the settings. Stored by ordinal, so the order
 * must not change; PRODUCTION comes first and is the default. [host] is the environment's ZRS host.
 */
enum class ApiEnvironment(val host: String) {
    PRODUCTION("zrs.tvservice.example"),
    QA("zrs.qa.tvservice.example"),
    STAGING("zrs.staging.tvservice.example"),
    SANDBOX("zrs.sandbox.tvservice.example")
}
