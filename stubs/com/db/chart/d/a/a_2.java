// Stand-in for the renamed chart library's label position enum (com.db.chart.d.a.a_2).
package com.db.chart.d.a;

public enum a_2 {
    NONE
}
