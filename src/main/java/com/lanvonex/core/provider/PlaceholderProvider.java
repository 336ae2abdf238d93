/*
 * Holds only a static method, noop, whose body does nothing.
 */
package com.lanvonex.core.provider;

public final class PlaceholderProvider {
  public static void noop() {
  }
}
