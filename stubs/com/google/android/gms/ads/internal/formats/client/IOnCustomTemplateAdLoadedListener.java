// Stand-in for the ads service's IOnCustomTemplateAdLoadedListener interface.
package com.google.android.gms.ads.internal.formats.client;

import android.os.IInterface;

public interface IOnCustomTemplateAdLoadedListener extends IInterface {
}
