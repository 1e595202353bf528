package game;

import java.io.Serializable;

import player.Player;

import util.Constant;

public class Rules implements Serializable {

    /**
     * beginning of the game we have to place pawns
     * @param player1
     * @param destination
     * @param nbRegiment
     * @return a boolean that indicates if you can place pawns on destination territory
     */
    public static boolean permissionToPlace(Player player1, Territory destination,
                                            int nbRegiment) {

        boolean answer = false;
        // The player needs regiments left and may place on a free territory or on one already
        // owned.
        if (player1.getNbregiment() > 0 &&
                (destination.isFree() || destination.getOwner() == player1))
            answer = true;
        // An owned territory can be reinforced only once no territory is free; setting i to the
        // size ends the search.
        if (destination.getOwner() == player1) {
            for (int i = 0; i < player1.getBoard().getTerritories().size(); i++)
                if (player1.getBoard().getTerritories().get(i).isFree()) {
                    answer = false;
                    i = player1.getBoard().getTerritories().size();//On quitte
                }//if
        }//if
        return answer;

    }

    /**
     *
     * @param player
     * @param attack
     * @param defense
     * @param nbRegiment
     * @return a boolean that indicates if you can attack defense territory
     */
    public static boolean permissionToAttack(Player player, Territory attack,
                                             Territory defense, int nbRegiment) {

        boolean permission = false;
        // Attack goes from an owned territory to a neighbour held by someone else, with 1 to 3
        // regiments, leaving at least one behind: 4 regiments allow at most 3.
        if (attack.getOwner() == player &&
                defense.getOwner() != player &&
                attack.IsNeighboorOf(defense) &&
                nbRegiment > 0 &&
                nbRegiment <= 3 &&
                nbRegiment < attack.getNbregiment()) {
            System.out.println("L'attaque est acceptée");
            permission = true;
        }//if
        return permission;
    }

    /**
     * players move their pawns
     * @param player
     * @param departure
     * @param destination
     * @param regiments
     * @return a boolean that indicates if can move pawns on destination territory
     */
    public static boolean permissionToMove(Player player, Territory departure,
                                           Territory destination, int regiments) {

        boolean permission = false;
        if (departure.getOwner() == player &&
                destination.getOwner() == player &&
                departure.IsNeighboorOf(destination))
            if (regiments > 0 && regiments < departure.getNbregiment()) {
                System.out.println("La permission de déplacer est acceptée");
                permission = true;
            }//if
        return permission;
    }

    /**
     *
     * @param player
     * @param cards
     * @return a boolean that indicates if you can trade this cards
     */
    public static boolean permissionToTrade(Player player, CardGame cards) {

        boolean permission = false;
        // A trade needs at least three cards, and either three of one type or one of each type.
        if (cards.size() >= 3) {

            CardGame Inf = cards.getCardsOfType(PawnName.Infanterie);
            CardGame Cav = cards.getCardsOfType(PawnName.Cavalerie);
            CardGame Art = cards.getCardsOfType(PawnName.Artillerie);

            int NbInf = Inf.size();
            int NbCav = Cav.size();
            int NbArt = Art.size();

            if (NbInf >= 3 || NbCav >= 3 || NbArt >= 3) {
                permission = true;
            }//if
            else if (NbInf >= 1 && NbCav >= 1 && NbArt >= 1)
                permission = true;

        }//if
        System.out.println("Permission est " + permission);
        return permission;
    }

    /**
     * This methode calculate the number of regiments left on each side after a battle.
     *
     * @param dicesA
     * @param dicesD
     * @return a array with the number of regiments of the attacker and the defender, after conflict.
     */
    public static int[] resultatBataille(int[] dicesA, int[] dicesD) {

        // Each side starts with one regiment per die, and each compared pair takes one regiment
        // from the loser.
        int[] leftReg = new int[2];
        leftReg[0] = dicesA.length;
        leftReg[1] = dicesD.length;

        dicesA = Constant.trier(dicesA);
        dicesD = Constant.trier(dicesD);

        // Only as many pairs as the shorter roll are compared, and ties go to the defender: A=[3],
        // D=[3] gives [0, 1]; A=[4,4], D=[3] gives [2, 0].
        for (int i = 0; i < Math.min(dicesA.length, dicesD.length); i++) {

            if (dicesA[i] > dicesD[i])
                leftReg[1]--;
            else
                leftReg[0]--;
        }//for
        return leftReg;
    }

    /**
     * This methode return true if every territory of the board has the same owner.
     *
     * @param board
     * @return true if the game is over.
     */
    public static boolean isGameOver(GameBoard board) {

        boolean answer = true;
        // Needs at least one territory, since get(0) fails on an empty board.
        Player firstOwner = board.getTerritories().get(0).getOwner();
        for (int i = 1; i < board.getTerritories().size(); i++) {
            if (board.getTerritories().get(i).getOwner() != firstOwner) {
                answer = false;
                i = board.getTerritories().size();
            }//if
        }//for
        return answer;
    }//isGameOver

}//rules
