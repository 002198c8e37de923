/*
 * Turns a GeoJSON-style geometry object into a concrete Geometry by reading its "type" member and
 * handing the same JSON object back to the Gson context for the matching class. Only the exact,
 * case-sensitive values "Point" and "Polygon" are recognised.
 */
package com.quadarix.mapssdk;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Objects;

final class GeometryDeserializer implements JsonDeserializer {
    public GeometryDeserializer() {
    }

    @Override
    public final Object deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = element.getAsJsonObject();
        JsonElement typeElement = jsonObject.get("type");
        if (typeElement != null) {
            String typeString = typeElement.getAsString();
            Objects.requireNonNull(typeString);
            if (typeString.equals("Point")) {
                return (Geometry) context.deserialize(jsonObject, Point.class);
            }
            if (typeString.equals("Polygon")) {
                return (Geometry) context.deserialize(jsonObject, PolygonGeometry.class);
            }
        }

        // A missing "type" member or any other value, such as "LineString", yields null rather
        // than an exception.
        return null;
    }
}
