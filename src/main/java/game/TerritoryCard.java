package game;

import java.io.Serializable;

/**
 * A territory card. Its type follows the territory's place in TerritoryName, so the 42 cards split
 * into 14 of each type. A joker names no territory and has no type.
 */
public class TerritoryCard implements Serializable {

    private TerritoryName territory;
    private PawnName type;

    public TerritoryCard(TerritoryName territory) {
        this.territory = territory;
        if (territory != null) {
            type = PawnName.values()[territory.ordinal() % PawnName.values().length];
        }
    }

    public boolean isAJoker() {
        return false;
    }

    public TerritoryName getTerritory() {
        return territory;
    }

    public PawnName getType() {
        return type;
    }

    @Override
    public String toString() {
        return "Carte " + territory.getName() + " (" + type + ")";
    }
}
