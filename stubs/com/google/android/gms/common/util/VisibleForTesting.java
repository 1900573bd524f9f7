// Stand-in for the ads service's VisibleForTesting annotation.
package com.google.android.gms.common.util;

public @interface VisibleForTesting {
}
