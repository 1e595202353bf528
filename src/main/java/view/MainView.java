package view;

import controller.Controller;

import game.Territory;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

import player.Player;

import start.Main;

import util.Constant;
import util.ImageCatalog;
import util.Loader;

/**
 * Main Risk window. Every component is placed with absolute bounds, and the ones added at index 0
 * are drawn in front of the background image added earlier.
 */
public class MainView 
{
    private JFrame frame;
    private JMenuItem saveItem;
    private JMenuItem chargerItem;
    private JPanel surbrillance;
    private Polygon polygon;
    private JLabel [][] territoryLabels;
    private JLabel message;
    private JComboBox comboBox;
    private JButton okButton;
    private JButton passerButton;
    private Controller controller; //Lien vers le controlleur
    private MouseListenerRisk mouse;
    private JLabel current;
    private JLabel regiments;
    private boolean withPauses = true; //Variable qui permet de savoir si les pauses sont ouvertes ou non. Elle est à true s'il y a des pauses.

    public MainView()
    {
        initFrame();
        initMenu();
        // Creates one row of labels per territory. updateTerritory uses the territory name's value
        // minus one as the row, so those values must run from 1 to 42.
        initLabels(42);
        initFond();
        initButtonCombo();
        this.frame.setVisible(true);
        // A null layout keeps the setBounds positions used everywhere in this class.
        this.frame.getContentPane().setLayout(null);//Positionnement absolu des composants
    }

    private void initFrame() //Initialisations de la frame principale
    {
        setLook();
        frame = new JFrame();
        frame.setTitle("Risk");
        frame.setSize(Constant.width,Constant.height + Constant.menuHeight);
        frame.setLocationRelativeTo(null);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setResizable(false);
        frame.setUndecorated(true);
        mouse = new MouseListenerRisk(this);
        // The listener is on the frame, so click coordinates are frame coordinates. Territory
        // polygons are tested against them directly.
        frame.addMouseListener(mouse);
        
        String chemin = System.getProperty("user.dir");
        chemin = chemin + "/src/ressources/RiskIcone.jpg";
        Image icon = Toolkit.getDefaultToolkit().getImage(chemin);
        frame.setIconImage(icon);
    }

    private void initFond()//Ajoute l'image de fond et met en place le JPanel pour la surbrillance.
    {
        JLabel fond = new JLabel();
        String chemin = System.getProperty("user.dir");
        chemin = chemin + "/src/ressources/RiskBoard.jpg";
        ImageIcon image = new ImageIcon(chemin);
        // ImageIcon reports a negative width when the file could not be loaded. The game cannot be
        // shown without the board, so it exits.
        if(image.getIconWidth() < 0)
        {
            Constant.showError("L'image de fond est introuvable, veuillez placer Risk2.0.jar au même endroit que le dossier src");
            System.exit(0);
        }
        
        fond.setIcon(image);
        this.frame.getContentPane().add(fond);
        
        // Overlay that paints the current territory polygon in red with alpha 40 of 255, so the
        // board shows through. surbrillance() assigns polygon before adding this panel.
        surbrillance = new JPanel()
        {
            @Override
            public void paint(Graphics g)
            {
                Color c = new Color(255,0,0, 40);
                g.setColor(c);
                g.fillPolygon(polygon);
            }
        };
        surbrillance.setBounds(-Constant.decalageX,-Constant.decalageY,Constant.width,Constant.height);
        surbrillance.setOpaque(false);
    }

