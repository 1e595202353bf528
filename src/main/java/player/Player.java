package player;

import game.CardGame;
import game.Color;
import game.ContinentName;
import game.GameBoard;
import game.Rules;
import game.Territory;
import game.TerritoryCard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Random;

import javax.swing.JOptionPane;

import util.Observateur;
import util.Observe;

/**The class Player implements Observe because it notify all observers when the game phase change */
public abstract class Player implements Serializable, Observe {

    /**
     * board is transient, so a deserialized player has it null until setBoard is called again;
     * every turn method dereferences it.
     */
    protected transient GameBoard board;
    protected Color color;
    protected ArrayList<Territory> territories;
    protected CardGame cards;
    protected int nbregiment;
    protected String name;
    protected String msg;
    /** phase change as the player play its turn */
    protected Phase phase;
    /** The observers are not backupped*/
    protected transient ArrayList<Observateur> listObservateurs = new ArrayList();
    
    protected boolean isAlive = true;

    public Player(String name) {
            territories = new ArrayList(0);
            cards = new CardGame();
            this.name = name;
    }

    /**The current player place a regiment and call the next one as there are still some reginmets to place*/
    public void start() {
            // The first player reached with an empty stock switches the whole chain from placement
            // to play.
            if (nbregiment == 0) { // Si tous les régiments sont déjà placés on lance la phase suivante (play)
                    play();
            } else { // Sinon on demande le placement d'un régiment puis on appelle le joueur suivant (boucle)
                    // The controller must know the current player before placement asks for a
                    // choice.
                    board.getController().setCurrent(this);
                    placeOneRegiment();
                    board.getPlayers().get(board.nextPlayer()).start();
            }
    }

    // ----- Déroulement de la partie -----
    /**
     * The current player plays its turn. If the player collect a card, its accumulate in it card set
     */
    public void play() {
            // On regarde si on peut encore jouer
            if (!hasLoose()) { // Si on n'a pas perdu...
                    board.getController().setCurrent(this);
                    setPhase(Phase.auTourDe);
                    // The count is taken before the attacks, so one card at most is drawn per
                    // turn, and only when a conquest grew the list.
                    int nbTerritoires = territories.size();
                    reenforcement();		// ... on place les renforts...
                    // placeRegiments may place only part of the stock in one call, so it is
                    // repeated until the stock is empty.
                    while (nbregiment > 0) { // ... On place les régiments (tant qu'on n'a pas tout placé)
                            placeRegiments();
                    }
                    setPhase(Phase.attaque);
                    attaquer(); 						// ...on attaque...
                    setPhase(Phase.deplacement);
                    deplacer();							// ...on déplace...
                    if (nbTerritoires < territories.size()) {
                            piocher();						// ...on pioche, si on doit piocher...
                    }
                    setPhase(Phase.echangerPhase);
                    echanger();							// ...et on  échange.
            } else { // Sinon on est éliminé
                    // The eliminated player is removed before the next player is looked up; the
                    // turn index steps back one place, so the player who followed it plays next.
                    board.setWhtPlayer(board.getPlayers().indexOf(this) - 1);
                    board.getPlayers().remove(this);
                    isAlive = false;
                    JOptionPane.showMessageDialog(null, name + " a été éliminé !", "Défaite !", JOptionPane.INFORMATION_MESSAGE);
            }
            // On appelle le joueur suivant
            board.getPlayers().get(board.nextPlayer()).play();
    }
    // ----------------- Métodes abstraites ----------------
    /**Launch the assault phase while the player choose to attack*/
    protected abstract void attaquer();

    /**The player moves regiments between two of its territories*/
    protected abstract void deplacer();

    /**The player exchange cards one by one to gain regiments*/
    protected abstract void echanger();

    /**
     * The player place one regiment on a territory
     */
    public abstract void placeOneRegiment();

    /**
     * The player place its regiments on its territories
     */
    protected abstract void placeRegiments();

    /**Roll n dice
     * @param nbDe The number of dices you want
     * @return An array composed of the results obtained*/
    public int[] rollDice(int nbDe) {
            int[] resultat = new int[nbDe];
            for (int i = 0; i < nbDe; i++) {
                    // random(6) returns 0 to 5, so adding 1 gives a die face from 1 to 6.
                    resultat[i] = 1 + random(6);
            }
            return resultat;
    }

    /**
     * The player draw a card in the deck
     */
    private void piocher() {
            cards.addCard(board.getSabot().draw());
    }

