package timeformat

/** The default [TimeFormatter] that PlayerModule provides. */
class TimeFormatterImpl : TimeFormatter
