// Stand-in for the Cast SDK's LaunchOptions (the Cast framework needs Google Play services, which
// this host lacks): how the receiver app is launched; the stand-in receiver only keeps them.
package com.google.android.gms.cast;

public class LaunchOptions {
    private boolean relaunchIfRunning;

    public static class Builder {
        private final LaunchOptions options = new LaunchOptions();

        public Builder setRelaunchIfRunning(boolean relaunch) { options.relaunchIfRunning = relaunch; return this; }
        public LaunchOptions build() { return options; }
    }
}
