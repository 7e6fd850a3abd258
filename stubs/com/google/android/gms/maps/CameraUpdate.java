// Stand-in for Google Maps: a change of the camera, applied by GoogleMap.moveCamera.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Op {
        CameraPosition apply(CameraPosition camera, int width, int height);
    }

    final Op op;

    CameraUpdate(Op op) {
        this.op = op;
    }
}
