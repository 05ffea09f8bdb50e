/*
 * Four mystery sets, each tagged with a fixed integer from zero to three.
 */
package com.dalrofen.rosary.utility;

public enum Mystery {

    GAUDIOSI(0),
    DOLOROSI(1),
    GLORIOSI(2),
    LUMINOSI(3);

    public final int value;

    Mystery(int value)
    {
        this.value = value;
    }
}
