/*
 * A TerritoryCard built with no territory whose isAJoker override always answers true.
 */
package game;

public class Joker extends TerritoryCard {

    public Joker() {
        super(null);
    }

    @Override
    public boolean isAJoker() {
        return true;
    }

    @Override
    public String toString() {
        return "Carte Joker";
    }
}
