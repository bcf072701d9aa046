/*
 * Turns an HTTP response body into a typed value with a Gson type adapter. The text is parsed from
 * the body's character stream, and the whole document must be consumed.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class GsonResponseConverter<T> implements BodyConverter {
    public final TypeAdapter<T> adapter;
    public final Gson gson;

    public GsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public final Object convert(Object value) throws IOException {
        ResponseBody responseBody = (ResponseBody) value;
        JsonReader jsonReader = this.gson.newJsonReader(responseBody.charStream());
        try {
            T read = this.adapter.read(jsonReader);
            // Trailing content after the first value, such as a second object, is rejected with
            // JsonIOException instead of being ignored.
            if (jsonReader.peek() == JsonToken.END_DOCUMENT) {
                return read;
            }
            throw new JsonIOException("JSON document was not fully consumed.");
        } finally {
            // The body is closed on every path, including parse failures and the not-consumed
            // error.
            responseBody.close();
        }
    }
}
