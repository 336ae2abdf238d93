package environment

/**
 * Backend environments a developer can switch to in the settings. Stored by ordinal, so the order
 * must not change; PRODUCTION comes first and is the default.
 */
enum class ApiEnvironment {
    PRODUCTION,
    QA,
    STAGING,
    SANDBOX
}
