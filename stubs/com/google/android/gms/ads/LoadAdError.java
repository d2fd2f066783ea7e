/* Stand-in for the mobile ads SDK, which is not served here and is not rebuilt: a failed load. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
