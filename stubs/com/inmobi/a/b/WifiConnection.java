// Ad SDK internals stand-in (InMobi): connected Wi-Fi info.
package com.inmobi.a.b;

public class WifiConnection {
    public long bssid;
    public String ssid;
    public int rssi;
    public int ip;
}
