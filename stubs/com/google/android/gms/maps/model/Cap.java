// Stand-in for Google Maps: the end of a line.
package com.google.android.gms.maps.model;

public class Cap {
}
