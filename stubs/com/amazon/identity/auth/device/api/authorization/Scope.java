// Stand-in for Login with Amazon's Scope (the SDK is not served): a named permission.
package com.amazon.identity.auth.device.api.authorization;

public interface Scope {
    String getName();
}
