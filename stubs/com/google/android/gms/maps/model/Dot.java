// Stand-in for Google Maps: a dot in a line pattern.
package com.google.android.gms.maps.model;

public final class Dot extends PatternItem {
}
