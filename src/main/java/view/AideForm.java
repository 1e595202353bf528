/*
 * Shows the game rules as read-only, word-wrapped text in a scrolling window, with the game icon,
 * centred on the screen. pack sizes the frame from the text area's row and column counts before
 * the frame is positioned, and closing it disposes only this window.
 */
package view;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

/**
 * La fenêtre d'aide, qui rappelle les règles du jeu
 */
public class AideForm extends javax.swing.JFrame 
{
    /**
     * Private, so only this window reads it; each blank line between sections comes from a doubled
     * newline.
     */
    private static final String REGLES =
        "But du jeu\n"
        + "Conquérir les 42 territoires du monde. Un joueur qui n'a plus de territoire est éliminé.\n\n"
        + "Placement initial\n"
        + "Chaque joueur reçoit 40, 35, 30 ou 25 régiments pour 2, 3, 4 ou 5 joueurs. Chacun à son tour "
        + "place un régiment sur un territoire libre, en cliquant dessus. Quand aucun territoire n'est "
        + "plus libre, les régiments restants se placent sur ses propres territoires.\n\n"
        + "Renforts\n"
        + "Au début de son tour, le joueur reçoit un régiment pour trois territoires possédés, au moins 3, "
        + "plus un bonus pour chaque continent possédé en entier : Asie 7, Europe 5, Amérique du Nord 5, "
        + "Afrique 3, Amérique du Sud 2, Océanie 2. Cliquez sur un de vos territoires, choisissez le "
        + "nombre de régiments, puis OK.\n\n"
        + "Attaque\n"
        + "Cliquez sur un de vos territoires, puis sur un territoire ennemi voisin, et choisissez d'attaquer "
        + "avec 1 à 3 régiments ; un régiment reste toujours sur le territoire d'attaque. Le défenseur "
        + "se défend avec 1 ou 2 régiments. Chacun lance un dé par régiment ; les dés sont comparés du plus "
        + "fort au plus faible, et chaque dé perdant coûte un régiment. En cas d'égalité, le défenseur "
        + "gagne. Un territoire vidé est conquis : les régiments survivants de l'attaque s'y installent. "
        + "Le bouton 'Passer' termine les attaques.\n\n"
        + "Déplacement\n"
        + "Un seul déplacement par tour, entre deux de vos territoires voisins ; un régiment reste sur le "
        + "territoire de départ. 'Passer' permet de ne pas se déplacer.\n\n"
        + "Cartes\n"
        + "Un joueur qui a conquis au moins un territoire pendant son tour pioche une carte. Trois cartes "
        + "du même type (infanterie, cavalerie, artillerie), ou une de chaque type, s'échangent contre "
        + "des régiments : 4, puis 6, 8, 10, 15, et 5 de plus à chaque échange. Les jokers remplacent "
        + "n'importe quel type.\n\n"
        + "Sauvegarde\n"
        + "Le menu Options permet de sauvegarder la partie pendant le placement ou les renforts d'un joueur "
        + "humain, de charger une partie, d'en commencer une nouvelle ou de quitter.";

    /**
     * Cree une AideForm
     */
    public AideForm() 
    {
        // Disposing frees this frame alone and does not exit the JVM while other windows are open.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setTitle("Aide - Règles du jeu");

        // 25 rows by 60 columns set the preferred size that pack uses.
        javax.swing.JTextArea textArea = new javax.swing.JTextArea(REGLES, 25, 60);
        textArea.setEditable(false);
        // Wrapping at word boundaries folds long paragraphs within the width instead of letting
        // them run off to the right.
        textArea.setLineWrap(true);
        textArea.setWrapStyleWord(true);
        // Puts the caret at the first character so the window opens scrolled to the top of the
        // text.
        textArea.setCaretPosition(0);
        this.getContentPane().add(new javax.swing.JScrollPane(textArea));
        // pack must run before centring: getSize is zero until the frame has been laid out.
        this.pack();

        //Gère l'image de l'icone du JFrame
        String chemin = System.getProperty("user.dir");
        chemin += "/src/ressources/RiskIcone.jpg";
        // getImage does not throw when the file is missing; the icon then simply fails to load.
        Image icon = Toolkit.getDefaultToolkit().getImage(chemin);
        this.setIconImage(icon);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        // Centring example: a 1920×1080 screen and a 600×400 frame give (660, 340).
        this.setLocation((screen.width - this.getSize().width)/2, (screen.height - this.getSize().height)/2);
    }
}
