/*
 * Defines two public static acr fields, each made by acr.a from a "gms:common:stats" key and the
 * Integer 100.
 */
package com.google.android.gms.common.a;

import com.google.android.gms.b.acr;

public final class b {
    public static acr a = com.google.android.gms.b.acr.a("gms:common:stats:max_num_of_events", Integer.valueOf(100));
    public static acr b = com.google.android.gms.b.acr.a("gms:common:stats:max_chunk_size", Integer.valueOf(100));
}
