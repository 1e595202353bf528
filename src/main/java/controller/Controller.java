/*
 * Connects the game model to the window. It observes every territory and player, and turns each
 * player's phase change into view updates: messages, highlights, turning the mouse on or off, and
 * prompts for a regiment count. It also passes view input (clicked territories, chosen counts,
 * "passer", traded cards) to the current human player. Battles block the game thread, which polls
 * the volatile dice arrays until both sides have rolled. setView and setBoard must both run before
 * any notification, because nearly every method uses view or board. Once end sets the flag, the
 * game thread's next call here throws ThreadDeath.
 */
package controller;

import game.GameBoard;
import game.Territory;
import game.TerritoryCard;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import player.Player;
import player.Player.Phase;
import player.PlayerHuman;
import player.PlayerIA;

import util.Constant;
import util.Observateur;

import view.BattleForm;
import view.CardTradeForm;
import view.MainView;

public class Controller implements Observateur {
    
    private MainView view;
    private GameBoard board;
    /**
     * The human who receives clicks and choices from the view; null while an IA plays, so
     * sentTerritory, sentRegiment and passer do nothing then.
     */
    private PlayerHuman current;
    private PlayerHuman currentMem;
    
    /**
     * Dice of the attacker and defender in the current battle. A zero in index 0 means that side
     * has not rolled yet. The arrays are replaced whole, and volatile lets the polling game thread
     * see the new reference.
     */
    private volatile int[] resultsAtt;
    private volatile int[] resultsDef;
    
    /**
     * The open card trade form, set in the echanger phase and closed and cleared by trade.
     */
    private CardTradeForm ctf;
    /**
     * Volatile because end may be called from another thread than the one that checks it in
     * stopIfEnded.
     */
    private volatile boolean ended = false;
   
    
    
    /**
     * The first click fills territory1 and the second fills territory2. Later clicks are dropped
     * until the player clears them, so a source and a target are picked in that order.
     */
    public void sentTerritory(Territory t) {
        if (current != null) {
            if (current.getTerritory1() == null) {
                current.setTerritory1(t);
            } else if (current.getTerritory2() == null) {
                current.setTerritory2(t);
            }
        }
    }

    /**
     * A count goes to the current player if it has none yet. Otherwise, once territory2 is set, it
     * goes to that territory's owner, who must then be a PlayerHuman for the cast. For example, an
     * attacker already holding 3 gives a second pick of 2 to the defender.
     */
    public void sentRegiment(int nb) {
        if (current != null) {
            view.endSurbrillance();
            if (current.getRgSelected() == 0) {
                current.setRgSelected(nb);
            } else if (current.getTerritory2() != null) {
                PlayerHuman p = (PlayerHuman) current.getTerritory2().getOwner();
                p.setRgSelected(nb);
            }
        }
    }
    
    /**
     * Clears the continue flag of the current human, the same call trade makes after a card
     * choice.
     */
    public void passer(){
        if(current!=null){
            current.setContinuer(false);
        }
    }
    
    
    
    
    /**
     * The mouse is enabled only for a human. For an IA, current becomes null, so clicks and
     * choices are ignored, and saving is turned off. currentMem keeps the previous current.
     */
    public void setCurrent(Player player){
        stopIfEnded();
        view.setCurrent(player);
        currentMem=current;
        if (player instanceof PlayerHuman) {
            current=(PlayerHuman) player;
            view.getMouse().activeMouse();
        } else {
            current = null;
            view.getMouse().desactiveMouse();
            view.savePossible(false);
        }
    }
    
    /**
     * Registers this controller as observer on every territory and every player, so their changes
     * arrive in notificationTerritory and notificationPhase. The board also gets a back-reference.
     */
    public void setBoard(GameBoard board) {
        this.board=board;
        board.setController(this);
        for (int i = 0; i < board.getTerritories().size(); i++) {
            board.getTerritories().get(i).addObserver(this);
        }
        for (int i = 0; i < board.getPlayers().size(); i++) {
            board.getPlayers().get(i).addObserver(this);
        }
    }
    

