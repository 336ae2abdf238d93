/*
 * Declares a final class with no declared fields, constructors or methods.
 */
package com.lanvonex.core.dagger.application;

public final class EmptyModuleN {
}
