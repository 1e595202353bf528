/*
 * Drives the Swing start menu, its help window and the board's new-game item, all on live windows.
 * Windows are looked up in the global list through Partie, whose until polls for up to 15 s. The
 * tests therefore dispose leftover start menus first, and answer dialogs from the test thread
 * while clicks that open them are queued on the event thread.
 */
package view;

import game.GameBoard;

import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import player.Player;
import player.PlayerHuman;
import player.PlayerIA;

import start.Main;

import util.Partie;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static util.Partie.until;

class StartMenuTest {

    @Test
    void playersAddedInTheStartMenuBeginTheGame() {
        // Disposing earlier start menus keeps Partie.window from handing back a menu another test
        // left open.
        closeStartMenus();
        // Main runs on a daemon thread, so it cannot keep the JVM alive if it blocks.
        Partie.daemon(() -> Main.main(new String[0]));
        StartMenu menu = Partie.window(StartMenu.class);
        addPlayer(menu, "Alice", "Rouge");
        // The form returned is already disposed, but its combo boxes can still be read to see
        // which colours it offered.
        StartMenu2 form = addPlayer(menu, "Bob", "Vert");
        // A colour taken is offered no more.
        assertFalse(items(combo(form, "Choisir couleur")).contains("Rouge"));

        Partie.button(menu, "Commencer la Partie").doClick();
        ArrayList<Player> players = menu.getPlayers();
        assertEquals(2, players.size());
        // One of them, drawn at random, is asked to place a regiment.
        until(() -> players.stream().anyMatch(p -> Partie.field(p, "phase") == Player.Phase.placerUnRegiment));
        GameBoard board = players.get(0).getBoard();
        assertEquals(42, board.getTerritories().size());
        for (Player p : players) {
            assertTrue(p instanceof PlayerHuman);
            assertEquals(40, p.getNbregiment());
        }
    }

    @Test
    void helpShowsTheRules() {
        StartMenu menu = new StartMenu();
        ((JMenuItem) menu.getJMenuBar().getMenu(0).getMenuComponent(1)).doClick();
        AideForm aide = Partie.window(AideForm.class);
        assertTrue(Partie.find(aide.getContentPane(), JTextArea.class).get(0).getText().contains("Renforts"));
        aide.dispose();
        menu.dispose();
    }

    @Test
    void newGameClosesTheBoardAndOpensTheStartMenu() {
        closeStartMenus();
        // b is kept as a PlayerIA so the old game can be driven through its placement later.
        PlayerIA b = new PlayerIA("B");
        GameBoard board = Partie.board(new PlayerHuman("A"), b);
        JFrame frame = Partie.frame(board);
        JMenuItem item = (JMenuItem) frame.getJMenuBar().getMenu(0).getMenuComponent(0);
        assertEquals("Nouvelle parie", item.getText());
        // Queuing the click on the event thread leaves the test thread free to answer the
        // confirmation dialog it opens.
        SwingUtilities.invokeLater(item::doClick);
        until(StartMenuTest::answerYes);
        until(() -> !frame.isDisplayable());
        StartMenu menu = Partie.window(StartMenu.class);
        menu.dispose();
        // The old game stops at its next change of player or move, and its board stays closed.
        b.addRegiments(1);
        Thread old = Partie.daemon(() -> {
            board.getController().setCurrent(b);
            b.placeOneRegiment();
        });
        // If the old game neither stops nor ends, until fails after 15 s; the daemon thread cannot
        // hold the JVM.
        until(() -> !old.isAlive());
        assertFalse(frame.isDisplayable());
    }

    /**
     * Fills the newest StartMenu2 with a human player of this name and colour, validates it, and
     * waits until the form is disposed.
     */
    private static StartMenu2 addPlayer(StartMenu menu, String name, String color) {
        Partie.button(menu, "Ajouter Joueur").doClick();
        StartMenu2 form = Partie.window(StartMenu2.class);
        Partie.find(form.getContentPane(), JTextField.class).get(0).setText(name);
        combo(form, "Choisir couleur").setSelectedItem(color);
        combo(form, "Choisir type").setSelectedItem("Joueur humain");
        Partie.button(form, "Valider").doClick();
        until(() -> !form.isDisplayable());
        return form;
    }

    /**
     * A combo box is recognised by its first entry, the label shown before a choice; none matching
     * throws.
     */
    private static JComboBox<?> combo(StartMenu2 form, String first) {
        for (JComboBox<?> c : Partie.find(form.getContentPane(), JComboBox.class)) {
            if (first.equals(c.getItemAt(0))) {
                return c;
            }
        }
        throw new IllegalStateException(first);
    }

    private static ArrayList<Object> items(JComboBox<?> c) {
        ArrayList<Object> items = new ArrayList<>();
        for (int i = 0; i < c.getItemCount(); i++) {
            items.add(c.getItemAt(i));
        }
        return items;
    }

    /** Clicks the first button, "Oui", of the confirmation dialog, once it is open. */
    private static boolean answerYes() {
        // Returns false until a showing dialog holds a JOptionPane, so until keeps polling.
        for (Window w : Window.getWindows()) {
            if (w.isShowing() && w instanceof javax.swing.JDialog) {
                ArrayList<JOptionPane> panes = Partie.find(((javax.swing.JDialog) w).getContentPane(), JOptionPane.class);
                if (!panes.isEmpty()) {
                    // The dialog resets its answer once it is shown: the click waits for that.
                    try {
                        Thread.sleep(500);
                        // Any failure is rethrown as IllegalStateException, which until treats as
                        // not yet and retries.
                        SwingUtilities.invokeAndWait(() -> Partie.find(panes.get(0), JButton.class).get(0).doClick());
                    } catch (Exception e) {
                        throw new IllegalStateException(e);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every StartMenu is disposed, whether showing or hidden.
     */
    private static void closeStartMenus() {
        for (Window w : Window.getWindows()) {
            if (w instanceof StartMenu) {
                w.dispose();
            }
        }
    }
}
