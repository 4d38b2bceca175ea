// Stand-in for the ad service: no ads are fetched or drawn. See README.md.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
