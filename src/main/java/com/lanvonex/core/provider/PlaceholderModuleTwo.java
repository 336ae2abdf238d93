/*
 * Empty final class with no fields, constructors or methods.
 */
package com.lanvonex.core.provider;

public final class PlaceholderModuleTwo {
}
