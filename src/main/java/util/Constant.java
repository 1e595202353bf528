/*
 * Holds window and widget layout constants, an error dialog helper and an in-place descending
 * sort.
 */
package util;

import javax.swing.JOptionPane;

public class Constant {

    // constantes du jeu
    public static final int width = 1280;
    public static final int height = 650;
    public static final int menuHeight = 23;
    public static final int decalageX = 0;
    /**
     * Map coordinates are pushed down by the menu bar height so they land below it.
     */
    public static final int decalageY = menuHeight;
    public static final int textX = 30;
    public static final int textY = 390;
    public static final int comboBoxX = 50;
    public static final int comboBoxY = height - 95;
    public static final int okX = 125;
    public static final int okY = height - 95;
    public static final int passerX = 130;
    public static final int passerY = height - 95;

    public static void showError(String msg) {
        JOptionPane.showMessageDialog(null, msg, "Erreur", JOptionPane.ERROR_MESSAGE);
    }
    
    /**
     * Bubble sort into descending order, changing and returning the same array; each pass runs
     * from the end and passes repeat until none swaps. {1,3,2} becomes {3,1,2}, then {3,2,1}; an
     * empty array returns at once.
     */
    public static int[] trier(int[] tab) {
    	boolean tab_en_ordre = false ;
    	while (tab_en_ordre == false){
    		tab_en_ordre = true;
    		for (int i = tab.length - 1 ; i > 0 ; i--){
    			if (tab[i] > tab[i-1]){
    				int swap = tab[i-1];
    				tab[i-1] = tab[i];
    				tab[i] = swap;
    				tab_en_ordre = false;
    			}
    		}
    	}
    	return tab;
    }
}
