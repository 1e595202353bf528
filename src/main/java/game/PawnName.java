/*
 * Three pawn kinds, each holding a fixed int value returned by getValue: 1, 5 and 10.
 */
package game;

import java.io.Serializable;

// representing the different name of pawns
public enum PawnName implements Serializable {
    Infanterie(1),
    Cavalerie(5),
    Artillerie(10),
    ;

    private int value;

    PawnName(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

}
