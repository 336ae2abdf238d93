package timeformat

/**
 * Formats time values for the player; PlayerModule provides [TimeFormatterImpl] under this type.
 */
interface TimeFormatter
