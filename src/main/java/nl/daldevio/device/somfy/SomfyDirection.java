/*
 * Maps each movement direction to the lower-case word used in request URLs and, through toCommand,
 * to the BlindCommand constant with the same name.
 */
package nl.daldevio.device.somfy;

import nl.daldevio.device.BlindCommand;

/**
 * Direction a Somfy device is moved in.
 */
public enum SomfyDirection {
    Up("up"), Down("down"), Stop("stop");

    private final String value;

    SomfyDirection(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public final BlindCommand toCommand() {

        // valueOf throws IllegalArgumentException if BlindCommand has no constant named Up, Down
        // or Stop.
        return BlindCommand.valueOf(name());

    }

}
