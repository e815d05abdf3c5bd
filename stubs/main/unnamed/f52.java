package unnamed;

/** Stand-in for CameraX's PreviewTransformation (type only here): how the camera frame maps onto the view. */
public final class f52 {
}
