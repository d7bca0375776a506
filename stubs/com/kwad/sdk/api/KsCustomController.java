// Stand-in for the Kuaishou ad SDK (com.kwad.sdk), which no registry serves: loads no ad; only the members this app calls.
package com.kwad.sdk.api;

/** Privacy switches the app hands to the SDK; the stand-in collects nothing either way. */
public abstract class KsCustomController {
    public boolean canReadLocation() {
        return false;
    }

    public boolean canUsePhoneState() {
        return false;
    }

    public String getImei() {
        return null;
    }

    public String getOaid() {
        return null;
    }

    public boolean canUseNetworkState() {
        return false;
    }

    public boolean canReadInstalledPackages() {
        return false;
    }

    public boolean canUseOaid() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }
}
