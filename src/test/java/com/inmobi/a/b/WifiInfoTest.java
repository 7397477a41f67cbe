package com.inmobi.a.b;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.inmobi.a.o;
import com.inmobi.a.p;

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
    private final p.b config = o.a().a_3.a;

    @Before
    public void connect() {
        com.inmobi.commons.a.a.a(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        config.l = true;
        config.a = true;
        config.j = 0;
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID("00:1a:2b:3c:4d:5e");
        shadowOf(info).setSSID("Home");
        shadowOf(info).setRssi(-60);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }

    @Test
    public void readsTheConnectedNetworkWithQuotesRemoved() {
        a wifi = b.a();
        assertEquals(0x001A2B3C4D5EL, wifi.a);
        assertEquals("Home", wifi.b);
        assertEquals(-60, wifi.c);
        config.j = 1;
        assertNull(b.a().b);
    }

    @Test
    public void macPartsPackUnsignedAndNonHexGivesZero() {
        assertEquals(0xFFFFFFFFFFFFL, b.a("ff:ff:ff:ff:ff:ff"));
        assertEquals(0, b.a("00:1a:zz:3c:4d:5e"));
    }

    @Test
    public void nullWithoutPermissionSwitchOrSdk() {
        config.a = false;
        assertNull(b.a());
        config.a = true;
        config.l = false;
        assertNull(b.a());
        config.l = true;
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_WIFI_STATE);
        assertNull(b.a());
        com.inmobi.commons.a.a.a(null);
        assertNull(b.a());
    }

    @Test
    public void noMapNetworksSkippedUnlessFlagBit2() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi.getConnectionInfo()).setSSID("Cafe_nomap");
        assertNull(b.a());
        config.j = 2;
        assertEquals("Cafe_nomap", b.a().b);
    }
}
