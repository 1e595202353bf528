/*
 * Drives whole turns of human and computer players: placement, reinforcement, attack, move, card
 * trade and the removal of a player with no territory. A human's turn runs on a daemon thread from
 * Partie.daemon. The test waits with until for the phase that asks for input, then sends through
 * the controller the territory, count or passer that a click would send, so each send must follow
 * its wait. Computer turns are called directly and checked after they return, and Partie.give
 * builds each starting position.
 */
package player;

import game.GameBoard;
import game.Joker;
import game.Territory;
import game.TerritoryCard;
import game.TerritoryName;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JCheckBox;

import org.junit.jupiter.api.Test;

import util.Partie;

import view.BattleForm;
import view.CardTradeForm;

import static game.TerritoryName.*;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static util.Partie.territory;
import static util.Partie.until;

class PlayerTest {

    @Test
    void placementClaimsTheTerritoryAndTurnsRotate() {
        PlayerHuman a = new PlayerHuman("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        // One regiment each makes placement a single round.
        a.addRegiments(1);
        b.addRegiments(1);
        Partie.daemon(a::start);
        until(() -> a.getPhase() == Player.Phase.placerUnRegiment.getValue());
        Territory alaska = territory(board, Alaska);
        board.getController().sentTerritory(alaska);
        // B places by itself, then A, with no regiment left, begins its turn.
        until(() -> a.getPhase() == Player.Phase.renforcerPays.getValue());
        assertSame(a, alaska.getOwner());
        assertEquals(1, alaska.getNbregiment());
        // Territory.setOwner alone does not touch this list, so placement itself must add the
        // territory to A's list.
        assertEquals(new ArrayList<>(java.util.List.of(alaska)), a.getTerritories());
        // B chose its own free territory; only the count and the owner are checked.
        assertEquals(1, b.getTerritories().size());
        assertSame(b, b.getTerritories().get(0).getOwner());
    }

    @Test
    void reinforcementCountsTerritoriesAndWholeContinents() throws Exception {
        PlayerHuman a = new PlayerHuman("A");
        PlayerIA b = new PlayerIA("B");
        PlayerIA c = new PlayerIA("C");
        GameBoard board = Partie.board(a, b, c);
        // B holds all of Asia (12) and Oceania (4): 16 / 3 is 5 by integer division, plus 7 and 2,
        // which makes 14.
        Partie.give(b, 1, Afghanistan, Chine, Inde, Tchita, Japon, Kamchatka, MoyenOrient, Mongolie,
                Siam, Siberie, Oural, Yakoutie, Indonesie, NouvelleGuinee, AustralieOccidentale, AustralieOrientale);
        // Seven scattered territories complete no continent, and 7 / 3 = 2 is raised to the
        // minimum of 3.
        Partie.give(c, 1, Alaska, Alberta, Groenland, Venezuela, Perou, Bresil, Islande);
        b.reenforcement();
        c.reenforcement();
        assertEquals(16 / 3 + 7 + 2, b.getNbregiment());
        assertEquals(3, c.getNbregiment());

        // A human places them, once no territory is free: a click on its territory, a number, OK.
        for (Territory t : board.getTerritories()) {
            if (t.isFree()) {
                Partie.give(a, 1, t.getName());
            }
        }
        a.addRegiments(3);
        board.getController().setCurrent(a);
        // Started from a folder without src/sauvegarde, the automatic save makes it.
        String root = System.getProperty("user.dir");
        File dir = Files.createTempDirectory("risk").toFile();
        File antiBug = new File(dir, "src/sauvegarde/antiBug");
        // user.dir is restored in finally as soon as the save exists, even if the wait fails, so
        // later tests see the real folder.
        System.setProperty("user.dir", dir.getPath());
        try {
            Partie.daemon(a::placeRegiments);
            until(antiBug::exists);
        } finally {
            System.setProperty("user.dir", root);
        }
        until(() -> a.getPhase() == Player.Phase.renforcerPays.getValue());
        // Québec was free before the loop, so A holds it with 1; adding 3 makes the 4 checked
        // below.
        board.getController().sentTerritory(territory(board, Quebec));
        until(() -> a.getPhase() == Player.Phase.renforcerRegiment.getValue());
        board.getController().sentRegiment(3);
        until(() -> a.getNbregiment() == 0);
        assertEquals(4, territory(board, Quebec).getNbregiment());
        assertTrue(antiBug.exists());
    }

    @Test
    void humanAttackEndsWhenTheBattleWindowIsClosed() {
        PlayerHuman a = new PlayerHuman("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        // Four on Alaska let A attack with 3, with one regiment staying behind.
        Partie.give(a, 4, Alaska);
        Partie.give(b, 5, Alberta);
        board.getController().setCurrent(a);
        // The thread is kept so the end of the turn after passer can be checked.
        Thread turn = Partie.daemon(a::attaquer);
        until(() -> a.getPhase() == Player.Phase.attaquerDepuisPays.getValue());
        board.getController().sentTerritory(territory(board, Alaska));
        until(() -> a.getPhase() == Player.Phase.attaquerVersPays.getValue());
        board.getController().sentTerritory(territory(board, Alberta));
        until(() -> a.getPhase() == Player.Phase.attaqueRegiment.getValue());
        board.getController().sentRegiment(3);

        BattleForm form = Partie.window(BattleForm.class);
        Partie.button(form, "Lancer les dés").doClick();
        until(() -> Partie.button(form, "Quitter").isVisible());
        // The window's own close button ends the battle as Quitter does. It answers from the
        // moment the defender's dice are shown, a little after Quitter appears.
        until(() -> {
            form.dispatchEvent(new java.awt.event.WindowEvent(form, java.awt.event.WindowEvent.WINDOW_CLOSING));
            return !form.isShowing();
        });
        until(() -> a.getPhase() == Player.Phase.attaquerDepuisPays.getValue());
        // Three dice against two: two regiments are lost in all.
        assertEquals(4 + 5 - 2, territory(board, Alaska).getNbregiment() + territory(board, Alberta).getNbregiment());
        // passer ends the attack phase, letting the turn's thread finish.
        board.getController().passer();
        until(() -> !turn.isAlive());
    }

    @Test
    void passerWhileTheCountIsAskedEndsTheAttackAndTheMove() {
        PlayerHuman a = new PlayerHuman("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        // TerritoiresDuNO gives Alaska a friendly neighbour for the move phase.
        Partie.give(a, 4, Alaska, TerritoiresDuNO);
        Partie.give(b, 5, Alberta);
        board.getController().setCurrent(a);
        Thread attack = Partie.daemon(a::attaquer);
        until(() -> a.getPhase() == Player.Phase.attaquerDepuisPays.getValue());
        board.getController().sentTerritory(territory(board, Alaska));
        until(() -> a.getPhase() == Player.Phase.attaquerVersPays.getValue());
        board.getController().sentTerritory(territory(board, Alberta));
        until(() -> a.getPhase() == Player.Phase.attaqueRegiment.getValue());
        // passer sent while the count is asked ends the attack thread with no battle.
        board.getController().passer();
        until(() -> !attack.isAlive());

        Thread move = Partie.daemon(a::deplacer);
        until(() -> a.getPhase() == Player.Phase.deplacerDepuisPays.getValue());
        board.getController().sentTerritory(territory(board, Alaska));
        until(() -> a.getPhase() == Player.Phase.deplacerRegiment.getValue());
        board.getController().passer();
        until(() -> !move.isAlive());
        // Neither count changed: no battle and no move took place.
        assertEquals(4, territory(board, Alaska).getNbregiment());
        assertEquals(5, territory(board, Alberta).getNbregiment());
    }

    @Test
    void computerAttackConquersANeighbour() {
        PlayerIA a = new PlayerIA("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        Partie.give(a, 30, Alaska);
        // Alberta, TerritoiresDuNO and Kamchatka are Alaska's only neighbours and Brésil borders
        // none of A's territories, so the one conquest comes from the first three and B keeps 3.
        Partie.give(b, 1, Alberta, TerritoiresDuNO, Kamchatka, Bresil);
        a.attaquer();
        assertEquals(2, a.getTerritories().size());
        Territory conquered = a.getTerritories().get(1);
        assertSame(a, conquered.getOwner());
        assertFalse(b.getTerritories().contains(conquered));
        assertEquals(3, b.getTerritories().size());
        // The surviving attackers moved in.
        assertTrue(conquered.getNbregiment() >= 1 && conquered.getNbregiment() <= 3);
        assertTrue(territory(board, Alaska).getNbregiment() + conquered.getNbregiment() <= 30);
    }

    @Test
    void computerMovesFromItsStrongestSafeNeighbour() {
        PlayerIA a = new PlayerIA("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        // Indonésie is A's only territory bordering B's Siam. Its neighbours NouvelleGuinee (5)
        // and AustralieOccidentale (4) border no enemy, so the stronger one supplies it: 5 - 2 = 3
        // move, and 1 + 3 = 4.
        Partie.give(a, 1, Indonesie, AustralieOrientale);
        Partie.give(a, 5, NouvelleGuinee);
        Partie.give(a, 4, AustralieOccidentale);
        Partie.give(b, 10, Siam);
        a.deplacer();
        // Indonésie, the weakest, gets all but 2 of Nouvelle-Guinée's regiments.
        assertEquals(2, territory(board, NouvelleGuinee).getNbregiment());
        assertEquals(4, territory(board, Indonesie).getNbregiment());
        // AustralieOccidentale, the weaker safe neighbour, keeps its 4.
        assertEquals(4, territory(board, AustralieOccidentale).getNbregiment());
    }

    @Test
    void humanMovesOnceBetweenNeighbours() {
        PlayerHuman a = new PlayerHuman("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        Partie.give(a, 5, Alaska);
        Partie.give(a, 1, Alberta);
        board.getController().setCurrent(a);
        Thread turn = Partie.daemon(a::deplacer);
        until(() -> a.getPhase() == Player.Phase.deplacerDepuisPays.getValue());
        board.getController().sentTerritory(territory(board, Alaska));
        until(() -> a.getPhase() == Player.Phase.deplacerRegiment.getValue());
        // A human move goes source, count, then target: 5 - 3 = 2 stay on Alaska and 1 + 3 = 4
        // reach Alberta.
        board.getController().sentRegiment(3);
        until(() -> a.getPhase() == Player.Phase.deplacerVersPays.getValue());
        board.getController().sentTerritory(territory(board, Alberta));
        // One move ends the turn by itself, with no passer.
        until(() -> !turn.isAlive());
        assertEquals(2, territory(board, Alaska).getNbregiment());
        assertEquals(4, territory(board, Alberta).getNbregiment());
    }

    @Test
    void tradeWindowHandsTheSelectedCardsToTheController() {
        PlayerHuman a = new PlayerHuman("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        // Alaska infantry, Alberta cavalry and a joker make one of each; Pérou is left out of the
        // trade.
        a.addCard(new TerritoryCard(Alaska));
        a.addCard(new TerritoryCard(Alberta));
        a.addCard(new Joker());
        a.addCard(new TerritoryCard(Perou));
        int sabot = board.getSabot().getLength();
        board.getController().setCurrent(a);
        Thread turn = Partie.daemon(a::echanger);
        CardTradeForm form = Partie.window(CardTradeForm.class);
        ArrayList<JCheckBox> boxes = Partie.find(form.getContentPane(), JCheckBox.class);
        assertEquals(4, boxes.size());
        for (int i = 0; i < 3; i++) {
            // The form adds one box per card in hand order, so the first three boxes are the first
            // three cards.
            boxes.get(i).setSelected(true);
        }
        Partie.button(form, "Echanger").doClick();
        until(() -> !turn.isAlive());
        // The first trade is worth 4 and moves the gold rider to 6; the three cards go back to the
        // sabot.
        assertEquals(4, a.getNbregiment());
        assertEquals(1, a.getCards().size());
        assertEquals(Perou, a.getCards().get(0).getTerritory());
        assertEquals(sabot + 3, board.getSabot().getLength());
        assertEquals(6, board.getGoldRider());
    }

    @Test
    void computerTradesOneCardOfEachType() {
        PlayerIA a = new PlayerIA("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        TerritoryCard inf = new TerritoryCard(Alaska);
        TerritoryCard cav = new TerritoryCard(Alberta);
        TerritoryCard art = new TerritoryCard(AmeriqueCentrale);
        TerritoryCard inf2 = new TerritoryCard(EtatsDeEst);
        // AmeriqueCentrale, with ordinal 2, is the third type; the computer must pick inf, cav and
        // art and keep the second infantry.
        for (TerritoryCard card : new TerritoryCard[]{inf, cav, art, inf2}) {
            a.addCard(card);
        }
        int sabot = board.getSabot().getLength();
        a.echanger();
        assertEquals(4, a.getNbregiment());
        assertEquals(1, a.getCards().size());
        assertEquals(sabot + 3, board.getSabot().getLength());
        assertTrue(board.getSabot().getCards().containsAll(java.util.List.of(inf, cav, art)));

        // An infantry, a cavalry and a joker.
        a.removeCards(a.getCards());
        Joker joker = new Joker();
        for (TerritoryCard card : new TerritoryCard[]{inf, cav, joker}) {
            a.addCard(card);
        }
        a.echanger();
        // The second trade is worth 6, the next gold rider value, making 10 in all.
        assertEquals(4 + 6, a.getNbregiment());
        assertEquals(0, a.getCards().size());
        // The joker goes back to the sabot like any other card.
        assertTrue(board.getSabot().getCards().contains(joker));
    }

    @Test
    void thePlayerAfterAnEliminatedOnePlaysNext() {
        PlayerHuman a = new PlayerHuman("A");
        PlayerIA b = new PlayerIA("B");
        PlayerHuman c = new PlayerHuman("C");
        GameBoard board = Partie.board(a, b, c);
        Partie.give(a, 1, Alaska);
        Partie.give(c, 1, Bresil);
        // Index 1 makes B current. B owns no territory, so its play removes it and hands the turn
        // to C.
        board.setWhtPlayer(1);
        Partie.daemon(b::play);
        until(() -> {
            // Dialogs are closed on every poll until C's reinforcement begins.
            Partie.closeDialogs();
            return c.getPhase() == Player.Phase.renforcerPays.getValue();
        });
        assertEquals(java.util.List.of(a, c), board.getPlayers());
        assertThrows(NullPointerException.class, a::getPhase);
    }
}
