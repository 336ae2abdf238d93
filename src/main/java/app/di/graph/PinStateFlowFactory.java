package app.di.graph;

import pinstate.PinState;

import kotlinx.coroutines.flow.MutableSharedFlow;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes ActivityModule.providePinEvents as the MutableSharedFlow<PinState> binding, which is the type
 * AppComponent.getPinFlow returns.
 */
public final class PinStateFlowFactory implements Factory<MutableSharedFlow<PinState>> {
  private final ActivityModule module;

  public PinStateFlowFactory(ActivityModule module) {
    this.module = module;
  }

  public static PinStateFlowFactory create(ActivityModule module) {
    return new PinStateFlowFactory(module);
  }

  public static MutableSharedFlow<PinState> providePinStateFlow(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePinEvents());
  }

  @Override
  public MutableSharedFlow<PinState> get() {
    return providePinStateFlow(module);
  }
}
