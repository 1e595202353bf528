/*
 * Loads every pawn, die and territory card image from the resource folder into static maps, then
 * serves them through static lookups keyed by enum names. The constructor must run before any get
 * call, since the maps are created only there. An image that fails to load shows an error dialog
 * and ends the program.
 */
package util;

import game.Color;
import game.PawnName;
import game.TerritoryName;

import java.util.HashMap;

import javax.swing.ImageIcon;

public class ImageCatalog {
    /**
     * Keyed by pawn name and color text joined by a comma, such as "Infanterie," followed by the
     * color.
     */
    private static HashMap pionsImg;
    private static HashMap territoryImg;
    /**
     * Keyed "DeRouge1" to "DeRouge6" and "DeBlanc1" to "DeBlanc6".
     */
    private static HashMap desImg;
    private String beg = System.getProperty("user.dir") + "/src/ressources/";
    private String temp;
    private String end = ".gif";
    private String key;

    public ImageCatalog() {
        pionsImg = new HashMap();

        for (Color color : Color.values()) {
            for (PawnName pn : PawnName.values()) {
                temp = "/pawns/" + pn.name() + color.toString() ;
                key = pn.name() + "," + color.toString();
                ImageIcon img = new ImageIcon(beg + temp + end);
                // ImageIcon reports a width of -1 when the file could not be loaded, so a negative
                // width means the image is missing.
                if( img.getIconWidth() < 0){
                    Constant.showError("Les images des pions sont introuvables, veuillez placer Risk2.0.jar au même endroit que le dossier src");
                    System.exit(0);
                }
                pionsImg.put(key, img);
            }
        }
        
        
        desImg = new HashMap();

        // Faces 1 to 6, loaded for both die colors in each pass.
        for (int i = 1; i < 7; i++) {
            temp = "/dices/DeRouge" + i ;
            key = "DeRouge" + i;
            ImageIcon img = new ImageIcon(beg + temp + end);
            if( img.getIconWidth() < 0){
                Constant.showError("Les images du dé rouge :" + i + " est introuvable, veuillez placer Risk2.0.jar au même endroit que le dossier src");
                System.exit(0);
            }
            desImg.put(key, img);    
            
            temp = "/dices/DeBlanc" + i ;
            key = "DeBlanc" + i;
            img = new ImageIcon(beg + temp + end);
            if( img.getIconWidth() < 0){
                Constant.showError("Les images des dés blanc sont introuvables, veuillez placer Risk2.0.jar au même endroit que le dossier src");
                System.exit(0);
            }
            desImg.put(key, img);
        }


        territoryImg = new HashMap();

        for (TerritoryName tn : TerritoryName.values()) {
            temp = "/cards/" + tn.name() + "Card";
            key = tn.name() + "Card";
            ImageIcon img = new ImageIcon(beg + temp + end);
            if( img.getIconWidth() < 0){
                Constant.showError("Les images des cartes sont introuvables, veuillez placer Risk2.0.jar au même endroit que le dossier src");
                System.exit(0);
            }
            territoryImg.put(key, img);
        }
        
        // The joker shares the card map under its own key and is what get(null) returns.
        key = "JokerCard";
        ImageIcon img = new ImageIcon(beg + "/cards/JokerCard" + end);
        if( img.getIconWidth() < 0){
                Constant.showError("Les images des Joker sont introuvables, veuillez placer Risk2.0.jar au même endroit que le dossier src");
                System.exit(0);
        }
        territoryImg.put(key, img);
    }

    public static ImageIcon get(TerritoryName tn) {
        ImageIcon img = null;
        // A null territory name stands for the joker card.
        if (tn == null) {
            img = (ImageIcon) territoryImg.get("JokerCard");
        } else {
            img = (ImageIcon) territoryImg.get(tn.name() + "Card");
        }
        return img;
    }

    public static ImageIcon get(PawnName pn, Color color) {
        return (ImageIcon) pionsImg.get(pn.name() + "," + color.toString());
    }
    
    /**
     * Maps a unit index to a pawn type: 0 Infanterie, 1 Cavalerie, 2 Artillerie; any other index
     * returns null.
     */
    public static ImageIcon get(int index, Color color) {
        ImageIcon img=null;
        switch (index) {
            case 0:
                img = ImageCatalog.get(PawnName.Infanterie, color);
                break;

            case 1:
                img = ImageCatalog.get(PawnName.Cavalerie, color);
                break;

            case 2:
                img = ImageCatalog.get(PawnName.Artillerie, color);
                break;
        }
        return img;
    }

    /**
     * getDice("Rouge", 3) looks up "DeRouge3"; a color other than "Rouge" or "Blanc", or a value
     * outside 1 to 6, finds no key and returns null.
     */
    public static ImageIcon getDice(String color, int value) {
        return (ImageIcon) desImg.get("De"+color+value);
    }
}
