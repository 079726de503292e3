package com.belrevik.sherlock.util.secure;

import com.belrevik.sherlock.model.GameState;

import org.keyczar.exceptions.KeyczarException;
import org.keyczar.interfaces.KeyczarReader;

/**
 * The game data key: one AES key, version 1, whose JSON is GameState.configJson.
 */
public class KeyReader implements KeyczarReader {
    private static final String METADATA = "{\"name\": \"sherlock\", \"purpose\": \"DECRYPT_AND_ENCRYPT\", \"type\": \"AES\","
            + " \"versions\": [{\"versionNumber\": 1, \"status\": \"PRIMARY\", \"exportable\": false}], \"encrypted\": false}";

    @Override
    public String getKey(int version) throws KeyczarException {
        return GameState.getInstance().configJson;
    }

    @Override
    public String getKey() throws KeyczarException {
        return getKey(1);
    }

    @Override
    public String getMetadata() throws KeyczarException {
        return METADATA;
    }
}
