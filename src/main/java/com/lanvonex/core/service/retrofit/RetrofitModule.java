/*
 * Declares an empty final class with no members or behavior.
 */
package com.lanvonex.core.service.retrofit;

public final class RetrofitModule {}
