package util;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

public class CoordsConstructor {
	
	// Constructeur qui retourne les coordonnees pour les pions
	
	private Scanner sc;
	private String name;
    
    /**
     * Each instance opens its own scanner on the coordinates file under the working directory. If
     * the file is missing, the program shows an error and exits.
     */
    public CoordsConstructor(String name){
        this.name = name;
        String chemin = System.getProperty("user.dir");
        chemin += "/src/ressources/coordonnees.txt";
        System.out.println(chemin);
        try {
            this.sc = new Scanner(new File(chemin));
        }
        catch (FileNotFoundException ex) {
            Constant.showError("Le fichier de coordonnées des territoires est introuvable, veuillez placer Risk2.0.jar au même endroit que le dossier src");
            System.exit(0);
        }
    }
    
    /**
     * Each line holds the name, the point count, the x,y pairs of the outline and then three x,y
     * pawn positions, all separated by ';'. The scanner is closed once the territory is read, so
     * an instance reads one territory. An absent name makes next() throw.
     */
    public int[][] getCoords (){
    	String pays;
    	int i;
    	int nbPoints;
    	int[][] coordsPawns = new int[3][2]; 
            
        sc.useDelimiter(";");
        pays = sc.next();
        while (name.equals(pays) == false){
            sc.nextLine();
            pays = sc.next();
        }
            
        nbPoints = sc.nextInt();
        // Skips the outline's x,y pairs, which PolygonConstructor reads instead.
        for (i = 0 ; i < 2 * nbPoints ; i++){
            sc.nextInt();
        }

        for (i = 0 ; i < 3 ; i++){
            coordsPawns[i][0] = sc.nextInt();
            coordsPawns[i][1] = sc.nextInt();
        }
        sc.close();
        return coordsPawns;
    }
    
    /**
     * Prints the three pawn positions read for one territory.
     */
    public static void main(String[] args) throws FileNotFoundException {
    	int i;
    	CoordsConstructor p = new CoordsConstructor("Venezuela");
    	int[][] test = p.getCoords();
    	
    	for (i = 0; i < 3; i++){
    		System.out.println("test " + i + " / 0 = " + test[i][0]);
    		System.out.println("test " + i + " / 1 = " + test[i][1]);
    	}
    }
}
