package game;

import java.io.Serializable;

/**
 * Every constant has a case in inEnglish, so it never returns null; a constant added without a
 * case would return null.
 */
public enum Color implements Serializable {
    Rouge,
    Vert,
    Bleu,
    Jaune,
    Violet;

    /**
     * Methode to print the name of the color in English
     * @return name of the color in English.
     */
    public String inEnglish(){

        String s = null;

        switch(this){

            case Rouge: s = "red";
                        break;

            case Vert:  s = "green";
                        break;

            case Bleu:  s = "blue";
                        break;

            case Jaune: s = "yellow";
                        break;

            case Violet:s = "purple";
                        break;
        }
        return s;
    }
}
