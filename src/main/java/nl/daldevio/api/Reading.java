package nl.daldevio.api;

/**
 * Represents a reading from a meter.
 */
public final class Reading {

    private String value;
    /**
     * Both flags are false until they are set.
     */
    private boolean enabled;
    private boolean visible;
    private String label;

    /**
     * Retrieves the value of the reading.
     * 
     * @return the current value, as a string.
     */
    public final String getValue() {
        return value;
    }

    /**
     * Retrieves the value without a unit of measurement or any other text,
     * as a number.
     * 
     * @return the current value, as a number.
     */
    public final double getNumber() {
        // Removes every character except digits and dots, so "12.5 kWh" becomes 12.5. A minus sign
        // is removed too, so the result is never negative. Text with no digits, or with two dots,
        // makes parseDouble throw NumberFormatException.
        String value = this.value.replaceAll("[^.0-9]", "");
        return Double.parseDouble(value);
    }

    /**
     * Sets the value.
     * 
     * @param value the new value of the reading, which is a string since it may
     * include a unit of measurement and text.
     */
    public final void setValue(String value) {
        this.value = value;
    }

    /**
     * Retrieves whether this reading is enabled.
     * @return true if the reading is enabled, else false.
     */
    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Sets whether this reading is enabled.
     * @param enabled true to enable it, false to disable.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Retrieves whether this reading is visible.
     * 
     * @return true if the reading is visible.
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * Sets whether the reading is visible.
     * 
     * @param visible true if the reading should become visible.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    /**
     * Retrieves the label string.
     * @return the label string.
     */
    public final String getLabel() {
        return label;
    }

    /**
     * Sets the label string.
     * @param label the label string.
     */
    public final void setLabel(String label) {
        this.label = label;
    }
}
