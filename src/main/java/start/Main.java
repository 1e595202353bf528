/*
 * Starts a new game: waits for the start menu's player list, then wires board, view and
 * controller, gives each player an equal regiment stock and lets a random player begin.
 */
package start;

import controller.Controller;

import game.GameBoard;

import java.util.ArrayList;
import java.util.Random;

import player.Player;

import sounds.Sound;

import util.Constant;
import util.ImageCatalog;

import view.MainView;
import view.StartMenu;

public class Main {

    public static void main(final String[] args) {
        // Built only to fill the static image maps that every later image lookup reads.
        new ImageCatalog();
        StartMenu st = new StartMenu();
        st.setVisible(true);
        // getPlayers returns null until the menu has a player list, so the main thread polls it
        // every 250 ms.
        while (st.getPlayers() == null) {
            try {
                Thread.sleep(250);
            } catch (InterruptedException e) {
                Constant.showError("Problème avec la méthode pause(long ms)");
                System.exit(0);
            }
        }
        ArrayList<Player> players = st.getPlayers();
        st.dispose();
        st = null;

        Controller controller = new Controller();
        GameBoard gameBoard = new GameBoard();
        MainView mainView = new MainView();

        for (int i = 0; i < players.size(); i++) {
            gameBoard.addPlayer(players.get(i));
        }

        controller.setBoard(gameBoard);
        controller.setView(mainView);

        Sound son = new Sound();
        son.start();
        // Each player beyond two lowers the stock by 5: 2 players get 40, 3 get 35, 6 get 20.
        int nbPions = 40 - (5 * (players.size() - 2));
        for (int i = 0; i < gameBoard.getPlayers().size(); i++) {
            gameBoard.getPlayers().get(i).addRegiments(nbPions);
        }

        int random = new Random().nextInt(players.size());
        gameBoard.setWhtPlayer(random);
        gameBoard.getPlayers().get(random).start();
    }
}
