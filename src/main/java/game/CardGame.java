package game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A set of territory cards: a player's hand, or the cards chosen for a trade.
 */
public class CardGame implements Serializable {

    private ArrayList<TerritoryCard> cards;

    public CardGame() {
        cards = new ArrayList<>();
    }

    public CardGame(ArrayList<TerritoryCard> cards) {
        this.cards = cards;
    }

    public int size() {
        return cards.size();
    }

    public TerritoryCard get(int i) {
        return cards.get(i);
    }

    public ArrayList<TerritoryCard> getCards() {
        return cards;
    }

    public void addCard(TerritoryCard card) {
        cards.add(card);
    }

    public void removeCard(TerritoryCard card) {
        cards.remove(card);
    }

    /**
     * Drops the last card.
     */
    public void removeCard() {
        cards.remove(cards.size() - 1);
    }

    /**
     * The jokers count for every type: they are listed after the cards of that type.
     *
     * @return a new set of the cards of this type, then the jokers.
     */
    public CardGame getCardsOfType(PawnName type) {
        CardGame ofType = new CardGame();
        CardGame jokers = new CardGame();
        for (TerritoryCard card : cards) {
            if (card.isAJoker()) {
                jokers.addCard(card);
            } else if (card.getType() == type) {
                ofType.addCard(card);
            }
        }
        ofType.getCards().addAll(jokers.getCards());
        return ofType;
    }
}
