/*
 * Robolectric tests of SecureSPManager round trips: a value written with putEncryptedString comes
 * back from getDecryptedString, even through a second instance over the same application, while
 * the stored preference holds something else. The second test checks that two writes of one
 * plaintext store different strings, and that a preset encoded value written straight into the
 * preferences still decrypts.
 */
package com.syralor.handset.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.syralor.handset.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SecureSPManagerTest {

    @Test
    public void storesValuesEncryptedAndReadsThemBack() {
        Application app = RuntimeEnvironment.getApplication();
        SecureSPManager manager = new SecureSPManager(app);

        manager.putEncryptedString("session", "token-123");

        // Takes the first value in the "rc_preferences" file, so it relies on "session" being the
        // only entry there at this point; that stored form must differ from the plaintext.
        assertNotEquals("token-123", app.getSharedPreferences("rc_preferences", 0).getAll().values().iterator().next());
        assertEquals("token-123", new SecureSPManager(app).getDecryptedString("session"));
        manager.removeValue("session");
        assertNull(manager.getDecryptedString("session"));
        assertEquals("Car Hire", app.getString(R.string.app_name));
    }

    @Test
    public void encryptsEqualValuesDifferentlyAndReadsValuesStoredUnderTheFixedIv() {
        Application app = RuntimeEnvironment.getApplication();
        SecureSPManager manager = new SecureSPManager(app);

        manager.putEncryptedString("first", "token-123");
        manager.putEncryptedString("second", "token-123");

        // Reads the raw strings through the package-visible preferences field; equal plaintexts
        // under two keys must give unequal stored strings.
        assertNotEquals(manager.preferences.getString("first", null), manager.preferences.getString("second", null));
        assertEquals("token-123", manager.getDecryptedString("second"));
        // commit() writes synchronously, so the next read sees this entry; it bypasses
        // putEncryptedString and is judged only by what it decrypts to.
        manager.preferences.edit().putString("older", "s90xThW6Nn6rfePOl6MsCg==").commit();
        assertEquals("token-123", manager.getDecryptedString("older"));
    }
}
