/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package com.lanvonex.core.dagger.application;

public final class AppModuleStub {}
