/*
 * Shows one battle between an attacking and a defending player in a window, and logs each step in
 * a read-only text area. The constructor stores the players and how many regiments each side
 * throws, builds the widgets, then removes the regiment and dice labels of rows that side does not
 * use. Each side's button hands the roll to the controller together with this form. The public
 * methods afficheDesAtt and afficheDesDef then show that side's dice. The defender's button is
 * enabled only after the attacker's dice are shown. After the defender's dice, the outcome is
 * logged, and Quitter or the close button sets the flag that getOver reports.
 */
package view;

import controller.Controller;

import game.Rules;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;

import player.Player;
import player.PlayerHuman;

import util.Constant;
import util.ImageCatalog;

/**
 * L'interface de bataille
 */
public class BattleForm extends javax.swing.JFrame 
{
    /**
     * Cree une BattleForm
     */
    public BattleForm(Player att, Player def, int rgAtt, int rgDef, Controller controller) 
    {
        // setBattleForm must run before initComponents, because initComponents reads att and def
        // for the name labels and to decide whether each roll button starts enabled; swapping the
        // two calls would hit null players.
        this.setBattleForm(att, def, rgAtt, rgDef, controller);

        this.initComponents();
        // Quitter stays hidden until afficheDesDef shows it, so the battle cannot be left through
        // this button before the defender has rolled.
        this.quitterButton.setVisible(false);

        //Gère l'image de l'icone du JFrame
        String chemin = System.getProperty("user.dir");
        // The path is resolved against the directory the program was started from, so the icon is
        // found only if that directory contains src/ressources.
        chemin += "/src/ressources/RiskIcone.jpg";
        Image icon = Toolkit.getDefaultToolkit().getImage(chemin);
        this.setIconImage(icon);
        
        
        // Centering relies on the size set by pack at the end of initComponents; a 1920-pixel-wide
        // screen and a 460-pixel-wide frame give x = (1920 - 460) / 2 = 730.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((screen.width - this.getSize().width)/2, (screen.height - this.getSize().height)/2);
        
        // desafficheDefenseur also disables the defender's button even when initComponents enabled
        // it for a human, so the attacker must roll first.
        this.desafficheAttaquant();
        this.desafficheDefenseur();
        this.afficheReg();
        // The first line is appended directly rather than through write, so the log does not begin
        // with an empty line.
        this.textArea.append("L'attaquant attaque avec " + rgAtt + " régiments");
        this.write("Le défenseur défend avec " + rgDef + " régiments");
        this.write("L'attaquant doit lancer les dés");
    }

    /**
     * Ecrit une ligne dans le textArea
     * @param s la chaine à écrire
     */
    private void write(String s)
    {
        // Each line is prefixed with a newline rather than followed by one, which matches the bare
        // first append in the constructor.
        this.textArea.append("\n" + s);
        // Moving the caret to the end of the document keeps the scroll pane on the newest line.
        this.textArea.setCaretPosition(this.textArea.getDocument().getLength());
    }
     
    /**
     * Enlève les composantes graphiques en trop pour l'attaquant
     */
    private void desafficheAttaquant()
    {
        // With rgAtt 1 the second and third attacker rows are removed, and with 2 only the third;
        // any other value, such as 3, keeps all three rows.
        switch(this.rgAtt)
        {
            case 1: this.remove(this.reg21); this.remove(this.de21); this.remove(this.reg31); this.remove(this.de31); break;
            case 2: this.remove(this.reg31);  this.remove(this.de31); break;
        }
                
    }
    
    /**
     * Enlève les composantes graphiques en trop pour le défenseur
     */
    private void desafficheDefenseur()
    {
        // This is disabled even for a human defender; afficheDesAtt re-enables it once the
        // attacker's dice are on screen.
        this.defButton.setEnabled(false);
        // With a single defending regiment the second defender row is removed; with 2 or more both
        // rows stay.
        if(this.rgDef < 2)
        {
            this.remove(this.reg22);
            this.remove(this.de22);
        }
    }
    
