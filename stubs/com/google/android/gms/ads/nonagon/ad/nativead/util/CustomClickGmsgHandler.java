// Stand-in for the ads service's custom click message handler (type only: no custom template job here).
package com.google.android.gms.ads.nonagon.ad.nativead.util;

public class CustomClickGmsgHandler {
}
