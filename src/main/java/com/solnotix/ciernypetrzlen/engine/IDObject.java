package com.solnotix.ciernypetrzlen.engine;

import com.solnotix.ciernypetrzlen.util.HandlerID;

/**
 * Base of every object of the game that is told apart by its unique id, handed out by {@link HandlerID}.
 */
public abstract class IDObject {

    /**
     * Unique id of the object.
     */
    private final Long id = HandlerID.getId();

    /**
     * Get the unique id of the object.
     */
    public Long getId() {
        return id;
    }
}
