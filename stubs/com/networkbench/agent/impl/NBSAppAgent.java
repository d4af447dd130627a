// Stand-in for NetworkBench (Tingyun) APM's NBSAppAgent. The licence key is checked by a licence
// server that can't be had here: the check always refuses, so the agent never starts.
package com.networkbench.agent.impl;

import android.content.Context;
import android.util.Log;

public class NBSAppAgent {
    private final String licenseKey;

    private NBSAppAgent(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public static NBSAppAgent setLicenseKey(String licenseKey) {
        return new NBSAppAgent(licenseKey);
    }

    public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
        return this;
    }

    public void start(Context context) {
        Log.w("NBSAppAgent", "licence key " + licenseKey + " refused; agent not started");
    }
}
