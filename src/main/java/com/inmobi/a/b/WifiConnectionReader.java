/*
 * Reads the current Wi-Fi connection into a WifiConnection record, but only when the SDK is
 * initialized, ACCESS_WIFI_STATE is granted and two signals-config switches are on. The public
 * read() checks those conditions, then decodes the config's wifiFlags: bit 1 set hides the SSID,
 * and bit 2 clear skips networks whose SSID ends in "_nomap". The private read() asks WifiManager
 * for the connection, packs the BSSID into a long, strips surrounding quotes from the SSID and
 * copies RSSI and IP address. Failures are sent to ErrorReporter rather than thrown.
 */
package com.inmobi.a.b;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.inmobi.a.ConfigHolder;
import com.inmobi.a.SignalsConfig;
import com.inmobi.commons.a.SdkState;
import com.inmobi.commons.core.a.ErrorReporter;
import com.inmobi.commons.core.e.ErrorEvent;
import com.inmobi.commons.core.utilities.Permissions;

public final class WifiConnectionReader {
    // Packs a colon-separated MAC address into a long; 0 when a part is not hexadecimal.
    static long packMacAddress(String macAddress) {
        String[] parts = macAddress.split("\\:");
        byte[] bytes = new byte[6];
        for (int i = 0; i < 6; i++) {
            try {
                bytes[i] = (byte) Integer.parseInt(parts[i], 16);
            } catch (NumberFormatException ex) {
                return 0;
            }
        }
        // Packs big-endian: for 00:1a:2b:3c:4d:5e, bytes[0] lands in bits 40-47 and bytes[5] in
        // bits 0-7, giving 0x001A2B3C4D5E. The & 255 undoes the sign extension of bytes above
        // 0x7f.
        return ((long) (bytes[5] & 255))
                | (((long) (bytes[4] & 255)) << 8)
                | (((long) (bytes[3] & 255)) << 16)
                | (((long) (bytes[2] & 255)) << 24)
                | (((long) (bytes[1] & 255)) << 32)
                | (((long) (bytes[0] & 255)) << 40);
    }

    public static WifiConnection read() {
        boolean enabled = false;
        boolean permitted = SdkState.isInitialized()
                && Permissions.isGranted(SdkState.getContext(), "signals", Manifest.permission.ACCESS_WIFI_STATE);
        if (permitted) {
            SignalsConfig.b config = ConfigHolder.getInstance().signalsConfig.a;
            if (config.l && config.a) {
                enabled = true;
            }
        }
        if (!enabled) {
            return null;
        }
        int flags = ConfigHolder.getInstance().signalsConfig.a.wifiFlags;
        // Example: wifiFlags 3 keeps "_nomap" networks and hides the SSID, while wifiFlags 0 skips
        // them and keeps the SSID.
        return read(skipsNoMap(flags), hasFlag(flags, 1));
    }

    private static WifiConnection read(boolean skipNoMap, boolean hideSsid) {
        WifiConnection connection = null;
        Context context = SdkState.getContext();
        if (context == null) {
            return null;
        }
        try {
            WifiInfo connectionInfo = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
            if (connectionInfo != null) {
                String bssid = connectionInfo.getBSSID();
                String ssid = connectionInfo.getSSID();
                // Without a BSSID there is nothing to report, so no record is built.
                if (bssid == null || isSkipped(skipNoMap, ssid)) {
                    return null;
                }
                connection = new WifiConnection();
                connection.bssid = packMacAddress(bssid);
                String ssidName;
                // The SSID may be reported wrapped in double quotes
                if (ssid != null && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssidName = ssid.substring(1, ssid.length() - 1);
                } else {
                    ssidName = ssid;
                }
                connection.ssid = hideSsid ? null : ssidName;
                connection.rssi = connectionInfo.getRssi();
                connection.ip = connectionInfo.getIpAddress();
                return connection;
            }
            return null;
        } catch (Exception ex) {
            ErrorReporter.getInstance().report(new ErrorEvent(ex));
            // connection is still null unless the failure came after the record was created, in
            // which case the partly filled record is returned.
            return connection;
        }
    }

    static boolean skipsNoMap(int flags) {
        return !hasFlag(flags, 2);
    }

    static boolean hasFlag(int flags, int mask) {
        // Every bit of mask must be set, not just one: hasFlag(1, 3) is false.
        return (flags & mask) == mask;
    }

    // True when "_nomap" networks are to be skipped and this SSID carries that suffix, before or inside
    // the quotes the SSID may be reported in
    static boolean isSkipped(boolean skipNoMap, String ssid) {
        return skipNoMap && ssid != null && (ssid.endsWith("_nomap") || ssid.endsWith("_nomap\""));
    }
}
