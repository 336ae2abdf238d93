package app.di.graph;

import com.lanvonex.pin.data.PinState;

import kotlinx.coroutines.flow.t_2;
import N9.e;
import N9.h_2;

/**
 * Exposes ActivityModule.providePinEvents as the t_2<PinState> binding, which is the type
 * AppComponent.getPinFlow returns.
 */
public final class PinStateFlowFactory implements e<t_2<PinState>> {
  private final ActivityModule module;

  public PinStateFlowFactory(ActivityModule module) {
    this.module = module;
  }

  public static PinStateFlowFactory create(ActivityModule module) {
    return new PinStateFlowFactory(module);
  }

  public static t_2<PinState> providePinStateFlow(ActivityModule instance) {
    return h_2.e(instance.providePinEvents());
  }

  @Override
  public t_2<PinState> get() {
    return providePinStateFlow(module);
  }
}
