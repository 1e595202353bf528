package game;

import java.io.Serializable;
import java.util.ArrayList;

public class SabotTerritoryCard implements Serializable {

    private ArrayList<TerritoryCard> cards;

    /**
     * The deck holds one card per TerritoryName plus two jokers and is shuffled once here.
     */
    public SabotTerritoryCard() {

        cards = new ArrayList<>();

        for (TerritoryName tn : TerritoryName.values()) {

            TerritoryCard card = new TerritoryCard(tn);
            cards.add(card);
        }
        Joker j1 = new Joker();
        Joker j2 = new Joker();
        cards.add(j1);
        cards.add(j2);
        mix();
    }

    /**
     * permute two elements of the deck
     *
     * @param i
     * @param j
     */
    private void permute(int i, int j) {
        TerritoryCard cardi = cards.get(i);
        cards.remove(i);
        TerritoryCard cardj = cards.get(j);
        cards.remove(j);
        cards.add(j, cardi);
        cards.add(i, cardj);
    }

    /**
     * mix the cards by doing 1000 random permutations
     */
    private void mix() {
        for (int k = 0; k < 1000; k++) {
            // With n cards the indices fall in 0..n-2, so get(j) stays in range after permute
            // removes one card.
            int value1 = (int) Math.floor((getLength() - 1) * Math.random());
            int value2 = (int) Math.floor((getLength() - 1) * Math.random());
            permute(value1, value2);
        }


    }

    /**
     * return the first territory card in the game.
     *
     * @return a territorycard class object.
     */
    public TerritoryCard draw() {
        // Cards are taken from the front; an empty deck makes get(0) throw
        // IndexOutOfBoundsException.
        TerritoryCard firstCard = cards.get(0);
        cards.remove(cards.get(0));
        return firstCard;
    }

    /**
     * this methode add a deck of cards into the sabot
     *
     * @param cards
     */
    public void addCards(CardGame cards) {
        // Returned cards go to the bottom of the deck without reshuffling.
        for (int i = 0; i < cards.size(); i++)
            this.cards.add(cards.get(i));
    }

    public ArrayList<TerritoryCard> getCards() {
        return cards;
    }

    /**
     * return the lenght of the SabotTerritoryCard
     *
     * @return a integer.
     */
    public int getLength() {
        return cards.size();

    }
}//SabotTerritoryCard
