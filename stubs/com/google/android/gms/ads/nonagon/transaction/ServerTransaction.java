// Stand-in for the ads service's server transaction: the ad server's response ({"ad_configs": [...], "common": {"gws_query_id"}}).
package com.google.android.gms.ads.nonagon.transaction;

import android.util.JsonReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONException;

public class ServerTransaction {
    public final Response response;

    public ServerTransaction(Response response) {
        this.response = response;
    }

    public static final class Response {
        public final List<AdConfiguration> adConfigurations;
        public final CommonConfiguration commonConfiguration;

        public Response(JsonReader reader) throws IOException, JSONException {
            List<AdConfiguration> configurations = Collections.emptyList();
            CommonConfiguration common = new CommonConfiguration("");
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("ad_configs".equals(name)) {
                    configurations = new ArrayList<>();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        configurations.add(new AdConfiguration(reader));
                    }
                    reader.endArray();
                } else if ("common".equals(name)) {
                    String gwsQueryId = "";
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if ("gws_query_id".equals(reader.nextName())) {
                            gwsQueryId = reader.nextString();
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    common = new CommonConfiguration(gwsQueryId);
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
            this.adConfigurations = configurations;
            this.commonConfiguration = common;
        }
    }

    public static final class CommonConfiguration {
        public final String gwsQueryId;

        public CommonConfiguration(String gwsQueryId) {
            this.gwsQueryId = gwsQueryId;
        }
    }
}