    /**
     * Calculate the number of regiments to place into the territories during the reinforcement phase
     */
    protected void reenforcement() {
            int nbTerritories = territories.size();
            // Worked example: 14 territories give 4 regiments, 11 give 3, and anything under 9 is
            // raised to the floor of 3.
            int nbReenforcement = nbTerritories / 3;
            if (nbReenforcement < 3) {
                    nbReenforcement = 3;
            }
            for (ContinentName c : ContinentName.values()) {
                    boolean hasThisContinent = true;
                    for (int i = 0; i < c.getTerritories().size(); i++) {
                            // TerritoryName values are 1-based while the board list is 0-based, so
                            // value 1 maps to index 0.
                            int k = c.getTerritories().get(i).getValue() - 1;
                            if (!territories.contains(board.getTerritories().get(k))) {
                                    hasThisContinent = false;
                                    // Pushing i to the size ends the scan at the first territory
                                    // of the continent the player lacks.
                                    i = c.getTerritories().size();
                            }
                    }
                    if (hasThisContinent) {
                            // Each continent held entirely adds its own value on top of the
                            // territory count.
                            nbReenforcement += c.getValue();
                    }
            }
            // The bonus is added to the stock rather than replacing it.
            nbregiment += nbReenforcement;
    }

    /**The player choose one color
     * @param colorlist List of colors to choose
     * @return The new list of colors*/
    public abstract ArrayList<Color> chooseColor(ArrayList<Color> colorlist);

    //  --- Modifications liées aux cartes territoire ----
    /**
     * The player remove all cards he traded from his card cardset
     * @param cards List of the concerned cards
     */
    public void removeCards(CardGame cards) {
            // The parameter hides the field; each traded card is removed from this player's own
            // set.
            for (int i = 0; i < cards.size(); i++) {
                    this.cards.removeCard(cards.get(i));
            }
    }

    /**
     * @return The player card set
     */
    public CardGame getCards() {
            return cards;
    }

    /**
     * @param card The card you want to add to the player cardset
     */
    public void addCard(TerritoryCard card) {
            cards.addCard(card);
    }

    /**
     * @return The player name
     */
    public String getName() {
            // A null name is reported as "Pas de nom".
            String nom = "Pas de nom";
            if (name != null) {
                    nom = name;
            }
            return nom;
    }

    /**
     * @param name The player name
     */
    public void setName(String name) {
            this.name = name;
    }

    /**
     * Set the value of board
     *
     * @param board new value of board
     */
    public void setBoard(GameBoard board) {
            this.board = board;
    }

    /**
     * @return The list of territories belonging to the player
     */
    public ArrayList<Territory> getTerritories() {
            return territories;
    }

    /**
     * Add a certain number of regiments into the regiment stock
     * @param i The number of regiments to give to the player
     */
    public void addRegiments(int i) {
        // Zero and negative amounts are ignored, so the stock never shrinks here.
        if (i > 0) {
            nbregiment += i;
        }
    }

    /**
     * Remove the losses in number of regiments to each players, by a rolling dices simulation
     * The results of the dice are calculated by the controller
     * @param attacker The attacking territory
     * @param defenser The defending territory
     * @param nbRegiment The attacking number of regiment
     */
    protected void battle(Territory attacker, Territory defenser, int nbRegiment) {
        // The defender picks its dice count first; the controller then supplies dice results for
        // both sides.
        int defense = defenser.getOwner().notificationAttaque(attacker, defenser, nbRegiment);
        int[][] resultats = board.getController().notificationBattle(this, defenser.getOwner(), 
                nbRegiment, defense);
        int[] resultatAssaillant = new int[nbRegiment], resultatDefenser = new int[defense];
        // Only the first nbRegiment and defense results are copied, so the controller's rows must
        // be at least that long.
        System.arraycopy(resultats[0], 0, resultatAssaillant, 0, nbRegiment);
        System.arraycopy(resultats[1], 0, resultatDefenser, 0, defense);
        // Index 0 holds surviving attackers and index 1 surviving defenders, so each side loses
        // engaged minus survivors.
        int[] resultatBataille = Rules.resultatBataille(resultatAssaillant, resultatDefenser);
        attacker.delRegiments(nbRegiment - resultatBataille[0]);
        int left = defenser.delRegiments(defense - resultatBataille[1]);
        if (left == 0) {
            // Observers are told about the invasion before ownership changes.
            setPhase(Phase.invasion);
            // The territory must leave the old owner's list before setOwner, because getOwner
            // returns the new owner afterwards.
            defenser.getOwner().getTerritories().remove(defenser);
            defenser.setOwner(this);
            getTerritories().add(defenser);
            // On a conquest the surviving attackers leave the attacking territory and occupy the
            // conquered one. With 3 attacking and 2 surviving, the attacker loses 1, then 2 more,
            // and the conquered territory receives 2.
            attacker.delRegiments(resultatBataille[0]);
            defenser.addRegiments(resultatBataille[0]);
        }
    }

