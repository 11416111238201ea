package encoding;

import java.io.IOException;

/**
 * Every add returns a MapWriter, so entries can be chained in one expression.
 */
public interface MapWriter {
    /**
     * Adds int entry in the map.
     */
    MapWriter add(String key, int value) throws IOException, EncodeException;

    /**
     * Adds long entry in the map.
     */
    MapWriter add(String key, long value) throws IOException, EncodeException;

    /**
     * Adds custom object with key on map.
     */
    MapWriter add(String key, Object value) throws IOException, EncodeException;
}
