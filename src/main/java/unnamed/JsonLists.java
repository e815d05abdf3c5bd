package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public final class JsonLists {
    private JsonLists() {
    }

    /** The strings of a JSON array; a missing (null) array gives an empty list. */
    public static List<String> toStringList(JSONArray array) throws JSONException {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }
}