    /**
     * Ask for the defender how many dices he wants to roll
     * @param attacker The attacking territory
     * @param defenser The defending territory
     * @param nbRegiment The attack number of regiment
     * @return The number of regiments the defender engages
     */
    public abstract int notificationAttaque(Territory attacker, Territory defenser, int nbRegiment);

    /**
     * This method return an random value. This value is between 0 and the limit value
     * @param n The upper limit of the random
     * @return The random value. It includes 0 but not the limit
     */
    public int random(int n) {
            // n must be positive, otherwise nextInt throws IllegalArgumentException.
            return new Random().nextInt(n);
    }

    /**
     * Check if the player has lost. This method returns a boolean value
     * @return True : the player has lost / False the player is still in game
     */
    private boolean hasLoose() {
            // A player has lost when the list is empty or holds only null entries.
            boolean hasLoose = true;
            for (int i = 0; i < territories.size(); i++) {
                    if (territories.get(i) != null) {
                            hasLoose = false;
                            i = territories.size();
                    }
            }
            return hasLoose;
    }

    /**
     * Check if the player has won. 
     * @return A boolean value. True if has won.
     */
    protected boolean hasWon() {
            // A player wins only when the list contains every territory of the board.
            boolean hasWon = true;
            for (int i = 0; i < board.getTerritories().size(); i++) {
                    if (!territories.contains(board.getTerritories().get(i))) {
                            hasWon = false;
                            i = board.getTerritories().size();
                    }
            }
            return hasWon;
    }

    @Override
    public void notifyObservateurs() {
            for (int i = 0; i < listObservateurs.size(); i++) {
                    listObservateurs.get(i).notificationPhase(this);
            }
    }

    @Override
    public void addObserver(Observateur obs) {
            // The transient list is null after deserialization, so it is recreated before the
            // first add.
            if (listObservateurs == null) {
                    listObservateurs = new ArrayList();
            }
            listObservateurs.add(obs);
    }

    @Override
    public void delAllObserver() {
            listObservateurs = new ArrayList();
    }

    /**
     * Get the "board" attribut. 
     * @return The value of the attribute "board".
     */
    public GameBoard getBoard() {
        return board;
    }

    /**
     * Get the "nbregiment" attribut. 
     * @return The value of the attribute "nbregiment".
     */
    public int getNbregiment() {
        return nbregiment;
    }

    /**
     * Set a new value to the attribute "nbregiment".
     * @param nbregiment New value of "nbregiment".
     */
    public void setNbregiment(int nbregiment) {
        this.nbregiment = nbregiment;
    }

    /**
     * Get the "color" attribut. 
     * @return The value of the attribute "color".
     */
    public Color getColor() {
        return color;
    }

    /**
     * Set a new value to the attribute "color".
     * @param c New value of "color".
     */
    public void setColor(Color c) {
        color = c;
    }

    /**
     * Get the "isAlive" attribut. 
     * @return The value of the attribute "isAlive".
     */
    public boolean isAlive() {
        return isAlive;
    }

    /**
     * Set a new value to the attribute "phase".
     * @param phase New value of "phase".
     * @post Notify the observers
     */
    protected void setPhase(Phase phase) {
        // The phase is stored before notifying, so observers reading getPhase see the new value.
        this.phase = phase;
        notifyObservateurs();
    }

    /**
    * Get the "phase" attribut. 
    * @return The value of the attribute "phase".
    */
    public int getPhase() {
        // phase is null until the first setPhase, so calling this earlier throws
        // NullPointerException.
        return phase.getValue();
    }
    
    /**
     * Values run 0 to 20 in declaration order; getPhase exposes them as ints, so renumbering
     * changes what observers receive.
     */
    public enum Phase {
        placerUnRegiment(0), 
        renforcerPays(1),
        attaquerDepuisPays(2),
        attaquerVersPays(3),
        nombreRegiment(4),
        deplacerDepuisPays(5),
        deplacerVersPays(6),
        defendreRegiment(7),
        renforcerRegiment(8),
        attaqueRegiment(9),
        deplacerRegiment(10),
        echanger(11),
        regimentPlace(12),
        cartesEchangees(13),
        nvlleAttaque(14),
        aDeplace(15),
        auTourDe(16),
        attaque(17),
        deplacement(18),
        echangerPhase(19),
        invasion(20);
        
        private int value;
        
        Phase(int value) {
            this.value = value;
        }
        
        public int getValue() {
            return value;
        }
    }
}
