/*
 * Receives notices carrying a changed territory or a player's phase.
 */
package util;

import game.Territory;

import player.Player;

public interface Observateur {

    public void notificationTerritory(Territory territory);

    public void notificationPhase(Player player);
}
