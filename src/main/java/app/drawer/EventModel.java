package app.drawer;

/**
 * Target of ScreenInjector.injectEvent: ComponentInjector writes its package-visible fields.
 */
public class EventModel {
}
