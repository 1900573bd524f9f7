/*
 * Holds one ad size as a width, a height and a fluid-height flag, and parses a JSON array of such
 * size objects into a list.
 */
package com.google.android.gms.ads.nonagon.transaction;

import android.util.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AdDimensions {
    public final int width;

    public final int height;

    public final boolean isFluidHeight;

    public AdDimensions(int width, int height, boolean isFluidHeight) {
        this.width = width;
        this.height = height;
        this.isFluidHeight = isFluidHeight;
    }

    /**
     * Expects an array of objects, and each object yields one entry. Any missing key leaves width
     * or height at 0 and isFluidHeight false, and unknown keys are skipped. For example,
     * [{"width":320,"height":50}] gives one 320 by 50 entry that is not fluid, and [] gives an
     * empty, mutable ArrayList.
     */
    static List<AdDimensions> parseDimensionsList(JsonReader reader)
            throws IllegalStateException, IOException, NumberFormatException {
        ArrayList<AdDimensions> arrayList = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext()) {
            reader.beginObject();
            int width = 0;
            int height = 0;
            boolean isFluidHeight = false;

            while (reader.hasNext()) {
                String name = reader.nextName();
                if ("width".equals(name)) {
                    width = reader.nextInt();
                } else if ("height".equals(name)) {
                    height = reader.nextInt();
                } else if ("is_fluid_height".equals(name)) {
                    isFluidHeight = reader.nextBoolean();
                } else {
                    reader.skipValue();
                }
            }

            reader.endObject();
            arrayList.add(new AdDimensions(width, height, isFluidHeight));
        }
        reader.endArray();

        return arrayList;
    }
}
