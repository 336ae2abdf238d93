/*
 * Shared boxed Boolean constants.
 */
package com.lanvonex.core;

public final class BooleanConstants {
    public static final Boolean TRUE_VALUE = Boolean.TRUE;
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
    /**
     * Initialized after FALSE_VALUE in textual order, so it is never null and is the same object
     * as FALSE_VALUE.
     */
    public static final Boolean DEFAULT_VALUE = BooleanConstants.FALSE_VALUE;
}
