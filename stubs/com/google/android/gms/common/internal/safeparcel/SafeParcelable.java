// Stand-in for the ads service's SafeParcelable: a Parcelable written field by field, with its annotations.
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcelable;

public interface SafeParcelable extends Parcelable {
    @interface Class {
        String creator();
    }

    @interface Constructor {
    }

    @interface Field {
        int id();
    }

    @interface Param {
        int id();
    }
}
