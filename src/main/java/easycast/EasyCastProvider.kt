package easycast

/**
 * Implemented by the application, which holds the cast component.
 */
interface EasyCastProvider {
    fun provideEasyCastComponent(): EasyCastComponent
}
