package unnamed;

/** The current transfer rates for the speed panel; active is false while nothing flows. */
public final class SpeedSample {
    public final boolean active;
    public final double download;
    public final double upload;

    public SpeedSample(boolean active, double download, double upload) {
        this.active = active;
        this.download = download;
        this.upload = upload;
    }
}
