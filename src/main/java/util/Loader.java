/*
 * Rebuilds a saved game on its own thread: it reads an object array from the save file through a
 * class filter, recovers territories, card deck, current player and a counter, and builds a fresh
 * board, view and controller around them. Players are found through territory owners, owned
 * territories are redrawn, and the saved current player resumes either placement or normal play.
 */
package util;

import controller.Controller;

import game.GameBoard;
import game.SabotTerritoryCard;
import game.Territory;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

import player.Player;

import sounds.Sound;

import view.MainView;

public class Loader extends Thread{

    /**
     * Class name prefixes a save may hold besides JDK classes and primitives.
     */
    private static final String[] GAME_PACKAGES = {"controller.", "game.", "player.", "sounds.", "util.", "view.", "start."};

    private String loadName;
    
    public Loader (String loadName){
        this.loadName = loadName;
    }
    
    @Override
    public void run(){
        createGame();
    }
    
    /**
     * Collects distinct owners in first-seen territory order; a player who owns no territory is
     * not recovered.
     */
    private ArrayList<Player> retrievePlayers(ArrayList<Territory> territories){
        ArrayList<Player> players = new ArrayList<>();
        for(int i=0; i<territories.size(); i++){
            if(!territories.get(i).isFree()){
                if(!players.contains(territories.get(i).getOwner()))
                    players.add(territories.get(i).getOwner());
            }
        }
        return players;
    }
    
    private void createGame() {
        // Expected layout: [0] territory list, [1] card deck, [2] current player, [3] a value
        // whose text is an integer.
        Object[] memory = (Object[]) getMemory();
        ArrayList<Territory> territories = (ArrayList<Territory>) memory[0];
        ArrayList<Player> players = retrievePlayers(territories);

        // Observers stored with the saved players and territories are dropped before the new view
        // and controller are attached.
        for (int i = 0; i < players.size(); i++) {
            players.get(i).delAllObserver();
        }
        for (int j = 0; j < territories.size(); j++) {
            territories.get(j).delAllObserver();
        }

        MainView view = new MainView();
        Controller controller = new Controller();
        SabotTerritoryCard sabot = retrieveSabot(memory[1]);
        int goldRider = retrieveGoldRider(memory[3]);
        GameBoard gameBoard = new GameBoard(territories, sabot, goldRider);

        for (int i = 0; i < players.size(); i++) {
            gameBoard.addPlayer(players.get(i));
        }

        controller.setBoard(gameBoard);
        controller.setView(view);

        Sound son = new Sound();
        son.start();

        for (int k = 0; k < territories.size(); k++) {
            if (!territories.get(k).isFree()) {
                view.updateTerritory(territories.get(k));
            }
        }
        
        // Has to follow the addPlayer loop, since it searches the board's player list.
        int n = findAndSetWhtPlayer(gameBoard, controller, memory[2]);
        if(isInitOver(territories, players)){
            for(int i=0; i<players.size(); i++){
                players.get(i).setNbregiment(0);
            }
            gameBoard.getPlayers().get(n).play();
        }
        else{
            gameBoard.getPlayers().get(n).start();
        }
    }
    
    /**
     * Returns false if any territory is free, or if a player with regiments left has the same
     * count as another player; counts 0 and 0 pass, 3 and 3 fail.
     */
    private boolean isInitOver(ArrayList<Territory> territories, ArrayList<Player> players){
        boolean initOver = true;
        for(int i=0; i<territories.size(); i++){
            if(territories.get(i).isFree()){
                initOver=false;
                i=territories.size();
            }
        }
        for(int i=0; i<players.size(); i++){
            for(int j=0; j<players.size(); j++){
                if(j != i){
                    if(players.get(i).getNbregiment() != 0){
                        if(players.get(i).getNbregiment() == players.get(j).getNbregiment()){
                            return false;
                        }
                    }
                }
            }
        }
        return initOver;
    }
    
    private SabotTerritoryCard retrieveSabot(Object object) {
        return (SabotTerritoryCard) object;
    }
    
    private int findAndSetWhtPlayer(GameBoard board, Controller controller, Object whtPlayer){
        int n = 0;
        // Compares by reference; Java serialization keeps shared references within one stream, so
        // the saved current player is the same object as the matching territory owner.
        while(board.getPlayers().get(n) != whtPlayer){
            n++;
        }
        controller.setCurrent(board.getPlayers().get(n));
        board.setWhtPlayer(n);
        return n;
    }
    
    private int retrieveGoldRider(Object object){
        // Parses the text form, so an Integer 4 or a String "4" both give 4.
        String s = object.toString();
        return Integer.parseInt(s);
    }
    
    private Object[] getMemory(){
        Object[] tab = null;
        
        try {
            ObjectInputStream ois = new ObjectInputStream(new FileInputStream(loadName)) {
                @Override
                protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                    Class<?> cls = super.resolveClass(desc);
                    // Throwing here stops reading before an unlisted class is instantiated;
                    // InvalidClassException is an IOException, so it ends in the fatal load error
                    // below.
                    if (!isAllowedClass(cls)) {
                        throw new InvalidClassException(desc.getName(), "classe non autorisée dans une sauvegarde");
                    }
                    return cls;
                }
            };
            try {
                tab = (Object[]) ois.readObject();
            } catch (ClassNotFoundException cnfe) {
                System.out.println("ClassNotFoundException");
                System.exit(0);
            }
            ois.close();
        } catch (IOException ioe) {
            System.out.println("IOException dans getMemory, chemin = " + loadName);
            Constant.showError("Erreur fatale lors du chargement de la partie");
            System.exit(0);
        }
        return tab;
    }

    private static boolean isAllowedClass(Class<?> cls) {
        // Arrays are judged by their element type, so Player[][] is checked as Player.
        while (cls.isArray()) {
            cls = cls.getComponentType();
        }
        // A null class loader marks a bootstrap class such as String or ArrayList, which is
        // accepted.
        if (cls.isPrimitive() || cls.getClassLoader() == null) {
            return true;
        }
        String name = cls.getName();
        for (String prefix : GAME_PACKAGES) {
            if (name.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }
}