    /**
     * Called on the game thread. It returns a 2-row array, row 0 the attacker's dice and row 1 the
     * defender's. An IA side rolls through roll; for a human side it sleeps in 250 ms steps until
     * roll, which is public so the form can call it, has replaced that side's array.
     */
    public int[][] notificationBattle(Player att, Player def, int rgAtt, int rgDef) {
        stopIfEnded();
        boolean isHuman = att instanceof PlayerHuman || def instanceof PlayerHuman;
        // Fresh arrays are all zeros, which marks both sides as not yet rolled. rgAtt and rgDef
        // must be at least 1, or index 0 does not exist.
        resultsAtt = new int[rgAtt];
        resultsDef = new int[rgDef];
        BattleForm b = new BattleForm(att,def,rgAtt, rgDef, this);
        if (isHuman) {
            b.setVisible(true);
        }
        // The attacker is handled before the defender because roll tells the two sides apart only
        // by whether resultsAtt[0] is still zero.
        if (att instanceof PlayerIA) {
            roll(att, rgAtt, b);
        } else {
            while(resultsAtt[0] == 0) {
                attendre(250);
            }
        }
        if (def instanceof PlayerIA) {
            roll(def, rgDef, b);
        } else {
            while (resultsDef[0] == 0) {
                attendre(250);
            }
        }
        // When a human takes part, the result is returned only after the battle form reports it is
        // over; a battle between two IAs never shows or waits on the form.
        while (!b.getOver() && isHuman) {
            attendre(250);
        }
        // Both rows get the longer length, and the shorter side is padded with zeros. For example,
        // 3 attacking dice and 2 defending ones give 2 rows of 3, and row 1 ends in 0.
        int[][] temp = new int[2][Math.max(resultsAtt.length, resultsDef.length)];
        System.arraycopy(resultsAtt, 0, temp[0], 0, resultsAtt.length);
        System.arraycopy(resultsDef, 0, temp[1], 0, resultsDef.length);
        return temp;
    }

    /**
     * Rolls n dice for p. The first call of a battle fills the attacker slot and the next fills
     * the defender slot, so calls must come attacker first. Each result is also shown on the form.
     */
    public void roll(Player p, int n, BattleForm b) {
        int[] temp = p.rollDice(n);
        if (resultsAtt[0] == 0) {
            resultsAtt = temp;
            b.afficheDesAtt(resultsAtt);
        } else {
            resultsDef = temp;
            b.afficheDesDef(resultsDef);
        }
    }
    




