// Stand-in for the ads service's IObjectWrapper: an object handed across the binder boundary.
package com.google.android.gms.dynamic;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
