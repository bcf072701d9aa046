package com.syralor.handset;

import com.syralor.handset.provider.RCContentProvider;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import unnamed.CurrencyFormatDatabase;

/**
 * Each test starts as a new app process does on a device: Robolectric keeps the app's static fields
 * from one test to the next, so the process-wide database helpers (the trip store's, the currency
 * formats') are dropped before the test's application is set up, and each opens its database in the
 * test's own files again. Robolectric finds this plugin through
 * META-INF/services/org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin.
 */
public final class FreshProcess implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        if (RCContentProvider.DatabaseHelper.instance != null) {
            RCContentProvider.DatabaseHelper.instance.close();
            RCContentProvider.DatabaseHelper.instance = null;
        }
        if (CurrencyFormatDatabase.db != null) {
            CurrencyFormatDatabase.db.close();
            CurrencyFormatDatabase.db = null;
        }
    }
}
