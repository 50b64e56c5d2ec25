// Stand-in for Play services' AdRequest and its Builder: they carry nothing, since no ad is fetched.
package com.google.android.gms.ads;

public final class AdRequest {
    public AdRequest(Builder builder, Object unused) {
    }

    public static final class Builder {
    }
}
