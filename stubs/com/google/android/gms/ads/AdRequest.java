// Stand-in for the ads client library's AdRequest (a request the publisher builds; no options are read here).
package com.google.android.gms.ads;

public class AdRequest {
}
