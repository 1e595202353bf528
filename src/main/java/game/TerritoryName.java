/*
 * Lists the 42 territories, each with the name shown to players and a string of its neighbours'
 * constant names. getValue turns the declaration position into a 1-based number, and
 * Territory.getNeighbors subtracts 1 from it to index the board's list, so the board must hold its
 * territories in this order. getVoisins parses the neighbour string afresh on each call.
 * TerritoryCard derives a card's type from the ordinal, so moving a constant changes both board
 * indexes and card types.
 */
package game;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The 42 territories, each with the name shown to the players and its neighbours. getValue runs
 * from 1 to 42 in declaration order: the board lists its territories in that order.
 */
public enum TerritoryName implements Serializable {
    /**
     * Neighbours are given by constant name, not display name, separated by single spaces. Each
     * border is written on both ends, because IsNeighboorOf looks only at the caller's own list:
     * Alaska lists Kamchatka and Kamchatka lists Alaska. A misspelt name fails only when
     * getVoisins runs.
     */
    Alaska("Alaska", "Alberta TerritoiresDuNO Kamchatka"),
    Alberta("Alberta", "Alaska TerritoiresDuNO Ontario EtatsDeOuest"),
    AmeriqueCentrale("Amérique Centrale", "EtatsDeEst EtatsDeOuest Venezuela"),
    EtatsDeEst("États de l'Est", "AmeriqueCentrale Ontario Quebec EtatsDeOuest"),
    EtatsDeOuest("États de l'Ouest", "Alberta AmeriqueCentrale EtatsDeEst Ontario"),
    Groenland("Groenland", "TerritoiresDuNO Ontario Quebec Islande"),
    TerritoiresDuNO("Territoires du Nord-Ouest", "Alaska Alberta Groenland Ontario"),
    Ontario("Ontario", "Alberta EtatsDeEst EtatsDeOuest Groenland TerritoiresDuNO Quebec"),
    Quebec("Québec", "EtatsDeEst Groenland Ontario"),
    Venezuela("Venezuela", "AmeriqueCentrale Bresil Perou"),
    Perou("Pérou", "Venezuela Bresil Argentine"),
    Bresil("Brésil", "Venezuela Perou Argentine AfriqueDuNord"),
    Argentine("Argentine", "Perou Bresil"),
    GrandeBretagne("Grande-Bretagne", "Islande EuropeDuNord Scandinavie EuropeDeOuest"),
    Islande("Islande", "Groenland GrandeBretagne Scandinavie"),
    EuropeDuNord("Europe du Nord", "GrandeBretagne Scandinavie EuropeDuSud Ukraine EuropeDeOuest"),
    Scandinavie("Scandinavie", "GrandeBretagne Islande EuropeDuNord Ukraine"),
    EuropeDuSud("Europe du Sud", "EuropeDuNord Ukraine EuropeDeOuest Egypte AfriqueDuNord MoyenOrient"),
    Ukraine("Ukraine", "EuropeDuNord Scandinavie EuropeDuSud Afghanistan MoyenOrient Oural"),
    EuropeDeOuest("Europe de l'Ouest", "GrandeBretagne EuropeDuNord EuropeDuSud AfriqueDuNord"),
    AfriqueDuNord("Afrique du Nord", "Bresil EuropeDeOuest EuropeDuSud Egypte AfriqueOrientale Congo"),
    Egypte("Égypte", "AfriqueDuNord EuropeDuSud MoyenOrient AfriqueOrientale"),
    AfriqueOrientale("Afrique Orientale", "Egypte AfriqueDuNord Congo AfriqueDuSud Madagascar MoyenOrient"),
    Congo("Congo", "AfriqueDuNord AfriqueOrientale AfriqueDuSud"),
    AfriqueDuSud("Afrique du Sud", "Congo AfriqueOrientale Madagascar"),
    Madagascar("Madagascar", "AfriqueOrientale AfriqueDuSud"),
    Afghanistan("Afghanistan", "Ukraine Oural Chine Inde MoyenOrient"),
    Chine("Chine", "Afghanistan Inde Mongolie Siam Siberie Oural"),
    Inde("Inde", "Afghanistan Chine MoyenOrient Siam"),
    Tchita("Tchita", "Kamchatka Mongolie Siberie Yakoutie"),
    Japon("Japon", "Kamchatka Mongolie"),
    Kamchatka("Kamchatka", "Alaska Tchita Japon Mongolie Yakoutie"),
    MoyenOrient("Moyen-Orient", "Afghanistan Inde Ukraine EuropeDuSud Egypte AfriqueOrientale"),
    Mongolie("Mongolie", "Chine Tchita Japon Kamchatka Siberie"),
    Siam("Siam", "Chine Inde Indonesie"),
    Siberie("Sibérie", "Chine Tchita Mongolie Oural Yakoutie"),
    Oural("Oural", "Afghanistan Chine Siberie Ukraine"),
    Yakoutie("Yakoutie", "Tchita Kamchatka Siberie"),
    Indonesie("Indonésie", "Siam NouvelleGuinee AustralieOccidentale"),
    NouvelleGuinee("Nouvelle-Guinée", "Indonesie AustralieOrientale AustralieOccidentale"),
    AustralieOccidentale("Australie Occidentale", "Indonesie NouvelleGuinee AustralieOrientale"),
    AustralieOrientale("Australie Orientale", "NouvelleGuinee AustralieOccidentale");

    /**
     * Display text, accents included; it appears in card labels through TerritoryCard.toString.
     */
    private String name;
    private String voisins;

    TerritoryName(String name, String voisins) {
        this.name = name;
        this.voisins = voisins;
    }

    /**
     * Alaska gives 1 and AustralieOrientale 42; subtracting 1 gives back the ordinal.
     */
    public int getValue() {
        return ordinal() + 1;
    }

    /**
     * @return le nom du territoire, tel qu'il est affiché aux joueurs.
     */
    public String getName() {
        return name;
    }

    /**
     * @return les territoires limitrophes.
     */
    public ArrayList<TerritoryName> getVoisins() {
        // A new list is built on each call, so callers can change it without touching the
        // constant.
        ArrayList<TerritoryName> list = new ArrayList<>();
        for (String voisin : voisins.split(" ")) {
            // valueOf throws IllegalArgumentException for a token that is no constant name, and a
            // doubled space yields an empty token that fails the same way.
            list.add(valueOf(voisin));
        }
        return list;
    }
}
