/*
 * Dagger factory with no dependencies whose get() builds a new StreamInfoViewStateFactory on every
 * call; the factory itself is a lazily created singleton held in a nested holder class.
 */
package com.lanvonex.core.component.player;

public final class PlayerProvider implements dagger.internal.Factory<StreamInfoViewStateFactory> {
    private static final class SingletonHolder {
        private static final PlayerProvider INSTANCE = new PlayerProvider();
    }

    public static PlayerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public StreamInfoViewStateFactory get() {
        return newInstance();
    }

    public static StreamInfoViewStateFactory newInstance() {
        return new StreamInfoViewStateFactory();
    }
}
