package com.calnedor.meshvizxlm.meshextracted.data;

/**
 * Thrown when a statistic (mean, min, max...) is asked of a data set that holds no value.
 * Unchecked.
 */
public class MeEmptyDataSetException extends RuntimeException {

    public MeEmptyDataSetException(String message) {
        super(message);
    }
}
