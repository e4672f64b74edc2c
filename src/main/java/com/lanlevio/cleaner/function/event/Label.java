package com.lanlevio.cleaner.function.event;

/**
 * Holds a single text label.
 */
public class Label {

    /** Tag text */
    public String label;

    /**
     * Stores the given text as is, and null is accepted.
     */
    public Label(String label) {
        this.label = label;
    }
}
