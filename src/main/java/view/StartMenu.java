/*
 * Setup window where up to five players are registered before a game starts, or a saved game is
 * loaded from a file instead. Adding a player opens a StartMenu2 window that shares this frame's
 * color list. When that window is validated it calls addModification, which writes one table row,
 * removes the chosen color from the shared list and appends a Player. The start button only sets a
 * flag once the count is between two and five, and getPlayers returns the list only after that
 * flag is set, null before. The loading menu item instead closes this frame and hands the chosen
 * file path to a Loader.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DropMode;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.table.DefaultTableModel;

import player.Player;
import player.PlayerHuman;
import player.PlayerIA;

import util.Constant;
import util.Loader;

public class StartMenu extends JFrame {

    /**
     * Players in the order they were added; this same object is handed out by getPlayers once
     * starting is allowed.
     */
    private ArrayList<Player> playerList = new ArrayList();
    /**
     * Set only by the start button when two to five players exist; it gates what getPlayers
     * returns.
     */
    private boolean isOver = false;
    /**
     * Next free table row. It advances with each accepted player, so it equals playerList.size()
     * and the rows fill from the top down.
     */
    private int    indice    = 0;
    /**
     * Pixel height of each table row, applied in initComponents.
     */
    private int  lineHeight=33;
    /**
     * Colors still free. This list object itself is passed to each StartMenu2, which builds its
     * combo from it, and addModification removes each taken color, so every later window offers
     * fewer choices.
     */
    private ArrayList<String> colorList = new ArrayList<String>();
    private JButton addPlayer;
    private JButton jButton1;
    private JMenu jMenu1;
    private JMenuBar jMenuBar1;
    private JMenuItem jMenuItem1;
    private JMenuItem jMenuItem2;
    private JScrollPane jScrollPane2;
    private JTable jTable1;

    public StartMenu() {
        // Switches to the Nimbus look and feel when it is installed; any failure is only logged,
        // under CardTradeForm's logger name, and the default look stays.
        try {
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    UIManager.setLookAndFeel(info.getClassName());
                    break;
                }
            }
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(CardTradeForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(CardTradeForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(CardTradeForm.class.getName()).log(Level.SEVERE, null, ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(CardTradeForm.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Color names must match the strings tested in getGameColor and in the dialog's combo exactly.
        colorList = new ArrayList<String>();
        colorList.add(0, "Rouge");
        colorList.add(1, "Vert");
        colorList.add(2, "Bleu");
        colorList.add(3, "Jaune");
        colorList.add(4, "Violet");
        // Components must exist before the icon and position are set; pack() inside gives the
        // frame the size used for centering below.
        initComponents();
        // The icon path is built from the working directory, so it depends on the directory the
        // program is launched from.
        String chemin = System.getProperty("user.dir");
        chemin = chemin + "/src/ressources/RiskIcone.jpg";
        Image icon = Toolkit.getDefaultToolkit().getImage(chemin);
        this.setIconImage(icon);
        
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize(); //recuperation de la taille de l'ecran
        // Centers the frame, e.g. a 1920x1080 screen and a 600x300 frame give the position (660,
        // 390).
        this.setLocation((screen.width - this.getSize().width) / 2, (screen.height - this.getSize().height) / 2); //modif de la position de la fenetre
    }

    private void initComponents() {

        addPlayer = new JButton();
        jButton1 = new JButton();
        jScrollPane2 = new JScrollPane();
        jTable1 = new JTable();
        jMenuBar1 = new JMenuBar();
        jMenu1 = new JMenu();
        jMenuItem1 = new JMenuItem();
        jMenuItem2 = new JMenuItem();

        // Closing this frame ends the whole application.
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        setTitle("Risk");
        setBackground(new java.awt.Color(51, 51, 0));
        setLocationByPlatform(true);

        addPlayer.setBackground(new java.awt.Color(255, 255, 255));
        addPlayer.setText("Ajouter Joueur");
        addPlayer.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        addPlayer.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        addPlayer.setMaximumSize(new Dimension(106, 23));
        addPlayer.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addPlayerActionPerformed(evt);
            }
        });

        jButton1.setBackground(new Color(255, 255, 255));
        jButton1.setText("Commencer la Partie");
        jButton1.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
        jButton1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        // Five empty rows, one per possible player; addModification fills them in order through
        // indice.
        jTable1.setModel(new DefaultTableModel(
            new String [][] {
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null},
                {null, null, null}
            },
            new String [] {
                "Nom du joueur", "Couleur", "Type"
            }
        ));
        jTable1.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        jTable1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jTable1.setDropMode(DropMode.INSERT);
        jTable1.setShowHorizontalLines(false);
        jScrollPane2.setViewportView(jTable1);
        jTable1.getAccessibleContext().setAccessibleDescription("");
        jTable1.setRowHeight(lineHeight);

        jMenu1.setText("Fichier");

        jMenuItem1.setText("Charger une partie");
        jMenuItem1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem1ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem1);

        jMenuItem2.setText("Aide");
        jMenuItem2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jMenuItem2ActionPerformed(evt);
            }
        });
        jMenu1.add(jMenuItem2);

        jMenuBar1.add(jMenu1);

        setJMenuBar(jMenuBar1);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(70, 70, 70)
                        .addComponent(addPlayer, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
                        .addGap(46, 46, 46)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 199, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 574, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 192, GroupLayout.PREFERRED_SIZE)
                .addGap(33, 33, 33)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                .addComponent(jButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(addPlayer, GroupLayout.DEFAULT_SIZE, 39, Short.MAX_VALUE))
                .addContainerGap(31, Short.MAX_VALUE))
        );

        pack();
    }

    /**
     * Refuses a sixth player; below five it opens a StartMenu2 bound to this frame and the shared
     * color list. Nothing is added here: the player only appears when that window calls back
     * addModification.
     */
    private void addPlayerActionPerformed(ActionEvent evt) {
        if (playerList.size() >= 5) {
            Constant.showError("Vous ne pouvez plus ajouter de joueurs, veuillez commencer la partie.");
        }
        if (playerList.size() < 5 && playerList.size() >= 0) {
            new StartMenu2(this,colorList).setVisible(true);
        }
    }

    private void jButton1ActionPerformed(ActionEvent evt) {
        // Only a count of two to five allows starting. E.g. with one player the minimum error
        // below shows and isOver stays false; with three players isOver becomes true and no
        // message appears.
        if (playerList.size() >= 2 && playerList.size() < 6) {
            this.isOver = true;

        }
        if (playerList.size() < 2) {
            Constant.showError("Il faut au minimum deux joueurs pour pouvoir débuter une partie.");
        }
        if (playerList.size() >= 6) {
            Constant.showError("Il y a trop de joueurs, veuillez redémarrer le jeu.");
        }
    }

    /**
     * Opens a file chooser in the saves folder under the working directory. On approval this frame
     * is disposed before the Loader is built and started with the absolute path; a cancel leaves
     * the menu as it was.
     */
    private void jMenuItem1ActionPerformed(ActionEvent evt) {
           JFileChooser jfc = new JFileChooser();
           jfc.setCurrentDirectory(new File(System.getProperty("user.dir") + "/src/sauvegarde/")); //Path de depart
           int showOpenDialog = jfc.showOpenDialog(this);
           if (showOpenDialog == JFileChooser.APPROVE_OPTION){
              this.dispose();
              new Loader(jfc.getSelectedFile().getAbsolutePath()).start();
           }
    }

    private void jMenuItem2ActionPerformed(ActionEvent evt) {
        new AideForm().setVisible(true);
    }
    
    private Color getColor(String s){
        Color color = null;
        if ("Rouge".equals(s)) color = Color.RED;
        if ("Vert".equals(s)) color = Color.GREEN;
        if ("Bleu".equals(s)) color = Color.blue;
        if ("Jaune".equals(s)) color = Color.YELLOW;
        if ("Violet".equals(s)) color = Color.PINK;
        return color;
    }
    /**
     * Maps the five French names to game.Color; any other string, including the combo placeholder,
     * yields null.
     */
    private game.Color getGameColor(String s){
        game.Color color = null;
        if ("Rouge".equals(s)) color = game.Color.Rouge;
        if ("Vert".equals(s)) color = game.Color.Vert;
        if ("Bleu".equals(s)) color = game.Color.Bleu;
        if ("Jaune".equals(s)) color = game.Color.Jaune;
        if ("Violet".equals(s)) color = game.Color.Violet;
        return color;
    }

    public void addModification(String color, String name, String type) {
        // Each cell is wrapped in an html font tag so the default table renderer draws the name,
        // color and type in the player's own color. The font color comes from game.Color's
        // inEnglish(), so color must be one of the five names that getGameColor maps to a non-null
        // value.
        String tempName = "<html><font color=\"" + getGameColor(color).inEnglish() + "\">" + name + "</font></html>";
        String tempColor = "<html><font color=\"" + getGameColor(color).inEnglish() + "\">" + color + "</font></html>";
        String tempType = "<html><font color=\"" + getGameColor(color).inEnglish() + "\">" + type + "</font></html>";
        // The type must match the combo text exactly; a type matching neither branch changes
        // neither the table, the colors nor the players. Both branches differ only in the Player
        // subclass: fill row indice, drop the color, append the player and advance indice.
        if ("Joueur IA".equals(type)) {
            Player player = new PlayerIA(name);
            player.setColor(getGameColor(color));
            jTable1.setValueAt(tempName, indice, 0);
            jTable1.setValueAt(tempColor, indice, 1);
            jTable1.setValueAt(tempType, indice, 2);
            // Removing by value takes the color out of the list the next StartMenu2 reads, so two
            // players cannot pick the same color through that window.
            colorList.remove(color);
            playerList.add(player);
            indice++;
        }
        if ("Joueur humain".equals(type)) {
            PlayerHuman player = new PlayerHuman(name);
            player.setColor(getGameColor(color));
            jTable1.setValueAt(tempName, indice, 0);
            jTable1.setValueAt(tempColor, indice, 1);
            jTable1.setValueAt(tempType, indice, 2);
            colorList.remove(color);
            playerList.add(player);
            indice++;
        }
    }
    
    /**
     * Returns null until the start button has accepted the player count; afterwards it returns
     * playerList itself, not a copy, so later changes to it show through.
     */
    public ArrayList<Player> getPlayers() 
    {
        ArrayList<Player> answer = null;
        if (isOver){
            answer = playerList;
        }
        return answer;
    }
}
