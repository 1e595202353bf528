package player;

import game.CardGame;
import game.Color;
import game.Rules;
import game.Territory;
import game.TerritoryCard;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

public class PlayerHuman extends Player {

	/**
	 * These fields are written through the public setters while the turn methods poll them in
	 * attendre loops, so they are volatile for each loop to see the choice. The serial number is
	 * the one these fields had before, so saved games still load.
	 */
	private static final long serialVersionUID = -4612462525172269033L;
	private volatile boolean continuer;
	private volatile Territory territory1, territory2;
	private volatile int rgSelected;
	private volatile CardGame cardsToTrade;

	// Constructeur
	public PlayerHuman(String name) {
		super(name);
	}
	
	public ArrayList<Color> chooseColor(ArrayList<Color> colorlist) {
            throw new UnsupportedOperationException("Not supported yet.");
	}

	/**
	 * Réinitialise les territoires et variables
	 */
	private void resetAttributes() {
		territory1 = null;
		territory2 = null;
		rgSelected = 0;
		cardsToTrade = null;
	}

	/**
	 * Demande au joueur quel territoire choisir.
	 */
	public void placeOneRegiment() {
            setPhase(Phase.placerUnRegiment);
            // On attend que le territoire soit choisi via setTerritory1
            while (territory1 == null) {
                    attendre();
            }
            // The choice is copied and cleared first; territory1 and rgSelected are restored only
            // so observers of regimentPlace can read the territory and the count of 1.
            Territory temp = territory1;
            resetAttributes();
            if (Rules.permissionToPlace(this, temp, 1)) {
                // An unowned territory is claimed by the first regiment placed on it.
                if (temp.getOwner() == null) {
                    temp.setOwner(this);
                    territories.add(temp);
                }
                temp.addRegiments(1);
                territory1 = temp;
                rgSelected = 1;
                setPhase(Phase.regimentPlace);
                territory1 = null;
                nbregiment--;
            } else {
                System.out.println("Le régiment n'a pas pu être placé");
                // A refused placement asks again recursively until a permitted territory is
                // chosen.
                placeOneRegiment();
            }
	}

	/**
	 * Place tous les régiments de renfort du joueur
	 */
	public void placeRegiments() {
		resetAttributes();
		setPhase(Phase.renforcerPays);
		// On attend que le territoire soit choisi via setTerritory1
		while (territory1 == null) {
				attendre();
		}
		
		// On demande le nombre de régiment à placer
		setPhase(Phase.renforcerRegiment);
		// A count of 0 means no count has been chosen yet.
		while (rgSelected == 0) {
				attendre();
		}
		if (Rules.permissionToPlace(this, territory1, rgSelected)) {
			if (territory1.getOwner() == null) {
				territory1.setOwner(this);
				territories.add(territory1);
			}
			territory1.addRegiments(rgSelected);
			setPhase(Phase.regimentPlace);
			// The stock only shrinks when the placement is permitted; a refused choice is simply
			// asked again.
			nbregiment -= rgSelected;
		}

		// S'il reste des régiments à placer, on y retourne, sinon, on quitte.
		if (nbregiment > 0) {
			placeRegiments();
		}
		resetAttributes();
	}

	/**
	 * Enchaîne les attaques tant que le joueur continue, puis termine la partie s'il a gagné.
	 */
	protected void attaquer() {
		// On tourne dans le vide tant que l'on ne continue pas ou à terminé.
		this.continuer = true;
		System.out.println("passage dans attaquer");
		resetAttributes();
		// setContinuer(false) ends the loop; each selection step then skips, so a stop in
		// mid-selection skips the battle.
		while (continuer) {
			getAttaquant();
			getCible();
			getArmy();
			if (continuer) {
				if (Rules.permissionToAttack(this, territory1, territory2, rgSelected)) {
					setPhase(Phase.nvlleAttaque);
					battle(territory1, territory2, rgSelected);
				} else {
					System.out.println("L'attaque a été refusée");
				}
			}
			resetAttributes();
		}
		if (hasWon()) {
			JOptionPane
					.showMessageDialog(
							null,
							"Félicitations à " + name
									+ ", il remporte la partie !", "Victoire !",
							JOptionPane.INFORMATION_MESSAGE);
			// A victory closes the whole application.
			System.exit(0);
		}
	}

	/**
	 * Récupére l'attaquant.
	 */
	private void getAttaquant() {
		if (continuer) {
			setPhase(Phase.attaquerDepuisPays);
			while (continuer && territory1 == null) {
					attendre();
			}
			if (territory1 != null && !territory1.isOwnedBy(this)) {
				System.out.println("Impossible, " + territory1.getName()
						+ " ne vous appartient pas");
				resetAttributes();
				getAttaquant();
			}
		}
	}

	/**
	 * Récupére la cible.
	 */
	private void getCible() {
		if (continuer) {
			setPhase(Phase.attaquerVersPays);
			while (continuer && territory2 == null) {
					attendre();
			}
		}
	}

	/**
	 * Récupére le nombre de régiments dans l'armée.
	 */
	private void getArmy() {
		if (continuer) {
			setPhase(Phase.attaqueRegiment);
			while (continuer && rgSelected == 0) {
					attendre();
			}
		}
	}

