/*
 * Two attribute ids kept as public, non-final static ints.
 */
package com.lanvonex.core;

public final class AttrIds {
    public static int attrA = 2130772007;
    public static int attrB = 2130772009;
}
