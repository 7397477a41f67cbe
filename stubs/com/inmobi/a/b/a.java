// Ad SDK internals stand-in (InMobi): connected Wi-Fi info.
package com.inmobi.a.b;

public class a {
    public long a;
    public String b;
    public int c;
    public int d;
}
