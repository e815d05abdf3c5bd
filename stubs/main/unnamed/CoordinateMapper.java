// Stand-in for Compose's OffsetMapping (not served here): original text offsets to shown ones.
package unnamed;

public interface CoordinateMapper {
    int map(int offset);
}
