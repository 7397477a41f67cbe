/*
 * Robolectric tests for reading the connected Wi-Fi network into a WifiConnection: the BSSID
 * packed into a long, the SSID and the signal strength. Setup connects a shadow network and
 * switches on every guard the reader checks, so each test can turn off one guard at a time.
 */
package com.inmobi.a.b;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.inmobi.a.ConfigHolder;
import com.inmobi.a.SignalsConfig;
import com.inmobi.commons.a.SdkState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WifiInfoTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The config object is shared process-wide through ConfigHolder, so setup resets every field
     * the tests change.
     */
    private final SignalsConfig.b config = ConfigHolder.getInstance().signalsConfig.a;

    @Before
    public void connect() {
        SdkState.setContext(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        config.l = true;
        config.a = true;
        // With zero flags the SSID is reported and networks ending in _nomap are skipped.
        config.wifiFlags = 0;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:1a:2b:3c:4d:5e");
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-60);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void readsTheConnectedNetworkWithQuotesRemoved() {
        WifiConnection wifi = WifiConnectionReader.read();
        // The six hex pairs of the BSSID pack into one long, with the first pair most significant.
        assertEquals(0x001A2B3C4D5EL, wifi.bssid);
        assertEquals("Home", wifi.ssid);
        assertEquals(-60, wifi.rssi);
        // Flag value 1 drops only the SSID; the read itself still succeeds.
        config.wifiFlags = 1;
        assertNull(WifiConnectionReader.read().ssid);
    }

    @Test
    public void macPartsPackUnsignedAndNonHexGivesZero() {
        // All-ff pairs show that each byte is packed unsigned, since a sign-extended byte would
        // make the result negative.
        assertEquals(0xFFFFFFFFFFFFL, WifiConnectionReader.packMacAddress("ff:ff:ff:ff:ff:ff"));
        // A single non-hex pair makes the whole address pack to 0 instead of throwing.
        assertEquals(0, WifiConnectionReader.packMacAddress("00:1a:zz:3c:4d:5e"));
    }

    @Test
    public void nullWithoutPermissionSwitchOrSdk() {
        // Each guard is turned off alone and then restored, so each null result comes from that
        // one guard.
        config.a = false;
        assertNull(WifiConnectionReader.read());
        config.a = true;
        config.l = false;
        assertNull(WifiConnectionReader.read());
        config.l = true;
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        assertNull(WifiConnectionReader.read());
        SdkState.setContext(null);
        assertNull(WifiConnectionReader.read());
    }

    @Test
    public void noMapNetworksSkippedUnlessFlagBit2() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setSSID("Cafe_nomap");
        // An SSID ending in _nomap makes the whole read null with flags 0, and is kept once the
        // flags are 2.
        assertNull(WifiConnectionReader.read());
        config.wifiFlags = 2;
        assertEquals("Cafe_nomap", WifiConnectionReader.read().ssid);
    }
}
