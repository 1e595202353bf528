/*
 * Holds the shared game state: territories, players, the card deck, the current player index and
 * the goldRider counter. The no-argument constructor builds one Territory per TerritoryName, with
 * its polygon and pawn coordinates looked up by the constant's toString. The other constructor
 * adopts ready-made territories and points each one back to this board.
 */
package game;

import controller.Controller;

import java.util.ArrayList;

import player.Player;

import util.CoordsConstructor;
import util.PolygonConstructor;

public class GameBoard {
    private Controller controller;
    private ArrayList<Player> players;
    private ArrayList<Territory> territories;
    private SabotTerritoryCard sabot;
    private int goldRider = 4;
    /**
     * Index into players of whoever plays now; nextPlayer advances it and setWhtPlayer overrides
     * it.
     */
    private int whtPlayer=0;

    public GameBoard() {
        territories = new ArrayList<>();
        players = new ArrayList<>();

        for (TerritoryName tn : TerritoryName.values()) {
            Territory territory = new Territory(tn, this);

            //Association Polygone
            PolygonConstructor constr = new PolygonConstructor(tn.toString());
            territory.setPolygon(constr.constructPolygon());

            //Récupération des coordonnées des pawns
            CoordsConstructor c = new CoordsConstructor(tn.toString());
            territory.setCoordsPawns(c.getCoords());

            territories.add(territory);
        }

        sabot = new SabotTerritoryCard();
    }

    public GameBoard(ArrayList<Territory> territories, SabotTerritoryCard sabot, int goldRider) {
        this.players = new ArrayList<>();
        this.territories = territories;
        this.sabot = sabot;
        this.goldRider = goldRider;
        for (int i = 0; i < territories.size(); i++) {
            territories.get(i).setBoard(this);
        }
    }

    /**
     * Needs at least one territory, since get(0) is read first; setting i to size ends the loop at
     * the first owner that differs.
     */
    boolean isGameOver() {
        boolean isOver = true;
        Player p1 = territories.get(0).getOwner();
        for (int i = 1; i < territories.size(); i++) {
            if (territories.get(i).getOwner() != p1) {
                isOver = false;
                i = territories.size();
            }
        }
        return isOver;
    }

    /**
     * Increases the value of the gold rider
     */
    public void increaseGoldRider() {
        // Steps run 4, 6, 8, 10, 15, up to 55, then 60. Any value outside both ranges, such as 60
        // or 9, resets to 4.
        if (goldRider >= 4 && goldRider <= 8) {
            goldRider += 2;
        } else if (goldRider >= 10 && goldRider <= 55) {
            goldRider += 5;
        } else {
            goldRider = 4;
        }
    }
    public int nextPlayer(){
        // With three players the index goes 0, 1, 2, then back to 0; a null slot is stepped over
        // by the recursive call.
        if(whtPlayer>=players.size()-1){
            whtPlayer=0;
        }else{
            if(players.get(whtPlayer+1)!=null){
                whtPlayer++;
            }
            else{
                whtPlayer++;
                nextPlayer();
            }

        }
        return whtPlayer;
    }
    public ArrayList<Player> getPlayers() { return players; }
    public SabotTerritoryCard getSabot() {
        return sabot;
    }

    public ArrayList<Territory> getTerritories() {
        return territories;
    }

    public int getGoldRider() {
        return goldRider;
    }

    public void addPlayer(Player player1) {
        // A player already present is ignored, so setBoard runs only on the first add.
        if (!players.contains(player1)) {
            players.add(player1);
            player1.setBoard(this);
        }
    }

    public Controller getController() {
        return controller;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public void setWhtPlayer(int whtPlayer) {
        this.whtPlayer = whtPlayer;
    }
    public void end() throws Throwable
    {
        this.finalize();
    }


}
