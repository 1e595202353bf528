package game;

import java.awt.Polygon;
import java.io.Serializable;
import java.util.ArrayList;

import player.Player;

import util.Observateur;
import util.Observe;

/**
 * A territory of the board. It notifies its observers each time its regiments change. The board
 * and the observers are transient, as in Player: util/Loader relinks them after a load.
 */
public class Territory implements Serializable, Observe {

    private TerritoryName name;
    private Player owner;
    private int nbregiment;
    private Polygon polygon;
    private int[][] coordsPawns;
    private transient GameBoard board;
    private transient ArrayList<Observateur> listObservateurs = new ArrayList<>();

    public Territory(TerritoryName name, GameBoard board) {
        this.name = name;
        this.board = board;
    }

    public TerritoryName getName() {
        return name;
    }

    public Player getOwner() {
        return owner;
    }

    /**
     * Only sets the owner: the players' lists of territories are kept by the callers.
     */
    public void setOwner(Player owner) {
        this.owner = owner;
    }

    public boolean isFree() {
        return owner == null;
    }

    public boolean isOwnedBy(Player player) {
        return owner == player;
    }

    public int getNbregiment() {
        return nbregiment;
    }

    public void addRegiments(int nb) {
        nbregiment += nb;
        notifyObservateurs();
    }

    /**
     * @return le nombre de régiments restant sur le territoire.
     */
    public int delRegiments(int nb) {
        nbregiment -= nb;
        notifyObservateurs();
        return nbregiment;
    }

    /**
     * @return les territoires limitrophes, tels que le plateau les contient.
     */
    public ArrayList<Territory> getNeighbors() {
        ArrayList<Territory> neighbors = new ArrayList<>();
        for (TerritoryName voisin : name.getVoisins()) {
            neighbors.add(board.getTerritories().get(voisin.getValue() - 1));
        }
        return neighbors;
    }

    public boolean IsNeighboorOf(Territory territory) {
        return name.getVoisins().contains(territory.getName());
    }

    public Polygon getPolygon() {
        return polygon;
    }

    public void setPolygon(Polygon polygon) {
        this.polygon = polygon;
    }

    public int[][] getCoordsPawns() {
        return coordsPawns;
    }

    public void setCoordsPawns(int[][] coordsPawns) {
        this.coordsPawns = coordsPawns;
    }

    public void setBoard(GameBoard board) {
        this.board = board;
    }

    @Override
    public void addObserver(Observateur observer) {
        // The transient list is null after deserialization.
        if (listObservateurs == null) {
            listObservateurs = new ArrayList<>();
        }
        listObservateurs.add(observer);
    }

    @Override
    public void delAllObserver() {
        listObservateurs = new ArrayList<>();
    }

    @Override
    public void notifyObservateurs() {
        for (int i = 0; i < listObservateurs.size(); i++) {
            listObservateurs.get(i).notificationTerritory(this);
        }
    }
}
