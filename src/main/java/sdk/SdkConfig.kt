package sdk

/**
 * Settings of the session manager; [isDebug] logs every session change.
 */
class SdkConfig(val isDebug: Boolean)
