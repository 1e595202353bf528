package util;

import java.awt.Polygon;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.Scanner;

public class PolygonConstructor {
    private Scanner sc;
    private String name;
    
    public PolygonConstructor(String name){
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
     * Reads the same file format as CoordsConstructor: it skips lines until the first field equals
     * the name, then builds the outline shifted by the offsets. With a 23-pixel menu, point
     * (100,200) becomes (100,223). The scanner is closed once the outline is read, so an instance
     * reads one territory.
     */
    public Polygon constructPolygon (){
        String pays;
        int i;
        int nbPoints;
        int abscisses[];
        int ordonnees[];
        
            
        sc.useDelimiter(";");
        pays = sc.next();
        while (name.equals(pays) == false){
            sc.nextLine();
            pays = sc.next();
        }
            
        nbPoints = sc.nextInt();
        abscisses = new int [nbPoints];
        ordonnees = new int [nbPoints];
            
        for (i = 0 ; i < nbPoints ; i++){
            abscisses[i] = sc.nextInt() + Constant.decalageX;
            ordonnees[i] = sc.nextInt() + Constant.decalageY;
        }
            
        sc.close();
        Polygon p = new Polygon(abscisses, ordonnees, nbPoints);
        return p;
    }
    
}
