/*
 * Records the last refresh time from an injected clock. isStale is true once now() exceeds that
 * time by more than 7200000, so after reset (time 0) any now() above 7200000 counts as stale.
 */
package com.lanvonex.mobile.components.guide;

import app.ui.TimeProvider;

public class StaleGuideTracker {
   private final TimeProvider clock;
   private long lastRefreshTime;

   public StaleGuideTracker(TimeProvider timeProvider) {
      this.clock = timeProvider;
   }

   public boolean isStale() {
      return this.clock.now() - this.lastRefreshTime > 7200000L;
   }

   public void reset() {
      this.lastRefreshTime = 0;
   }

   public void update() {
      this.lastRefreshTime = this.clock.now();
   }
}
