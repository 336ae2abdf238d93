// Stand-in for the Cast framework's SessionProvider (the framework needs Google Play services, which
// this host lacks): a provider of other kinds of session; the app adds none.
package com.google.android.gms.cast.framework;

public abstract class SessionProvider {
}
