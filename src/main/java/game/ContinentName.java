/*
 * Lists six continents, each fixed to an int value and to its territories. getTerritories fills a
 * new ArrayList on every call by switching on the constant, so a caller can change the returned
 * list without touching what later calls return. The groups hold 7, 12, 9, 4, 6 and 4 territories,
 * 42 in all.
 */
package game;

import java.io.Serializable;
import java.util.ArrayList;

public enum ContinentName implements Serializable {
    Europe(5),
    Asie(7),
    AmeriqueDuNord(5),
    AmeriqueDuSud(2),
    Afrique(3),
    Oceanie(2),
    ;
    /**
     * Set once per constant by the constructor: Europe 5, Asie 7, AmeriqueDuNord 5, AmeriqueDuSud
     * 2, Afrique 3, Oceanie 2.
     */
    private int value;

    ContinentName(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This method return an array list of territories linked to the Continent.
     *
     * @return an arraylist of territories.
     */
    public ArrayList<TerritoryName> getTerritories() {
        ArrayList<TerritoryName> territories = new ArrayList<>();

        // Every constant has its own case, so the default branch is never taken; if it were, the
        // list would come back empty.
        switch (this) {
            case Europe:
                territories.add(TerritoryName.GrandeBretagne);
                territories.add(TerritoryName.Islande);
                territories.add(TerritoryName.EuropeDuNord);
                territories.add(TerritoryName.Scandinavie);
                territories.add(TerritoryName.EuropeDuSud);
                territories.add(TerritoryName.Ukraine);
                territories.add(TerritoryName.EuropeDeOuest);
                break;

            case Asie:
                territories.add(TerritoryName.Afghanistan);
                territories.add(TerritoryName.Chine);
                territories.add(TerritoryName.Inde);
                territories.add(TerritoryName.Tchita);
                territories.add(TerritoryName.Japon);
                territories.add(TerritoryName.Kamchatka);
                territories.add(TerritoryName.MoyenOrient);
                territories.add(TerritoryName.Mongolie);
                territories.add(TerritoryName.Siam);
                territories.add(TerritoryName.Siberie);
                territories.add(TerritoryName.Oural);
                territories.add(TerritoryName.Yakoutie);
                break;

            case AmeriqueDuNord:
                territories.add(TerritoryName.Alaska);
                territories.add(TerritoryName.Alberta);
                territories.add(TerritoryName.AmeriqueCentrale);
                territories.add(TerritoryName.EtatsDeEst);
                territories.add(TerritoryName.EtatsDeOuest);
                territories.add(TerritoryName.Groenland);
                territories.add(TerritoryName.TerritoiresDuNO);
                territories.add(TerritoryName.Ontario);
                territories.add(TerritoryName.Quebec);
                break;

            case AmeriqueDuSud:
                territories.add(TerritoryName.Venezuela);
                territories.add(TerritoryName.Perou);
                territories.add(TerritoryName.Bresil);
                territories.add(TerritoryName.Argentine);
                break;

            case Afrique:
                territories.add(TerritoryName.AfriqueDuNord);
                territories.add(TerritoryName.Egypte);
                territories.add(TerritoryName.AfriqueOrientale);
                territories.add(TerritoryName.AfriqueDuSud);
                territories.add(TerritoryName.Congo);
                territories.add(TerritoryName.Madagascar);
                break;

            case Oceanie:
                territories.add(TerritoryName.Indonesie);
                territories.add(TerritoryName.NouvelleGuinee);
                territories.add(TerritoryName.AustralieOccidentale);
                territories.add(TerritoryName.AustralieOrientale);
                break;

                default:
                    break;
        }
        return territories;
    }
}
