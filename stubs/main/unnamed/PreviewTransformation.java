// Stand-in for CameraX's PreviewTransformation (type only here): how the camera frame maps onto the view.
package unnamed;

public final class PreviewTransformation {
}
