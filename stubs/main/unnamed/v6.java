// Stand-in for the CameraX PreviewView lambda (kind 21) that re-posts a surface request to the main thread.
package unnamed;

public final class v6 implements Runnable {
    private final ProfileStore view;
    private final bw2 request;
    private final byte kind;

    public v6(ProfileStore view, bw2 request, byte kind) {
        this.view = view;
        this.request = request;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.c(request);
    }
}
