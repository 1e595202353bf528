/*
 * Checks two controller features with a human A and a computer B on a board built by Partie. The
 * save menu item, read from the view's saveItem field, must be enabled while A's placement waits
 * and disabled as soon as B becomes current. A full game is saved and reloaded with Loader. The
 * automatic antiBug save, written when A's turn resumes, is then compared with the board.
 */
package controller;

import game.GameBoard;
import game.Territory;
import game.TerritoryCard;
import game.TerritoryName;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayList;

import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

import player.Player;
import player.PlayerHuman;
import player.PlayerIA;

import util.Loader;
import util.Partie;

import view.MainView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static util.Partie.until;

class ControllerTest {

    @Test
    void savingIsOfferedOnlyWhileAHumanPlays() {
        PlayerHuman a = new PlayerHuman("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        JMenuItem save = Partie.field((MainView) Partie.field(board.getController(), "view"), "saveItem");
        a.addRegiments(1);
        board.getController().setCurrent(a);
        Partie.daemon(a::placeOneRegiment);
        until(save::isEnabled);
        // No wait here: switching to the computer player must disable the item at once.
        board.getController().setCurrent(b);
        assertFalse(save.isEnabled());
    }

    @Test
    void aSavedGameComesBack() throws Exception {
        PlayerHuman a = new PlayerHuman("A");
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(a, b);
        for (int i = 0; i < 42; i++) {
            // i % 3 == 0 goes to B, so B gets indexes 0, 3, 6 and so on, and regiments cycle from
            // 1 to 5: Alaska (0) is B's with 1, Alberta (1) is A's with 2.
            Partie.give(i % 3 == 0 ? b : a, 1 + i % 5, TerritoryName.values()[i]);
        }
        a.addCard(new TerritoryCard(TerritoryName.Perou));
        board.getController().setCurrent(a);
        File file = File.createTempFile("partie", ".sav");
        board.getController().save(file.getAbsolutePath());

        // Once loaded, A's turn begins and its reinforcement writes the automatic save.
        File antiBug = new File("src/sauvegarde/antiBug");
        // Removing an older antiBug file makes the wait below see only the one this load writes.
        antiBug.delete();
        Loader loader = new Loader(file.getAbsolutePath());
        loader.setDaemon(true);
        loader.start();
        // The file is read once it is whole: a part still being written does not read.
        Object[][] read = new Object[1][];
        until(() -> {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(antiBug))) {
                read[0] = (Object[]) in.readObject();
                return true;
            } catch (java.io.IOException | ClassNotFoundException e) {
                return false;
            }
        });
        Object[] tab = read[0];
        // Slot 0 holds the territories and slot 2 the current player, in the order the save writes
        // them.
        ArrayList<Territory> loaded = (ArrayList<Territory>) tab[0];
        for (int i = 0; i < 42; i++) {
            Territory t = board.getTerritories().get(i);
            assertEquals(t.getOwner().getName(), loaded.get(i).getOwner().getName());
            assertEquals(t.getNbregiment(), loaded.get(i).getNbregiment());
        }
        Player current = (Player) tab[2];
        assertEquals("A", current.getName());
        assertEquals(TerritoryName.Perou, current.getCards().get(0).getTerritory());
        // Index 1 is Alberta, which is A's. Territory does not override equals, so this holds only
        // if the saved player and the territory list share the same objects.
        assertTrue(current.getTerritories().contains(loaded.get(1)));
    }
}
