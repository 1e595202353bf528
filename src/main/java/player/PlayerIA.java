/*
 * An AI player that plays each phase of the board game by itself: it picks a color, places
 * regiments, trades cards, attacks and moves troops. Each action first asks game.Rules for
 * permission, then changes the territories and stores the territory and regiment count involved in
 * tempTerritory and tempRegiment before calling setPhase. The inner Memory ranks opponents by how
 * many territories they hold and picks the own territory under the most pressure. placeRegiments,
 * deplacer and attaquer1 refresh it through updateMemory before reading it. Combat itself goes
 * through the inherited battle method.
 */
package player;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class PlayerIA extends Player{

    /**
     * The AI is passed as both self and rival, so mostDangerous and lessDangerous point at the AI
     * itself until updateMemory finds another player.
     */
    private Memory memory = new Memory(this, this); // La mémoire de l'IA
    private game.TerritoryName tempTerritory; // Variable qui mémorise un territoire sur lequel l'IA à joué
    /**
     * After a card trade it holds the whole reinforcement pool, not just the regiments the trade
     * gained.
     */
    private int tempRegiment; // Variable qui mémorise le nombre de régiment utilisé par l'IA lors d'une action


    public PlayerIA(String name){
        super(name);
    }

    /**
     L'IA choisi une couleur au hasard parmi la liste propos&eacute;e en param&egrave;tre. La couleur choisie est m&eacute;moris&eacute;e,
     et est supprim&eacute;e de la liste.
     * @param colorlist liste de couleurs restantes
     * @return la liste de couleurs restantes, dont celle prise par l'IA a &eacute;t&eacute; retir&eacute;e
     */
    @Override
    public ArrayList<game.Color> chooseColor(ArrayList<game.Color> colorlist){
        // The index is an int, so remove(int) deletes by position. The caller's own list object is
        // shrunk and returned.
        int index = random(colorlist.size());
        color = colorlist.get(index);
        colorlist.remove(index);
        return colorlist;
    }

    /**
     * Adds up the regiments on every neighbor whose owner is not this player, so unowned neighbors
     * count too. Example: neighbors holding 4 and 2 enemy regiments plus an own one with 5 give 6.
     * A territory not in the AI's list gives 0.
     */
    public int hostilesArround(game.Territory territory){
        int arround = 0;
        if (territories.contains(territory)) {
            ArrayList<game.Territory> neighbors = territory.getNeighbors();

            for (int i = 0; i < neighbors.size(); i++) {
                if (neighbors.get(i).getOwner() != this) {
                    arround += neighbors.get(i).getNbregiment();
                }
            }
        }
        return arround;
    }

    /**
     Renvoie la liste des territoires appartenant &agrave; PlayerIA et limitrophes &agrave; un territoires donn&eacute;s en param&egrave;tre.
     * @param territory le territoire limitrophe
     * @return une liste de territoires appartenant à PlayerIA, limitrophes au territoire donn&eacute; en param&egrave;tre
     */
    public ArrayList<game.Territory> getMyTerritoriesNear(game.Territory territory){
        // Works for any territory, enemy ones included. The territory passed in is never part of
        // the result, only its own neighbors.
        ArrayList<game.Territory> mines = new ArrayList<>();
        ArrayList<game.Territory> neighbors = territory.getNeighbors();

        for (int i = 0; i < neighbors.size(); i++) {
            if (neighbors.get(i).isOwnedBy(this)) {
                mines.add(neighbors.get(i));
            }
        }
        return mines;
    }

    /**
     * Rescans the whole board on each call and keeps the territories that isFree reports.
     */
    public ArrayList<game.Territory> getFreeTerritories(){
        ArrayList<game.Territory>freeTerritories = new ArrayList<>(0);
        for (int i=0; i<board.getTerritories().size(); i++) {
            if (board.getTerritories().get(i).isFree()) {
                freeTerritories.add(board.getTerritories().get(i));
            }
        }
        return freeTerritories;
    }

    /**
     * renvoie une liste de territoires ennemis potentiellement attaquables
     * @return liste de territoires
     */
    public ArrayList<game.Territory> attackableTerritories(){
        // An own territory needs at least 2 regiments to serve as a base, since one must stay
        // behind. Example: a base with 1 regiment is skipped, and a base with 3 regiments adds its
        // non-own neighbors. The contains check keeps a target shared by two bases from being
        // listed twice.
        ArrayList<game.Territory> attackable = new ArrayList<>();
        int k=0;
        while(k<territories.size()){
            if(territories.get(k).getNbregiment()<2) {
                k++;
                continue;
            }
            else{
                for(int i=0; i<territories.get(k).getNeighbors().size(); i++){
                    if(!attackable.contains(territories.get(k).getNeighbors().get(i)) && !territories.get(k).getNeighbors().get(i).isOwnedBy(this)){
                        attackable.add(territories.get(k).getNeighbors().get(i));
                    }
                }
                k++;
            }

        }
        return attackable;

    }

    /**
     * Renvoie une liste de territoires attaquables depuis un territoire ennemi précis
     * @param attacker territoire d'origine de l'attaque
     * @return liste de territoires
     */
    public ArrayList<game.Territory> attackableTerritories(game.Territory attacker){
        // Same 2-regiment rule as the overall version, but for a single base and with no duplicate
        // check.
        ArrayList<game.Territory> attackable = new ArrayList<>();

        if(attacker.getNbregiment()<2)
            return attackable;

        for(int i=0; i<attacker.getNeighbors().size(); i++){
            if(!attacker.getNeighbors().get(i).isOwnedBy(this)){
                attackable.add(attacker.getNeighbors().get(i));
            }
        }
        return attackable;

    }

    /**
     * Expects a non-empty list. Only a strictly higher count replaces the current pick, so on a
     * tie the earliest territory wins.
     */
    public game.Territory haveMoreRegs(ArrayList<game.Territory> territories){
        game.Territory haveMoreRegs = territories.get(0);
        int nb = haveMoreRegs.getNbregiment();
        for(int i=0; i<territories.size(); i++){
            if(territories.get(i).getNbregiment()>nb) {
                haveMoreRegs = territories.get(i);
                nb = haveMoreRegs.getNbregiment();
            }
        }
        return haveMoreRegs;
    }


    /**
     * Takes the largest group of same-type cards. Cavalry beats infantry only with strictly more
     * cards, and artillery must beat both strictly. A group of 4 or 5 is trimmed to 3, and other
     * sizes are returned as they are. When no group reaches 3, one card of each type is taken,
     * jokers standing for a missing type.
     */
    public game.CardGame tradeCards(){
        game.CardGame infanterie = cards.getCardsOfType(game.PawnName.Infanterie);
        game.CardGame cavalerie = cards.getCardsOfType(game.PawnName.Cavalerie);
        game.CardGame artillerie = cards.getCardsOfType(game.PawnName.Artillerie);

        game.CardGame plusGrosse = new game.CardGame();

        // On a tie, infantry is preferred over cavalry.
        if(infanterie.size()>=cavalerie.getCards().size())
            plusGrosse = infanterie;
        else
            plusGrosse = cavalerie;

        if(artillerie.size()>plusGrosse.getCards().size())
            plusGrosse = artillerie;

        // When no group reaches 3, one card is drawn per type. The inner loop skips cards already
        // taken, so a card found in more than one type group is not taken twice.
        if(plusGrosse.size()<3){
            plusGrosse = new game.CardGame();
            for(game.CardGame type : new game.CardGame[]{infanterie, cavalerie, artillerie}){
                int i=0;
                while(plusGrosse.getCards().contains(type.get(i)))
                    i++;
                plusGrosse.addCard(type.get(i));
            }
        }

        // Trims groups of 4 or 5 down to 3 cards.
        switch (plusGrosse.size()){
            case 4 : plusGrosse.removeCard();
                     break;
            case 5 : plusGrosse.removeCard();
                     plusGrosse.removeCard();
                     break;
            default : break;
        }

        return plusGrosse;

    }

    @Override
    public void placeOneRegiment() {
        // While free territories remain, the AI claims a random one. Once the board is fully
        // owned, it reinforces one of its own at random.
        ArrayList<game.Territory> freeTerritories = getFreeTerritories();
        game.Territory t;
        if(freeTerritories.isEmpty()) {
            int index = random(territories.size());
            t = territories.get(index);
        }
        else {
            int index = random(freeTerritories.size());
            t = freeTerritories.get(index);
        }


        // Vérification des règles du jeu
        if(game.Rules.permissionToPlace(this,t,1)) {
            // Si le joueur n'a pas encore étés possesseur d'un territoire, il n'en change pas par la force, il doit occuper le terrain
            if (t.getOwner() == null) {
                // Setting the owner and adding the territory to the AI's list together keeps both
                // views of ownership in step.
                t.setOwner(this);
                territories.add(t);
            }
            t.addRegiments(1);
            // The pool shrinks only when permission was granted. On refusal nothing changes and no
            // phase is set.
            nbregiment--;

            tempTerritory = t.getName();
            setPhase(Phase.regimentPlace);

        }
    }

    @Override
    protected void placeRegiments() {
        // getWeakest returns whatever the last setWeakest stored, so the memory is refreshed
        // first.
        updateMemory();
        game.Territory weak = memory.getWeakest();

        // Vérification des règles du jeu
        System.out.println(weak==null);

        // setWeakest always picks one of the AI's territories when it owns any, so weak is set
        // here as long as the AI holds land.
        if(game.Rules.permissionToPlace(this, weak, 1)) {
            weak.addRegiments(1);
            tempTerritory = weak.getName();
            setPhase(Phase.regimentPlace);
            nbregiment--;
            System.out.println(name+" place un régiment sur "+weak.getName());
        }
        else
            System.out.println(name+" n'a pas eu la permission de placer son régiment sur "+weak.getName());
    }

    @Override
    public void attaquer(){
        // The overall check guarantees some base can attack. A random own territory is drawn, and
        // if it cannot attack, the method calls itself to draw again.
        if(!attackableTerritories().isEmpty()){
            int random = random(territories.size());
            game.Territory t = territories.get(random);
            if(attackableTerritories(t).isEmpty())
                attaquer();
            else{
                // The list is rebuilt on each call, but in the same order, so the index drawn from
                // one build is valid in the next.
                int targetIndex = random(attackableTerritories(t).size());
                game.Territory target = attackableTerritories(t).get(targetIndex);

                int nbattack;
                // The attack uses one regiment fewer than the base holds, capped at 3. Example: 5
                // regiments give 3 and 2 give 1.
                switch (t.getNbregiment()){
                    case 1: nbattack=0;
                        break;
                    case 2: nbattack=1;
                        break;
                    case 3: nbattack=2;
                        break;
                    default: nbattack=3;
                        break;
                }
                // The same target is hit repeatedly until the base is down to one regiment or the
                // target belongs to the AI.
                while(nbattack>0 && target.getOwner()!=this){
                    // vérification du respect des règles de jeu
                    if(game.Rules.permissionToAttack(this,t,target,nbattack)) {
                        tempTerritory = target.getName();
                        tempRegiment = nbattack;

                        setPhase(Phase.nvlleAttaque);

                        System.out.println(name+"attaque "+target.getName()+" depuis "+t.getName()+" avec "+nbattack+" régiment");
                        battle(t,target,nbattack);
                        // Recomputed after each battle, because losses lower the base's count.
                        switch (t.getNbregiment()){
                            case 1: nbattack=0;
                                break;
                            case 2: nbattack=1;
                                break;
                            case 3: nbattack=2;
                                break;
                            default: nbattack=3;
                                break;
                        }
                    }
                }
            }
        }
        // The win check runs after every attack step and ends the program when it succeeds.
        if (hasWon()) {
            JOptionPane.showMessageDialog(null, "Félicitations à " + name + ", il remporte la partie !", "Victoire !", JOptionPane.INFORMATION_MESSAGE);
            System.exit(0);
        }
    }

    /**
     * Alternative attack loop that runs until nothing is attackable. Each round refreshes memory
     * and aims at the most dangerous rival's territory with the fewest regiments, picking the
     * first on ties.
     */
    public void attaquer1() {
        while(!attackableTerritories().isEmpty()) {
            System.out.println("passagexterne");
            updateMemory();
            int fewestRegs = 1000;
            game.Territory pivot = null;
            game.Territory target = null;
            game.Territory attacker = null;
            for (int i = 0; i < memory.getMostDangerous().getTerritories().size(); i++) {
                if (memory.getMostDangerous().getTerritories().get(i).getNbregiment() < fewestRegs) {
                    pivot = memory.getMostDangerous().getTerritories().get(i);
                    fewestRegs = pivot.getNbregiment();
                }
            }
            memory.setPivot(pivot);

            target = pivot;
            // When the pivot cannot be reached, the current target's neighbors are scanned. The
            // first attackable one ends the search, and each miss replaces target with a random
            // neighbor, so the search drifts outward from the last random pick.
            while(!attackableTerritories().contains(target)){
                System.out.println("passageinterne");
                ArrayList<game.Territory> others = target.getNeighbors();
                for(int k=0; k<others.size(); k++){
                    if(attackableTerritories().contains(others.get(k))) {
                        target = others.get(k);
                        break;
                    }
                    else
                        target=others.get(random(others.size()));
                }

            }

            // The own neighbor of the target with the most regiments becomes the attacker.
            ArrayList<game.Territory> attackers = getMyTerritoriesNear(target);
            attacker = haveMoreRegs(attackers);

            int nbreg = attacker.getNbregiment();
            int nbattack;
            // A count of 2 gives 1 and 3 gives 2. Every other count gives 3.
            switch (nbreg) {
                case 2:
                    nbattack = 1;
                    break;
                case 3:
                    nbattack = 2;
                    break;
                default:
                    nbattack = 3;
                    break;
            }

            if (game.Rules.permissionToAttack(this, attacker, target, nbattack)){
                System.out.println(name+"attaque "+target.getName()+" depuis "+attacker.getName()+" avec "+nbattack+" régiment");
                battle(attacker, target, nbattack);
            }
            else
                System.out.println("passage");
        }
    }

    @Override
    protected void echanger() {
        // Permission is checked on the whole hand before tradeCards picks which cards to give up.
        if(game.Rules.permissionToTrade(this, cards)){
            System.out.println(name+" veut echanger ses cartes contre des régiments");
            game.CardGame trade = tradeCards();

            // The bonus is the board's current gold rider value, which is then raised so later
            // trades pay more.
            addRegiments(board.getGoldRider());
            board.increaseGoldRider();
            tempRegiment=nbregiment;
            setPhase(Phase.cartesEchangees);

            // Traded cards leave the hand and go into the board's sabot.
            removeCards(trade);
            board.getSabot().addCards(trade);
        }
        else
            System.out.println(name+" ne veut pas échanger ses cartes pour le moment");
    }

    @Override
    public void deplacer() {
        // Moves troops into the weakest own territory from one adjacent own territory.
        updateMemory();
        game.Territory weakest = memory.getWeakest();
        game.Territory safestnear = null;
        int nbreg = 0;

        ArrayList<game.Territory> helpers = getMyTerritoriesNear(weakest);

        // A neighbor with 1 regiment cannot give any away. After a removal, i is stepped back so
        // the element that slid into place is checked.
        for(int i=0; i<helpers.size(); i++) {
            if (helpers.get(i).getNbregiment() == 1) {
                helpers.remove(helpers.get(i));
                i--;
            }
        }

        if(helpers.isEmpty())
            return;

        ArrayList<game.Territory> safeHelpers = new ArrayList<>(0);

        // A safe helper has no hostile regiments around it and at least 3 regiments, so it can
        // keep 2 and still send one.
        for (int i=0; i<helpers.size(); i++) {
            if (hostilesArround(helpers.get(i)) == 0 && helpers.get(i).getNbregiment()>=3) {
                safeHelpers.add(helpers.get(i));
            }
        }

        // Picks the safe helper with the most regiments, the first on ties. Example: a helper with
        // 7 regiments sends 5.
        if(!safeHelpers.isEmpty()) {
            for (int i = 0; i < safeHelpers.size(); i++) {
                if (safeHelpers.get(i).getNbregiment() > nbreg) {
                    safestnear = safeHelpers.get(i);
                    nbreg = safestnear.getNbregiment();
                }
            }
            // The strongest safe helper keeps 2 regiments and sends the rest.
            nbreg -= 2;
        }
        else{
            // Otherwise the helper with the best ratio of own to hostile regiments is chosen. A
            // helper with no hostiles gets an infinite float ratio, wins, matches none of the
            // ranges below, and so sends nothing.
            float ratio = 0;
            for(int i=0; i<helpers.size(); i++){
                if((float)helpers.get(i).getNbregiment()/(float)hostilesArround(helpers.get(i))>ratio) {
                    safestnear = helpers.get(i);
                    ratio = (float)helpers.get(i).getNbregiment()/(float)hostilesArround(helpers.get(i));
                }
            }

            // Each range sets how many regiments the helper keeps: 2 below 0.5, 4 between 0.5 and
            // 1, 8 between 1 and 2. Example: 10 regiments against 7 hostiles gives a ratio of
            // about 1.43, so nbreg climbs to 2. Ratios of exactly 0.5 or 1, and those of 2 or
            // more, move nothing.
            if(ratio<0.5){
                while ((safestnear.getNbregiment() - nbreg) > 2) {
                    nbreg++;
                }
            }

            if(ratio<1 && ratio > 0.5){
                while ((safestnear.getNbregiment() - nbreg) > 4) {
                    nbreg++;
                }
            }

            if(ratio>1 && ratio<2){
                while ((safestnear.getNbregiment() - nbreg) > 8) {
                    nbreg++;
                }
            }

        }


        // A count of zero means no helper could spare troops, so no move is attempted.
        if(nbreg!=0) {
            // Vérification des règles du jeu
            if (safestnear!=null && weakest!=null && game.Rules.permissionToMove(this, safestnear, weakest, nbreg)) {
                safestnear.delRegiments(nbreg);
                weakest.addRegiments(nbreg);

                tempTerritory = weakest.getName();
                tempRegiment = nbreg;
                setPhase(Phase.aDeplace);
                System.out.println("Le joueur " + getColor() + " se déplace de " + safestnear.getName() + " vers " + weakest.getName() + " avec " + nbreg + " régiments ");
            }
        }

    }

    /**
     * Ce qui se passe lorsqu'un combat est notifi&eacute;
     * Dans le cas d'une attaque, renvoie le nombre de r&eacute;giments &agrave; utiliser pour se defendre
     * @param Attacker le territoire attaquant
     * @param defenser le territoire d&eacute;fenseur
     * @param nbRegiment nombre de r&eacute;giments utilis&eacute;s par l'attaquant
     */
    @Override
    public int notificationAttaque(game.Territory Attacker, game.Territory defenser, int nbRegiment){
        // Defends with two regiments when possible, otherwise with all it has. Example: a
        // territory with 1 regiment defends with 1. The attacker's count is not used.
        return Math.min(2, defenser.getNbregiment());
    }

    /**
     * Met &agrave; jour les informations dans la m&eacute;moire &agrave; partir de l'espace de jeu
     */
    private void updateMemory(){
        // setMostDangerous must run first, because setLessDangerous starts from the most dangerous
        // player's territory count.
        memory.setMostDangerous();
        memory.setLessDangerous();
        memory.setWeakest();
    }

    public game.TerritoryName getTempTerritory(){
        return tempTerritory;
    }

    public int getTempRegiment(){
        return tempRegiment;
    }

    /**
     * Classe qui assure l'acc&egrave;s &agrave; la m&eacute;moire de l'IA
     */
    public class Memory implements Serializable{
        private Player mostDangerous; // le joueur le plus fort
        private Player lessDangerous; // le joueur le plus faible
        private Player me; // le joueur

        private game.Territory pivot; // le territoire pivot
        private game.Territory weakest; // le territoire le plus faible

        public Memory(Player me, Player rival){
            this.me = me;
            mostDangerous=rival;
            lessDangerous=rival;
        }

        public game.Territory getPivot(){
            return pivot;
        }

        public void setPivot(game.Territory pivot){
            this.pivot = pivot;
        }

        public game.Territory getWeakest(){
            return weakest;
        }

        public void setWeakest(){
            // Starts from the first own territory so a value is stored even if no candidate
            // qualifies. It needs at least one territory.
            game.Territory weak = me.getTerritories().get(0);
            float bestRatio=0;
            for(int i=0; i<territories.size(); i++){
                // Only territories with an own neighbor count, so reinforcements can arrive by
                // moving. The score is hostile regiments per own regiment, and >= lets later ties
                // win. Example: 2 regiments facing 6 scores 3 and beats 4 regiments facing 8,
                // which scores 2.
                if(!getMyTerritoriesNear(territories.get(i)).isEmpty() && ((float)hostilesArround(territories.get(i))/(float) territories.get(i).getNbregiment())>=bestRatio) {
                    weak = territories.get(i);
                    bestRatio = (float) hostilesArround(territories.get(i)) / (float) territories.get(i).getNbregiment();
                }
            }

            weakest=weak;
        }

        public Player getLessDangerous(){
            return lessDangerous;
        }

        public Player getMostDangerous(){
            return mostDangerous;
        }

        public void setLessDangerous(){
            // Only a player with strictly fewer territories than the most dangerous one, other
            // than me, replaces the current value. Otherwise the previous value stays.
            int dangerous = mostDangerous.getTerritories().size();
            for(int i=0; i<me.getBoard().getPlayers().size(); i++){
                if(me.getBoard().getPlayers().get(i).getTerritories().size()<dangerous && me.getBoard().getPlayers().get(i)!=me){
                    dangerous = me.getBoard().getPlayers().get(i).getTerritories().size();
                    lessDangerous = me.getBoard().getPlayers().get(i);
                }
            }
        }


        public void setMostDangerous(){
            // Strictly greater counts win, so the earliest player keeps a tie. If every other
            // player holds nothing, the previous value stays.
            int dangerous = 0;
            for(int i=0; i<me.getBoard().getPlayers().size(); i++){

                if(me.getBoard().getPlayers().get(i).getTerritories().size()>dangerous && me.getBoard().getPlayers().get(i)!=me){
                    dangerous = me.getBoard().getPlayers().get(i).getTerritories().size();
                    mostDangerous = me.getBoard().getPlayers().get(i);

                }
            }
        }
    }
}
