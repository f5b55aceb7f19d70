/*
 * Checks that syncing settings for the signed-in user stores the service phone in preferences. It
 * also checks that each of the user's saved addresses is written to the POI table with types 2, 3
 * and 4.
 */
package com.valvavo.ucarselfdrive.manager;

import android.database.Cursor;

import com.android.applibrary.db.DbConstants;
import com.android.applibrary.db.DbManager;
import com.android.applibrary.utils.PreferenceUtils;
import com.valvavo.ucarselfdrive.TestSupport;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class UserSettingsManagerTest extends TestSupport.AppTestCase {

    @Test
    public void syncStoresTheServicePhoneAndEachSavedAddress() {
        TestSupport.signIn();
        UserSettingsManager.getInstance().syncUserSettings();
        // The test takes the stored phone as the sign that the sync has finished, and reads the
        // table right after.
        TestSupport.waitFor(() -> PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "service_phone", null) != null);

        assertEquals("400-800-1234", PreferenceUtils.getString(RuntimeEnvironment.getApplication(), "service_phone", null));
        Cursor cursor = DbManager.getInstance(RuntimeEnvironment.getApplication()).getReadableDatabase().query(DbConstants.POI_TABLE_NAME,
                new String[]{DbConstants.POI_TYPE, DbConstants.POI_ADDRESS, DbConstants.POI_LAT, DbConstants.POI_LON}, null, null, null, null, DbConstants.POI_TYPE);
        // Each entry gives a POI type, the user's backend field holding its address text, then
        // latitude and longitude.
        String[][] expected = {{"2", "commonAddress", "39.98", "116.31"}, {"3", "homeAddress", "39.99", "116.48"}, {"4", "companyAddress", "39.94", "116.43"}};
        assertEquals(expected.length, cursor.getCount());
        for (String[] row : expected) {
            assertTrue(cursor.moveToNext());
            assertEquals(row[0], cursor.getString(0));
            assertEquals(TestSupport.BACKEND.user(TestSupport.USER_ID).get(row[1]).getAsString(), cursor.getString(1));
            // Coordinates are compared as doubles within 1e-9 rather than as text.
            assertEquals(Double.parseDouble(row[2]), cursor.getDouble(2), 1e-9);
            assertEquals(Double.parseDouble(row[3]), cursor.getDouble(3), 1e-9);
        }
        cursor.close();
    }
}