    private void initMenu() //Permet de créer le menu et lui ajouter des fonctions
    {
        JMenuBar menuBar = new JMenuBar();
        JMenu menu = new JMenu();
        menu.setText("Options");
        this.saveItem = new JMenuItem("Sauvegarder");
        this.saveItem.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser jfc = new JFileChooser();
                //Lance la fenêtre pour sauvegarder une partie au bon endroit.
                jfc.setCurrentDirectory(new File(System.getProperty("user.dir") + "/src/sauvegarde/"));
                // The path is passed to the controller only when the user approves. Cancelling
                // leaves the game untouched.
                int answer = jfc.showSaveDialog(frame);
                if(answer == JFileChooser.APPROVE_OPTION)
                {
                    controller.save(jfc.getSelectedFile().getAbsolutePath());
                }
            }
        });
        
        this.chargerItem = new JMenuItem("Charger");
        this.chargerItem.addActionListener(new ActionListener() //Charge un fichier de sauvegarde
        {
            public void actionPerformed(ActionEvent e)
            {
                JFileChooser jfc = new JFileChooser();
                //Lance la fenêtre pour charger une partie au bon endroit.
                jfc.setCurrentDirectory(new File(System.getProperty("user.dir") + "/src/sauvegarde/"));
                int answer = jfc.showOpenDialog(frame);
                if(answer == JFileChooser.APPROVE_OPTION)
                {
                    // The loader is started before this controller is ended and this frame
                    // disposed.
                    Loader charger = new Loader(jfc.getSelectedFile().getAbsolutePath());
                    charger.start();
                    controller.end();
                    frame.dispose();
                }
            }
        });
        
        JMenuItem quitterItem = new JMenuItem("Quitter");
        quitterItem.addActionListener(new ActionListener() //Ferme le logiciel après confirmation
        {
            public void actionPerformed(ActionEvent e)
            {
                int dialogResult = JOptionPane.showConfirmDialog(frame, "Etes-vous sûr de vouloir quitter ?", "Message Dialog", JOptionPane.YES_NO_OPTION);
                if(dialogResult == JOptionPane.YES_OPTION)
                {
                    System.exit(0);
                }
            }
        });

        JMenuItem aideItem = new JMenuItem("Aide");
        aideItem.addActionListener(new ActionListener() //Ouvre une nouvelle fenêtre qui affiche ce qu'il faut savoir pour bien jouer au jeu
        {
            public void actionPerformed(ActionEvent e)
            {
                new AideForm().setVisible(true);
            }
        });
        
        JMenuItem nvlPartieItem = new JMenuItem("Nouvelle parie");
        nvlPartieItem.addActionListener(new ActionListener() 
        {
            public void actionPerformed(ActionEvent e)
            {
                int dialogResult = JOptionPane.showConfirmDialog(frame, "Etes-vous sûr de vouloir commencer une nouvelle partie ?", "Message Dialog", JOptionPane.YES_NO_OPTION);
                if(dialogResult == JOptionPane.YES_OPTION)
                {
                    // As with Charger, the new game starts on its own thread, once this one has
                    // ended, so that the two windows are not built at the same time.
                    controller.end();
                    frame.dispose();
                    new Thread()
                    {
                        public void run()
                        {
                            Main.main(new String[0]);
                        }
                    }.start();
                }
            }
        });

        //Ajout de tous les items
        menu.add(nvlPartieItem);
        menu.add(this.chargerItem);
        menu.add(this.saveItem);
        menu.add(aideItem);
        menu.add(quitterItem);
        menuBar.add(menu);
        this.frame.setJMenuBar(menuBar);
    }

    private void initLabels(int nbTerritory)
    {
        // Six slots per territory. Slots 0 to 2 hold the pawn icon of each corps, and slot j+3
        // holds the count label of corps j.
        territoryLabels = new JLabel[nbTerritory][6]; //Utilisé pour afficher les pions des régiments et leur nombre
        this.message = new JLabel();
        this.message.setBounds(Constant.textX,Constant.textY,195,200); //Position message spécial
        this.current = new JLabel();
        this.current.setBounds(65, 315, 195, 200); //Position joueur qui doit jouer
        this.regiments = new JLabel();
        this.regiments.setBounds(Constant.textX,470,200,200); //Position affichage des régiments à placer
    }

    private void initButtonCombo()
    {
        //Initialise les boutons OK et passer, ainsi que la liste déroulante
        okButton = new JButton("OK");
        Dimension size = okButton.getPreferredSize();
        okButton.setBounds(Constant.okX,Constant.okY, size.width, size.height); //position du bouton OK
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The combo and both buttons are taken off before answering, so the same choice
                // cannot be sent twice.
                frame.remove(comboBox);
                frame.remove(okButton);
                frame.remove(passerButton);
                // When max > 0, item i shows i+1, so the index plus one is the chosen number of
                // regiments.
                controller.sentRegiment(comboBox.getSelectedIndex()+1);//Envoi la réponse au modèle
                // Territory clicks are ignored from here until activeMouse() is called again.
                mouse.desactiveMouse(); //Empêche un nouveau clic de déclancher une action particulière
                refresh();
            }
        });
        
        this.passerButton = new JButton("Passer");
        size = passerButton.getPreferredSize();
        this.passerButton.setBounds(Constant.passerX,Constant.passerY,size.width, size.height);
        this.passerButton.addActionListener(new ActionListener()//Passe l'action en cours
        {
            public void actionPerformed(ActionEvent e)
            {
                controller.passer();//Signale au modèle que l'on a passé
                frame.remove(comboBox);
                frame.remove(okButton);
                frame.remove(passerButton);
                refresh();
            }
        });
        
        this.comboBox = new JComboBox();
        this.comboBox.setModel(new DefaultComboBoxModel());   
    }

    /**
     * Splits a regiment count into pawns worth 10, 5 and 1. For example, 27 gives 2 artillery, 1
     * cavalry and 2 infantry. Cavalry is always 0 or 1 and infantry 0 to 4.
     */
    private int[] calculatePawns(int nbRegiments)
    {
        int [] array = new int [3]; //La valeur correspond au nombre de : 0 = fantassins, 1 = Cavaliers, 2 = Artillerie
        array[2] = nbRegiments / 10; //Nombre de canons -> correspond à la dizaine
        array[1] = (nbRegiments % 10) / 5; //Nombre de cavaliers -> correspond au reste de la division entière par 10, puis à la division entière par 5
        array[0] = nbRegiments % 5; //Nombre de fantassins -> correspond au reste de la division entière par 5
        return array;
    }
    //Demande au joueur de placer un certain nombre de régiments
    public void askNbRegiments(int max)//Permet d'afficher la combo
    {
        // The items are rebuilt on every call. With max <= 0 a single "0" is added so that
        // setSelectedIndex(0) has an item to select.
        this.comboBox.removeAllItems();
        if(max > 0)//On évite que la combobox soit 'vide'
        {
            for(int i = 1 ; i < max+1 ; i++)
            {
                this.comboBox.insertItemAt(i+"", i-1);
            }
        }
        else
        {
            this.comboBox.insertItemAt("0", 0);
        }
        this.comboBox.setSelectedIndex(0);
        Dimension size = comboBox.getPreferredSize();
        this.comboBox.setBounds(Constant.comboBoxX,Constant.comboBoxY,size.width + 5,size.height);
        // Index 0 puts the combo in front of the board image.
        this.frame.add(this.comboBox, 0); //0 : devant
        this.frame.add(this.okButton, 0);
        this.refresh();
    }

    public void affichePasser() //Affiche le bouton passer
    {
        this.frame.add(this.passerButton, 0);
        this.refresh();
    }
    
    public void desAffichePasser() //Enlève le bouton passer
    {
        this.frame.remove(this.passerButton);
        this.refresh();
    }
    
    public void updateMessage(String msg)
    {
        // The label is removed and added again so it comes back in front of anything added since.
        this.frame.remove(this.message);
        this.message.setText("<html><font color=\"#4B4B4B\" size=\"4\">" + msg + "</font></html>");
        this.frame.add(this.message, 0);
        this.refresh();
    }
    
    public void setCurrent (Player p)
    {
        this.current.setText("<html><b><font color=\"" + p.getColor().inEnglish() + "\" size=\"4\">" + "Joueur : " + p.getName() + "</font></b></html>");
        this.frame.add(this.current, 0);
        this.refresh();
    }
    
    public void updateTerritory(Territory territory)
    {
        String color = territory.getOwner().getColor().inEnglish();
        int coords[][] = territory.getCoordsPawns();
        int regimentType[] = this.calculatePawns(territory.getNbregiment());//Position [0] = nb fantassin, [1] = nb cavalier, [2] = nb artillerie
        // Row of this territory in territoryLabels.
        int k = (territory.getName().getValue()-1);
        for(int j = 0 ; j < 3 ; j++)//j = numéro corps du régiment
        {
            // Icon and count are always created together, so both are removed together. A corps
            // that drops to zero keeps its old label references, but they are no longer shown.
            if(this.territoryLabels[k][j] != null && this.territoryLabels[k][j+3] != null)//Supprimer le label si il existait déjà.
            {
                this.frame.remove(this.territoryLabels[k][j]);
                this.frame.remove(this.territoryLabels[k][j+3]);
            }    
            if(regimentType[j] != 0) //Si il y a au moins un régiment du corps j,
            {
                this.territoryLabels[k][j] = new JLabel();
                this.territoryLabels[k][j].setIcon(ImageCatalog.get(j, territory.getOwner().getColor()));
                // coords[j] is where the pawn of corps j is drawn on this territory. Icons are
                // 25x25.
                this.territoryLabels[k][j].setBounds(coords[j][0], coords[j][1], 25, 25);//taille de l'image : 25*25
                this.frame.add(this.territoryLabels[k][j], 0 );//Ajouter l'image au devant du panel
                //Ajouter maintenant le nombre de personnes dans le corps
                this.territoryLabels[k][j+3] = new JLabel("<html><b><font color=\"" + color +"\" size=\"4\">" + regimentType[j] + "</font></b></html>");
                // The count sits one pixel below the icon and a quarter of the icon width in. For
                // a 25-pixel icon at (x, y), that is (x+6, y+26).
                this.territoryLabels[k][j+3].setBounds(this.territoryLabels[k][j].getX()+ this.territoryLabels[k][j].getWidth()/4, this.territoryLabels[k][j].getY() + this.territoryLabels[k][j].getHeight() + 1, 20, 20);//Le label se place sous l'image
                this.territoryLabels[k][j+3].setHorizontalAlignment(JLabel.LEFT);//Aligne le texte à gauche
                this.frame.add(this.territoryLabels[k][j+3], 0 );//Ajouter le label au devant du panel 
            }    
        }
        this.refresh();
    }

    public void updateRegiment(int i)
    {
        this.regiments.setText("<html><i><font color=\"#4B4B4B\" size=\"4\">Régiments à placer : " + i + "</font></i></html>");
        this.frame.add(this.regiments, 0);
        this.refresh();
    }
    
    public void desafficheRegiments()
    {
        this.frame.remove(this.regiments);
        this.refresh();
    }

    public void surbrillance(Polygon polygon)
    {
        this.polygon = polygon;
        // In front of the board, so the red fill covers the territory.
        this.frame.add(this.surbrillance, 0);
        this.surbrillance.repaint();
    }
    
    //Méthode permettant d'enlever la surbrillance du territoire
    public void endSurbrillance()
    {
        // Nothing is repainted here. The overlay stays on screen until the next refresh().
        this.frame.remove(this.surbrillance);
    }
    
    public void refresh()
    {
        this.frame.repaint();
        this.frame.setVisible(true);
    }

    /**
     * Uses Nimbus if it is installed. Otherwise the default look is kept and any error is only
     * logged.
     */
    private void setLook()
    {
        try 
        {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels())
            {
                if ("Nimbus".equals(info.getName())) 
                {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        }
        catch (ClassNotFoundException ex) 
        {
            Logger.getLogger(CardTradeForm.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (InstantiationException ex) 
        {
            Logger.getLogger(CardTradeForm.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(CardTradeForm.class.getName()).log(Level.SEVERE, null, ex);
        } 
        catch (UnsupportedLookAndFeelException ex)
        {
            Logger.getLogger(CardTradeForm.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Waits in 100 ms slices, so a click that clears withPauses ends the wait within one slice.
     * 2500 ms gives 25 slices, and less than 100 ms gives no wait. Clicks arrive on the Swing
     * event thread, so they can only cut the wait short when this runs on another thread.
     */
    public void pause(long ms) //Permet de réaliser un choix avant de continuer 
    {
        int n = (int) ms/100;//Nombre de tranches de 100 ms
        for(int i = 0 ; getWithPauses() && i < n ; i++)
        {
            try 
            {
                Thread.sleep(100);
            } 
            catch (InterruptedException e) 
            {
                Constant.showError("Problème avec la méthode pause(long ms)");
                System.exit(0);
            }    
        }
        // A click cuts short only the pause in progress.
        this.withPauses = true;//Réactive les pauses pour la prochaine fois.
    }
    
    //*************************************************************************************************
    // Getter-Setter
    //*************************************************************************************************
    public Controller getController() 
    {
        return controller;
    }
    
    public void setController(Controller controller) 
    {
        this.controller = controller;
    }

    public MouseListenerRisk getMouse() 
    {
        return mouse;
    }
    
    public void savePossible(boolean b)//Active ou désactive la sauvegarde
    {
        if(b)
        {
            this.saveItem.setEnabled(true);
        }
        else
        {
            this.saveItem.setEnabled(false);
        }
    }
    
    public synchronized boolean getWithPauses() 
    {
        return withPauses;
    }

    public synchronized void setWithPauses(boolean withPauses) 
    {
        this.withPauses = withPauses;
    }
}
