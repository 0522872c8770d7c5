// Stand-in for Google Play services (com.google.android.gms): only the type SignInClientBuilder names.
package com.google.android.gms.common.internal;

public final class ClientSettings {
}
