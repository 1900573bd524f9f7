// Stand-in for the ads service's latency params manager: picks a merger per param and merges two tickers' params.
package com.google.android.gms.ads.internal.csi;

import java.util.LinkedHashMap;
import java.util.Map;

public class zzb {
    public zzf zzbp(String key) {
        return new zzf();
    }

    public Map<String, String> zza(Map<String, String> params, Map<String, String> mergedParams) {
        Map<String, String> result = new LinkedHashMap<>(params);
        for (Map.Entry<String, String> entry : mergedParams.entrySet()) {
            result.put(entry.getKey(), zzbp(entry.getKey()).zzg(result.get(entry.getKey()), entry.getValue()));
        }
        return result;
    }
}
