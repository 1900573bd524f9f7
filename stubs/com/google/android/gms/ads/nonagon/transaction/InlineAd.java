// Stand-in for the ads service's inline ad of an ad configuration ("ad": {"ad_html", "ad_base_url"}).
package com.google.android.gms.ads.nonagon.transaction;

import android.util.JsonReader;
import java.io.IOException;

public final class InlineAd {
    public final String html;
    public final String baseUrl;

    InlineAd(JsonReader reader) throws IOException {
        String html = null;
        String baseUrl = null;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if ("ad_html".equals(name)) {
                html = reader.nextString();
            } else if ("ad_base_url".equals(name)) {
                baseUrl = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        this.html = html;
        this.baseUrl = baseUrl;
    }
}
