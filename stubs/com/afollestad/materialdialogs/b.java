// Stand-in for the renamed dialog library's button action enum (com.afollestad.materialdialogs.b).
package com.afollestad.materialdialogs;

public enum b {
    POSITIVE,
    NEGATIVE
}