    /**
     * Initialise le BattleForm
     * @param att l'attaquant
     * @param def le défenseur
     * @param rgAtt le nombre de régiments que l'attaquant lance
     * @param rgDef le nombre de régiments que le défenseur lance
     * @param controller le contrôleur
     */
    private void setBattleForm(Player att, Player def, int rgAtt, int rgDef, Controller controller)
    {
        // These fields must be filled before any widget is built, since initComponents and the
        // display methods read them.
        this.att = att;
        this.def = def;
        this.rgAtt = rgAtt;
        this.rgDef = rgDef;
        this.controller = controller;
    }
    
    /**
     * Affiche les régiments dans l'interface graphique
     */
    private void afficheReg()
    {
        // The first row of each side always gets the regiment image in its owner's color; a
        // further row gets it only when the regiment count reaches that row, matching the rows
        // kept by the desaffiche methods.
        this.reg11.setIcon(ImageCatalog.get(0, this.att.getColor()));
        if(this.rgAtt > 1) this.reg21.setIcon(ImageCatalog.get(0, this.att.getColor()));
        if(this.rgAtt > 2) this.reg31.setIcon(ImageCatalog.get(0, this.att.getColor()));
        this.reg12.setIcon(ImageCatalog.get(0, this.def.getColor()));
        if(this.rgDef > 1) this.reg22.setIcon(ImageCatalog.get(0, this.def.getColor()));
    }
    
