package com.lanvonex.core.component.player;

/**
 * Only this factory is a shared instance. get() builds a new Player on every call.
 */
public final class PlayerProvider implements dagger.internal.Factory<Player> {
    /**
     * The holder class is initialized on first use, so the instance is created lazily and exactly
     * once.
     */
    private static final class SingletonHolder {
        private static final PlayerProvider INSTANCE = new PlayerProvider();
    }

    public static PlayerProvider getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public Player get() {
        return newInstance();
    }

    public static Player newInstance() {
        return new Player();
    }
}
