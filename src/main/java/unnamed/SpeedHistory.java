package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The latest speed samples for the chart, oldest first, at most capacity of them. */
public final class SpeedHistory {
    public final int capacity;
    public final ArrayList<SpeedSample> samples = new ArrayList<>();

    public SpeedHistory(int capacity) {
        this.capacity = capacity;
    }

    public void add(SpeedSample sample) {
        samples.add(sample);
        while (samples.size() > capacity) {
            samples.remove(0);
        }
    }

    public List<SpeedSample> snapshot() {
        return new ArrayList<>(samples);
    }
}
