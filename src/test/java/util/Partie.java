package util;

import controller.Controller;

import game.Color;
import game.GameBoard;
import game.Territory;
import game.TerritoryName;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.JDialog;
import javax.swing.JFrame;

import player.Player;

import view.MainView;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Test helper: builds a game as start/Main joins it, and finds and drives its windows.
 */
public class Partie {

    /** A board with these players, a controller and a board window, as start/Main builds them. */
    public static GameBoard board(Player... players) {
        new ImageCatalog();
        GameBoard board = new GameBoard();
        Color[] colors = Color.values();
        for (int i = 0; i < players.length; i++) {
            players[i].setColor(colors[i]);
            board.addPlayer(players[i]);
        }
        Controller controller = new Controller();
        controller.setBoard(board);
        controller.setView(new MainView());
        return board;
    }

    public static Territory territory(GameBoard board, TerritoryName name) {
        return board.getTerritories().get(name.getValue() - 1);
    }

    /** The player owns these territories, each with this many regiments. */
    public static void give(Player player, int regiments, TerritoryName... names) {
        for (TerritoryName name : names) {
            Territory t = territory(player.getBoard(), name);
            t.setOwner(player);
            player.getTerritories().add(t);
            t.addRegiments(regiments);
        }
    }

    public static Thread daemon(Runnable r) {
        Thread t = new Thread(r);
        t.setDaemon(true);
        t.start();
        return t;
    }

    /** Waits up to 15 s for the condition; an exception counts as not yet. */
    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (RuntimeException e) {
                // not yet
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                fail(e);
            }
        }
        fail("condition jamais atteinte");
    }

    @SuppressWarnings("unchecked")
    public static <T> T field(Object o, String name) {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // in a superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException(name);
    }

    public static JFrame frame(GameBoard board) {
        MainView view = field(board.getController(), "view");
        return field(view, "frame");
    }

    /** The newest visible window of this type, once there is one. */
    public static <T extends Window> T window(Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        until(() -> {
            found.clear();
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    found.add(type.cast(w));
                }
            }
            return !found.isEmpty();
        });
        return found.get(found.size() - 1);
    }

    /** Closes the message dialogs that are open. */
    public static void closeDialogs() {
        for (Window w : Window.getWindows()) {
            if (w instanceof JDialog && w.isShowing()) {
                w.dispose();
            }
        }
    }

    /** The components of this type inside the container, in the order of the tree. */
    public static <T extends Component> ArrayList<T> find(Container c, Class<T> type) {
        ArrayList<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            }
            if (child instanceof Container) {
                found.addAll(find((Container) child, type));
            }
        }
        return found;
    }

    public static javax.swing.AbstractButton button(Container c, String text) {
        for (javax.swing.AbstractButton b : find(c, javax.swing.AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new IllegalStateException("pas de bouton " + text);
    }
}