    @Override
    public void notificationTerritory(Territory t) {
        stopIfEnded();
        view.updateTerritory(t);
    }
    
    
    
    
    /**
     * Any player that is not a PlayerHuman is cast to PlayerIA.
     */
    @Override
    public void notificationPhase(Player p) {
        stopIfEnded();
        if (p instanceof PlayerHuman) {
            actionHuman((PlayerHuman)p);
        }else{
            actionIA((PlayerIA)p);
        }
    }
    
    
    /**
     * The int phase is used as an ordinal of Phase, so its order must match the enum. Input phases
     * turn on the mouse or ask for a count, while report phases show a message and pause the game
     * thread. An unknown phase is only printed.
     */
    private void actionHuman(PlayerHuman p){
        switch(Phase.values()[p.getPhase()]){
            case placerUnRegiment:
                view.savePossible(true);
                view.getMouse().activeMouse();
                view.updateRegiment(p.getNbregiment());
                view.updateMessage(p.getName()+" doit placer un régiment, cliquez sur le territoire sur lequel vous voulez placer un régiment");
                break;
            case renforcerPays:
                // Writes a save under the working directory each time a human starts reinforcing,
                // before any reinforcement is placed.
                save(System.getProperty("user.dir") + "/src/sauvegarde/antiBug");
                view.savePossible(true);
                view.getMouse().activeMouse();
                view.updateRegiment(p.getNbregiment());
                view.updateMessage("Des renforts sont arrivés! Cliquez sur le pays sur lequel vous souhaitez rajouter des régiments");
                break;
            case attaquerDepuisPays:
                view.savePossible(false);
                view.getMouse().activeMouse();
                view.affichePasser();
                view.updateMessage("Cliquez sur le pays depuis lequel vous souhaitez attaquer ou cliquez sur 'passer'");
                break;
            case attaquerVersPays:
                view.getMouse().activeMouse();
                view.desAffichePasser();
                view.surbrillance(p.getTerritory1().getPolygon());
                view.updateMessage("Vous avez sélectionné "+p.getTerritory1().getName().getName()+", cliquez maintenant sur le pays à attaquer");
                break;
           // The mouse is turned off because the answer comes back as a count through
           // sentRegiment, not as a click.
           case nombreRegiment:
               view.getMouse().desactiveMouse();
               view.surbrillance(p.getTerritory2().getPolygon());
               view.updateMessage("Sélectionner le nombre de régiments");
               needSelectRg(p.getNbregiment());
               break;
           case deplacerDepuisPays:
               view.endSurbrillance();
                view.getMouse().activeMouse();
                view.affichePasser();
                view.updateMessage("Choisissez un territoire de départ pour déplacer vos régiments");
                break;
           case deplacerVersPays:
               view.getMouse().activeMouse();
                view.desAffichePasser();
                view.surbrillance(current.getTerritory1().getPolygon());
                view.updateMessage("Vers quel pays voisin ? ");
                break;
            // The defender becomes current, so its count and clicks reach it even during the
            // attacker's turn. The two highlights with pauses show the attacked territory, then
            // the attacking one.
            case defendreRegiment:
                view.getMouse().desactiveMouse();
                setCurrent(p);
                view.surbrillance(p.getTerritory2().getPolygon());
                view.pause(1000);
                view.surbrillance(p.getTerritory1().getPolygon());
                view.updateMessage(p.getName()+ " doit se défendre : " + p.getTerritory1().getName().getName()+" est attaqué par "+p.getTerritory2().getName().getName());
                view.pause(3000);
                view.updateMessage("Sélectionnez le nombre de régiments avec lequel vous voulez vous défendre");
                // A defender uses at most 2 regiments and never more than the territory holds. For
                // example, 5 regiments give 2, and 1 gives 1.
                needSelectRg(Math.min(p.getTerritory1().getNbregiment(),2));
                break;
            case renforcerRegiment:
                view.savePossible(false);
                view.desafficheRegiments();
                view.getMouse().desactiveMouse();
                needSelectRg(p.getNbregiment());
                view.surbrillance(p.getTerritory1().getPolygon());
                view.updateMessage("Vous avez cliqué sur "+p.getTerritory1().getName().getName()+", sélectionnez le nombre de régiment à ajouter");
                break;
            case attaqueRegiment:
                view.getMouse().desactiveMouse();
                view.affichePasser();
                view.surbrillance(p.getTerritory2().getPolygon());
                // One regiment must stay behind, with at most 3 attacking. For example, 3
                // regiments allow 2, and 6 allow 3.
                needSelectRg(Math.min(p.getTerritory1().getNbregiment()-1, 3));
                view.updateMessage("Vous voulez attaquer "+p.getTerritory2().getName().getName()+" depuis "+p.getTerritory1().getName().getName()+" sélectionnez le nombre de régiments à impliquer dans l'attaque");
                break;
            case deplacerRegiment:
                view.getMouse().desactiveMouse();
                view.surbrillance(p.getTerritory1().getPolygon());
                view.updateMessage("Combien de régiments voulez-vous déplacer depuis "+p.getTerritory1().getName().getName()+" ?");
                // One regiment always stays on the source territory, so 4 regiments allow moving
                // 3.
                needSelectRg(p.getTerritory1().getNbregiment() - 1);
                break;
            case echanger:
                view.endSurbrillance();
                view.getMouse().desactiveMouse();
                view.updateMessage(p.getName()+" peut échanger des cartes");
                // The form later hands the chosen cards back through trade.
                ctf = new CardTradeForm(current, this);
                ctf.setVisible(true);
                break;
            case regimentPlace:
                view.updateMessage(p.getName() + " place " + p.getRgSelected() + " régiments sur " + p.getTerritory1().getName().getName());
                view.pause(1000);
                break;
            case cartesEchangees:
                view.updateMessage(p.getName() + " reçoit " + p.getRgSelected() + " régiments en échange de ses cartes");
                view.pause(3000);
                break;
            case nvlleAttaque:
                view.updateMessage(p.getName() + " attaque " + p.getTerritory2().getName().getName() + " depuis " + p.getTerritory1().getName().getName() + " avec " + p.getRgSelected() + " régiments!");
                // The extra pause happens only when the attacked territory's owner is not a
                // PlayerIA.
                if(!(p.getTerritory2().getOwner() instanceof PlayerIA)){
                    view.pause(1000);
                }
                break;
            case aDeplace:
                view.updateMessage(p.getName()+" déplace " + p.getRgSelected()+" régiments depuis "+p.getTerritory1().getName().getName()+" vers "+p.getTerritory2().getName().getName());
                view.pause(1000);
                break;
            case auTourDe:
                view.updateMessage("C'est au tour de "+p.getName()+" de jouer!");
                view.pause(1500);
                break;
            case attaque:
                view.desafficheRegiments();
                view.updateMessage("<html><i>Phase d'attaque</i></html>");
                view.pause(1000);
                break;
            case deplacement:
                view.updateMessage("<html><i>Phase de déplacement</i></html>");
                view.pause(1000);
                break;
            case echangerPhase:
                view.updateMessage("<html><i>Phase d'échange</i></html>");
                view.pause(1000);
                break;
            case invasion:
                view.updateMessage("Coup dur pour " + p.getTerritory2().getOwner().getName() + ", " +p.getName()+" s'empare de " + p.getTerritory2().getName().getName());
                view.pause(2000);
                break;
            default:
                System.out.println("phase non reconnue dans actionHuman de controller");
       }
    }
    
