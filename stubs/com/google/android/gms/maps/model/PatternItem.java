// Stand-in for Google Maps: one element of a line pattern.
package com.google.android.gms.maps.model;

public class PatternItem {
}
