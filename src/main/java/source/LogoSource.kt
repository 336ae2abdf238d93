package source

/**
 * An item that a LogoProvider can give a logo for.
 */
interface LogoSource