	/**
	 * Demande au joueur s'il veut se défendre et combien de dés il veut lancer.
	 */
	public int notificationAttaque(Territory attacker, Territory defenser,
			int nbRegiment) {
		resetAttributes();
		// On defence territory1 is this player's own territory and territory2 the attacking one.
		territory1 = defenser;
		territory2 = attacker;
		setPhase(Phase.defendreRegiment);
		while (rgSelected == 0) {
				attendre();
		}
		// The count is saved before the reset clears it.
		int temp = rgSelected;
		rgSelected = 0;
		// Control goes back to the attacker once the defender has chosen.
		board.getController().setCurrent(attacker.getOwner());
		resetAttributes();
		return temp;
	}

	/**
	 * Fait avancer les régiments entre deux territoires possédés par le joueur
	 */
	protected void deplacer() {
		// On tourne dans le vide tant que l'on ne continue pas ou à terminé.
		this.continuer = true;
		resetAttributes();
		getDepart();
		getMoveArmy();
		getDestination();
		// Only one move is made per turn; a refused move restarts the whole selection, and a stop
		// skips the move.
		if (continuer) {
			if (Rules.permissionToMove(this, territory1, territory2, rgSelected)) {
				territory1.delRegiments(rgSelected);
				territory2.addRegiments(rgSelected);
				setPhase(Phase.aDeplace);
				continuer = false;
				resetAttributes();
			} else {
				resetAttributes();
				System.out.println("Permission refusée");
				deplacer();
			}
		}
	}

	/**
	 * Obtient le territoire de départ.
	 */
	private void getDepart() {
		if (continuer) {
			setPhase(Phase.deplacerDepuisPays);
			while (continuer && territory1 == null) {
					attendre();
			}
			if (territory1 != null && !territory1.isOwnedBy(this)) {
				System.out.println("Impossible, " + territory1.getName()
						+ " ne vous appartient pas");
				resetAttributes();
				getDepart();
			}
		}
	}

	/**
	 * Obtient le nombre de régiment a déplacer.
	 */
	private void getMoveArmy() {
		if (continuer) {
			setPhase(Phase.deplacerRegiment);
			while (continuer && rgSelected == 0) {
					attendre();
			}
		}
	}

	/**
	 * Obtient la destination.
	 */
	private void getDestination() {
		if (continuer) {
			setPhase(Phase.deplacerVersPays);
			while (continuer && territory2 == null) {
					attendre();
			}
			if (territory2 != null && !territory2.isOwnedBy(this)) {
				System.out.println("Impossible, " + territory2.getName()
						+ " ne vous appartient pas");
				// Only the destination is asked again; the start and the count stay chosen.
				territory2 = null;
				getDestination();
			}
		}
	}

	/**
	 * Permet d'échanger ses cartes.
	 */
	protected void echanger() {
		// On tourne dans le vide tant que l'on ne continue pas.
		continuer = true;
		// The inner loop waits for setContinuer(false). A permitted trade ends the phase, a
		// refused one sets continuer back to true and asks again, and no cards ends it.
		while (continuer) {
			setPhase( Phase.echanger);
			// Tant que le joueur n'a pas terminé.
			while (continuer) {
					attendre();
			}
			if (cardsToTrade != null) {
					tradeCards();
			}
			resetAttributes();
		}
	}

	/**
	 * Déclenche l'échange de cartes après validation par les règle du jeu.
	 */
	private void tradeCards() {
		if (Rules.permissionToTrade(this, cardsToTrade)) {
			// rgSelected briefly holds the bonus so observers of cartesEchangees can read it.
			rgSelected = board.getGoldRider();
			setPhase(Phase.cartesEchangees);
			rgSelected = 0;
			// The bonus is read before increaseGoldRider, so the next trade earns the increased
			// value.
			addRegiments(board.getGoldRider());
			board.increaseGoldRider();
			removeCards(cardsToTrade);
			// Traded cards go back into the deck.
			board.getSabot().addCards(cardsToTrade);
			continuer = false;
		} else {
			continuer = true;
		}
	}

	public void setContinuer(boolean continuer) {
		this.continuer = continuer;
	}

	/**
	 * Courte pause pendant l'attente d'un choix du joueur.
	 */
	private void attendre() {
		try {
			Thread.sleep(100L);
		} catch (InterruptedException ex) {
			Logger.getLogger(PlayerHuman.class.getName()).log(Level.SEVERE,
					null, ex);
		}
	}

	public Territory getTerritory1() {
		return territory1;
	}

	public Territory getTerritory2() {
		return territory2;
	}

	public int getRgSelected() {
		return rgSelected;
	}

	public void setTerritory1(Territory t) {
		territory1 = t;
	}

	public void setTerritory2(Territory t) {
		territory2 = t;
	}

	public void setRgSelected(int regiment) {
		rgSelected = regiment;
	}

	public void setCardsToTrade(ArrayList<TerritoryCard> cards) {
		cardsToTrade = new CardGame(cards);
	}
}