    /**
     * For an IA only the report phases have an effect; the IA's own choices need no input, so any
     * other phase is just printed.
     */
    private void actionIA(PlayerIA p) {
        switch (Phase.values()[p.getPhase()]) {
            case regimentPlace:
                view.updateRegiment(p.getNbregiment());
                view.updateMessage(p.getName()+" place un régiment sur "+p.getTempTerritory().getName());
                view.pause(1000);
                break;
            case cartesEchangees:
                view.updateMessage(p.getName() + " reçoit " + p.getTempRegiment() + " régiments en échange de ses cartes");
                view.pause(1000);
                break;
            case nvlleAttaque:
                view.desafficheRegiments();
                view.updateMessage(p.getName()+" attaque "+p.getTempTerritory().getName()+" avec "+p.getTempRegiment()+" régiments!");
                view.pause(1000);
                break;
            case aDeplace:
                view.updateMessage(p.getName()+" déplace "+p.getTempRegiment()+" régiments vers "+p.getTempTerritory().getName());
                view.pause(1000);
                break;
            case auTourDe:
                view.updateMessage("C'est au tour de "+p.getName()+" de jouer!");
                view.pause(1000);
                break;
            default:
                System.out.println("phase non utilisée dans actionIA de controller");
       }
    }

    
    
    /**
     * Asks for a count from 1 up to n, as the view allows. The mouse and the pass button are
     * turned off so only the count can answer.
     */
    public void needSelectRg(int n) {
        view.getMouse().desactiveMouse();
        view.askNbRegiments(n);
        view.desAffichePasser();
    }

    /**
     * Needs the form opened in the echanger phase and a non-null current; both are used without a
     * check.
     */
    public void trade(ArrayList<TerritoryCard> cards){
        ctf.dispose();
        ctf = null;
        // The cards are handed over before the player's turn is let go on.
        current.setCardsToTrade(cards);
        current.setContinuer(false);
    }
    
    /**
     * Ends the calling game thread once this game has been ended; ThreadDeath ends it silently.
     */
    private void stopIfEnded() {
        if (ended) {
            throw new ThreadDeath();
        }
    }

    /**
     * An interrupt is logged and swallowed, so the polling loops in notificationBattle simply keep
     * waiting.
     */
    private void attendre(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException ex) {
            Logger.getLogger(BattleForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Writes one Object[4] holding the territories, the sabot, the current human, and the gold
     * rider value as a String. Everything reachable from them must be Serializable.
     */
    public void save(String saveName){
        Object[] tab = new Object[4];

        tab[0] = board.getTerritories();
        tab[1] = board.getSabot();
        tab[2] = current;
        // Concatenating with an empty string stores the value as text.
        tab[3] = board.getGoldRider()+"";
        try
        {
            // The save folder is made if the game was started where it is missing.
            new File(saveName).getParentFile().mkdirs();
            ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(saveName));
            oos.writeObject(tab);
            oos.close();
        }
        catch(NotSerializableException  e) {
            Constant.showError("java.io.NotSerializableException");
            e.printStackTrace();
        }
        catch(ObjectStreamException e) {
            System.out.println("ObjectStreamException dans Controller.save( , )");
            Constant.showError("ObjectStreamException");
        }
        catch(IOException ioe) {
            Constant.showError("Erreur fatale lors de la sauvegarde, le jeu va être quitté");
            System.out.println("IOException ioe  dans Controller.save");
            System.exit(0);
        }
    }

    /**
     * Links both ways so the view can send its events back here.
     */
    public void setView(MainView view) {
        this.view = view;
        view.setController(this);
    }

    public GameBoard getBoard() {
        return board;
    }

    /**
     * Any Throwable from board.end() or finalize() is logged and not rethrown. The thread that
     * plays this game stops at its next notification, change of player or battle, so that it
     * neither shows the closed board again nor plays on behind the game that replaces it.
     */
    public void end() {
        // Set first so the game thread stops at its next check even if board.end() fails.
        ended = true;
        try {
            board.end();
            this.finalize();
        } catch (Throwable ex) {
            Logger.getLogger(Controller.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    

}
