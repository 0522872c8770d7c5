// Stand-in for Google Play services (com.google.android.gms): the obfuscated class SignInClientBuilder
// reads one int from; nothing is known of it but that field.
package com.google.android.gms.signin.internal;

public final class a_2 {
    public static int h;
}
