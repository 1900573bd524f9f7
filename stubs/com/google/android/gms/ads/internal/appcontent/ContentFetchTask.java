// Stand-in for the ads service's app content fetch task (content fetching is off on this host).
package com.google.android.gms.ads.internal.appcontent;

public class ContentFetchTask {
}