    /**
     * Initialise les composantes graphiques
     */
    private void initComponents()
    {

        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        attButton = new javax.swing.JButton();
        defButton = new javax.swing.JButton();
        reg11 = new javax.swing.JLabel();
        reg21 = new javax.swing.JLabel();
        reg31 = new javax.swing.JLabel();
        reg12 = new javax.swing.JLabel();
        reg22 = new javax.swing.JLabel();
        de11 = new javax.swing.JLabel();
        de21 = new javax.swing.JLabel();
        de31 = new javax.swing.JLabel();
        de12 = new javax.swing.JLabel();
        de22 = new javax.swing.JLabel();
        quitterButton = new javax.swing.JButton();
        scrollPane = new javax.swing.JScrollPane();
        textArea = new javax.swing.JTextArea();

        // The window cannot be closed until both sides have rolled. afficheDesDef then lets its
        // close button end the battle.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        // The window stays on top and cannot be resized, so it keeps in front at the size pack
        // gives it.
        this.setTitle("Une bataille est lancée !");
        this.setAlwaysOnTop(true);
        this.setBackground(new java.awt.Color(194, 154, 16));
        this.setResizable(false);

        jLabel1.setText("Attaquant :");
        jLabel2.setText(att.getName());
        jLabel3.setText("Defenseur :");
        jLabel4.setText(def.getName());

        this.attButton.setText("Lancer les dés");
        // Only a PlayerHuman attacker gets an enabled button; for any other player this form
        // offers no control to start the roll.
        if(this.att instanceof PlayerHuman)
            this.attButton.setEnabled(true);
        else this.attButton.setEnabled(false);
        this.attButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                attButtonActionPerformed(evt);
            }
        });

        this.defButton.setText("Lancer les dés");
        // For a human defender this enabling is undone by desafficheDefenseur until the attacker
        // has rolled.
        if(this.def instanceof PlayerHuman)
            this.defButton.setEnabled(true);
        else this.defButton.setEnabled(false);
        this.defButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                defButtonActionPerformed(evt);
            }
        });

        this.quitterButton.setText("Quitter");
        this.quitterButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                quitterButtonActionPerformed(evt);
            }
        });

        // The log area is set read-only and wrapped in a bordered scroll pane, so players only
        // read it.
        this.scrollPane.setBorder(new javax.swing.border.LineBorder(new java.awt.Color(0, 0, 0), 2, true));
        this.scrollPane.setAutoscrolls(true);

        this.textArea.setColumns(20);
        this.textArea.setEditable(false);
        this.textArea.setForeground(new java.awt.Color(1, 1, 1));
        this.textArea.setRows(5);
        this.scrollPane.setViewportView(this.textArea);

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        // Attacker rows put the regiment before the die on the left, and defender rows put the die
        // before the regiment on the right. The three buttons and the log span the full width
        // below them.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(reg31)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(de31))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(reg11, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(reg21, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                                    .addComponent(de21)
                                    .addComponent(de11)))
                            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                                .addComponent(jLabel1)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel2)))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 143, Short.MAX_VALUE)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(jLabel3)
                                .addGap(18, 18, 18)
                                .addComponent(jLabel4))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(de12)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(reg12))
                            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                                .addComponent(de22)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(reg22))))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(attButton)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 82, Short.MAX_VALUE)
                        .addComponent(quitterButton)
                        .addGap(73, 73, 73)
                        .addComponent(defButton))
                    .addComponent(scrollPane, javax.swing.GroupLayout.DEFAULT_SIZE, 424, Short.MAX_VALUE))
                .addContainerGap())
        );

        // Linked sizes give the attacker's regiment labels one common width, and the defender's
        // another, so the die labels beside them line up across rows.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {reg11, reg21, reg31});

        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new java.awt.Component[] {reg12, reg22});

        // From top to bottom come the names, then up to three rows of regiments and dice 18 pixels
        // apart, then the buttons, then the log at a fixed 100-pixel height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel4)
                    .addComponent(jLabel3))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(reg11)
                    .addComponent(reg12)
                    .addComponent(de11)
                    .addComponent(de12))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(reg21)
                    .addComponent(reg22)
                    .addComponent(de21)
                    .addComponent(de22))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(reg31)
                    .addComponent(de31))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 101, Short.MAX_VALUE)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(defButton)
                        .addComponent(quitterButton))
                    .addComponent(attButton))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scrollPane, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(26, 26, 26))
        );

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {reg11, reg21, reg31});

        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new java.awt.Component[] {reg12, reg22});

        // pack sizes the frame from the preferred sizes above; the constructor's centering depends
        // on this size.
        this.pack();
    }

    /**
     * En réponse au clic du bouton lancer les dés de l'attaquant
     * @param evt l'événement d'action 
     */
    private void attButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        // Only the attacker, its regiment count and this form go to the controller; afficheDesAtt
        // is the public method that puts the attacker's dice on this form.
        this.controller.roll(this.att, this.rgAtt, this);
    }
    
    /**
     * Affiche les dés de l'attaquant
     */
    public void afficheDesAtt(int[] results)
    {
        // The dice pass through Constant.trier, and the returned array is kept for afficheResults.
        // Indexes up to rgAtt - 1 are read, so it must hold at least rgAtt values.
        this.resultsAtt = Constant.trier(results);
        // With rgAtt 2 and stored values 5 then 3, the log line reads "<name> a obtenu un 5 et un
        // 3".
        String s = this.att.getName() + " a obtenu un ";
        this.de11.setIcon(ImageCatalog.getDice("Rouge", resultsAtt[0]));
        s += resultsAtt[0];
        if(this.rgAtt > 1)
        {
            this.de21.setIcon(ImageCatalog.getDice("Rouge", resultsAtt[1]));
            s += " et un " + resultsAtt[1];
        }
        if(this.rgAtt > 2)
        {
            this.de31.setIcon(ImageCatalog.getDice("Rouge", resultsAtt[2]));
            s += " et un " + resultsAtt[2];
        }
        
        this.write(s);
        
        this.write(this.def.getName() + " doit lancer les dés");
        // Disabling the attacker's button blocks a second attacker roll; the defender's button is
        // turned on only for a human defender.
        this.attButton.setEnabled(false);
        if(this.def instanceof PlayerHuman)
            this.defButton.setEnabled(true);       
        this.repaint();
    }
    
    /**
     * Affiche les dés du défenseur
     */
    public void afficheDesDef(int results[])
    {
        // This mirrors afficheDesAtt with white dice, and shows at most two values because the
        // defender has only two dice labels.
        this.resultsDef = Constant.trier(results);
        String s = this.def.getName() + " a obtenu un ";
        this.de12.setIcon(ImageCatalog.getDice("Blanc", this.resultsDef[0]));
        s+= this.resultsDef[0];
        if(this.rgDef > 1)
        {
            this.de22.setIcon(ImageCatalog.getDice("Blanc", this.resultsDef[1]));
            s+= " et un " + this.resultsDef[1];
        }
        
        this.write(s);
        
        // Disabling the defender's button ends the rolling; from here on only Quitter or closing
        // the window remain.
        this.defButton.setEnabled(false);
        this.quitterButton.setVisible(true);
        // afficheResults also reads resultsAtt, which only afficheDesAtt sets, so the attacker's
        // dice must have been shown before this point.
        this.afficheResults();
        // From here on the window close button ends the battle as Quitter does.
        this.addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                quitterButtonActionPerformed(null);
            }
        });
        this.repaint();
    }

    /**
     * En réponse au clic du bouton lancer les dés du défenseur
     * @param evt l'événement d'action
     */
    private void defButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        // The defender's roll goes through the same controller call as the attacker's, with the
        // defender's own regiment count.
        this.controller.roll(this.def, this.rgDef, this);
    }

    /**
     * En réponse au clic du bouton quitter
     * @param evt l'événement d'action
     */
    private void quitterButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        // over is set before dispose, so anything polling getOver sees the battle as finished as
        // soon as the window goes away.
        this.over = true;
        dispose();
    }

    /**
     * Affiche les résultats d'un tour de bataille
     */
    private void afficheResults()
    {
        // The attacker's victory line is written only when element 1 of the array from
        // Rules.resultatBataille is 0; any other value logs the defender's victory.
        if(Rules.resultatBataille(this.resultsAtt, this.resultsDef)[1] == 0)
            this.write(this.att.getName() + " remporte la bataille !");
        else
            this.write(this.def.getName() + " remporte la bataille et conserve son territoire !");
    }
    
    /**
     * Detecte si la bataille est terminée
     * @return true si la bataille est terminée, false sinon
     */
    public boolean getOver(){
        // This becomes true through the Quitter button or the window's close button.
        return over;
    }
    
    /**
     * att and def are read by initComponents, the display methods and afficheResults for names,
     * colors and player type.
     */
    private Player att;
    private Player def;
    private int rgAtt; //nombre de régiments que va jeter l'attaquant
    private int rgDef; //nombre de régiments que va jeter le défenseur
    private Controller controller;
    /**
     * The field is volatile, so a thread other than the Swing event thread that calls getOver sees
     * the value once Quitter sets it.
     */
    private volatile boolean over = false;
    
    //résultat des dés
    private int[] resultsAtt;
    /**
     * Both arrays stay null until the matching afficheDes method runs; afficheResults reads both.
     */
    private int[] resultsDef;
    private javax.swing.JButton attButton;
    /**
     * The dice labels are named by row then side: de11, de21 and de31 are the attacker's rows 1 to
     * 3, and de12 and de22 are the defender's rows 1 and 2.
     */
    private javax.swing.JLabel de11;
    private javax.swing.JLabel de12;
    private javax.swing.JLabel de21;
    private javax.swing.JLabel de22;
    private javax.swing.JLabel de31;
    private javax.swing.JButton defButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JButton quitterButton;
    /**
     * The regiment labels use the same naming: the last digit 1 is the attacker's side and 2 the
     * defender's, and the first digit is the row.
     */
    private javax.swing.JLabel reg11;
    private javax.swing.JLabel reg12;
    private javax.swing.JLabel reg21;
    private javax.swing.JLabel reg22;
    private javax.swing.JLabel reg31;
    private javax.swing.JScrollPane scrollPane;
    /**
     * All log lines go through this area, through the constructor's first append or through write.
     */
    private javax.swing.JTextArea textArea;
}
