/*
 * Pairs a Camera with its id. The static factory returns null for a null camera instead of
 * throwing, so callers must check the result, and the constructor's null check cannot be reached
 * through the factory.
 */
package me.dm7.barcodescanner.core;

import android.hardware.Camera;

import java.util.Objects;

public class c_2 {

    public final Camera a;
    public final int b;

    private c_2(Camera camera, int cameraId) {
        this.a = Objects.requireNonNull(camera, "Camera cannot be null");
        this.b = cameraId;
    }

    public static c_2 getWrapper(Camera camera, int cameraId) {
        if (camera == null) {
            return null;
        }
        return new c_2(camera, cameraId);
    }

}
