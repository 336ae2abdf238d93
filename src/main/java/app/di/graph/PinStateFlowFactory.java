/*
 * Each get() calls providePinEvents on the held ActivityModule again and throws
 * NullPointerException if it returns null; emitters and collectors see the same flow only if the
 * module returns the same object each time, which this factory does not enforce.
 */
package app.di.graph;

import pin.PinEvent;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes ActivityModule.providePinEvents as the MutableSharedFlow<PinEvent> binding, which is the type
 * AppComponent.getPinFlow returns.
 */
public final class PinStateFlowFactory implements Factory<MutableSharedFlow<PinEvent>> {
  private final ActivityModule module;

  public PinStateFlowFactory(ActivityModule module) {
    this.module = module;
  }

  public static PinStateFlowFactory create(ActivityModule module) {
    return new PinStateFlowFactory(module);
  }

  public static MutableSharedFlow<PinEvent> providePinStateFlow(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePinEvents());
  }

  @Override
  public MutableSharedFlow<PinEvent> get() {
    return providePinStateFlow(module);
  }
}
