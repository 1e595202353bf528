/*
 * Small window that collects one player's name, color and type and hands them back to the
 * StartMenu that opened it. The color combo starts from a fixed list of five names plus a "Choisir
 * couleur" placeholder, and the two-argument constructor rebuilds it from the shared list of
 * colors still free. Validation rejects an empty name or a placeholder left selected. Only a
 * complete entry closes the window and calls the menu's addModification, which is where the player
 * is actually recorded.
 */
package view;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.SoftBevelBorder;

import util.Constant;

public class StartMenu2 extends JFrame {

    /**
     * Frame that receives the chosen values when Valider succeeds.
     */
    private StartMenu menu;
    /**
     * In the two-argument form this is the menu's own list object, not a copy, so the menu's later
     * removals show up here too.
     */
    private ArrayList<String> colorList;
    private JComboBox comboCouleur;
    private JComboBox comboType;
    private JButton jButton1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JTextField nameField;

    /**
     * Builds a private list of all five colors, though the combo still comes from initComponents;
     * this form also sets the icon from a path under the working directory.
     */
    public StartMenu2(StartMenu aThis) {
        menu = aThis;
        colorList = new ArrayList<String>();
        colorList.add("Rouge");
        colorList.add("Bleu");
        colorList.add("Vert");
        colorList.add("Jaune");
        colorList.add("Violet");
        initComponents();
                String chemin = System.getProperty("user.dir");
        chemin = chemin + "/src/ressources/RiskIcone.jpg";
        Image icon = Toolkit.getDefaultToolkit().getImage(chemin);
        this.setIconImage(icon);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize(); //recuperation de la taille de l'ecran
        this.setLocation((screen.width - this.getSize().width) / 2, (screen.height - this.getSize().height) / 2); //modif de la position de la fenetre
    }

    /**
     * The combo is rebuilt only when one to four colors remain; with all five free, the default
     * model from initComponents is kept. E.g. after Rouge is taken the shared list is Vert, Bleu,
     * Jaune, Violet, so the combo shows the placeholder followed by those four in that order.
     */
    public StartMenu2(StartMenu aThis, ArrayList<String> colorList) {
        this.colorList = colorList;
        menu = aThis;
        initComponents();
        if (colorList.size()==4){
            comboCouleur.setModel(new DefaultComboBoxModel<String>(new String[]{"Choisir couleur",colorList.get(0), colorList.get(1), colorList.get(2), colorList.get(3)}));
        }
        if (colorList.size()==3){
            comboCouleur.setModel(new DefaultComboBoxModel<String>(new String[]{"Choisir couleur",colorList.get(0), colorList.get(1), colorList.get(2)}));
        }
        if (colorList.size()==2){
            comboCouleur.setModel(new DefaultComboBoxModel<String>(new String[]{"Choisir couleur",colorList.get(0), colorList.get(1)}));
        }
        if (colorList.size()==1){
            comboCouleur.setModel(new DefaultComboBoxModel<String>(new String[]{"Choisir couleur",colorList.get(0)}));
        }
        // Centering uses the size that pack() gave in initComponents.
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize(); //recuperation de la taille de l'ecran
        this.setLocation((screen.width - this.getSize().width) / 2, (screen.height - this.getSize().height) / 2); //modif de la position de la fenetre
    }
    private void initComponents() {

        jLabel1 = new JLabel();
        nameField = new JTextField();
        jLabel2 = new JLabel();
        comboCouleur = new JComboBox();
        jButton1 = new JButton();
        jLabel3 = new JLabel();
        comboType = new JComboBox();

        // Closing only disposes this window; no player is added and the StartMenu stays open.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setBackground(new java.awt.Color(51, 51, 0));

        jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel1.setText("Nom du Joueur");

        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Couleur");

        // The first entry is the placeholder and is selected by default, which
        // jButton1ActionPerformed checks for. The names must match those that
        // StartMenu.getGameColor maps.
        comboCouleur.setModel(new DefaultComboBoxModel(new String[] { "Choisir couleur", "Rouge", "Bleu", "Vert", "Jaune", "Violet" }));
        comboCouleur.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                comboCouleurActionPerformed(evt);
            }
        });

        jButton1.setText("Valider");
        jButton1.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED, Color.gray, new java.awt.Color(153, 153, 153), Color.gray, Color.gray));
        jButton1.setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        jButton1.setSelected(true);
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton1ActionPerformed(evt);
            }
        });

        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Type");

        // Both type strings must match the ones StartMenu.addModification tests, otherwise the
        // entry is ignored there without any message.
        comboType.setModel(new DefaultComboBoxModel(new String[] { "Choisir type", "Joueur humain", "Joueur IA" }));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(155, 155, 155)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addGap(13, 13, 13)
                                .addComponent(comboType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .addGroup(layout.createSequentialGroup()
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(comboCouleur, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(132, 132, 132)
                        .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(nameField, GroupLayout.PREFERRED_SIZE, 251, GroupLayout.PREFERRED_SIZE))
                    .addGroup(layout.createSequentialGroup()
                        .addGap(280, 280, 280)
                        .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(194, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(48, 48, 48)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 44, GroupLayout.PREFERRED_SIZE)
                    .addComponent(nameField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(31, 31, 31)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboCouleur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(33, 33, 33)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)
                    .addComponent(comboType, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(69, 69, 69)
                .addComponent(jButton1, GroupLayout.PREFERRED_SIZE, 31, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(49, Short.MAX_VALUE))
        );

        jLabel1.getAccessibleContext().setAccessibleDescription("");

        pack();
    }

    /**
     * Replaces the color choices; the placeholder check in jButton1ActionPerformed only works if
     * the new model also starts with "Choisir couleur".
     */
    public void setModel(ComboBoxModel aModel) {
        comboCouleur.setModel(aModel);
    }

    /**
     * Checks run in the order name, color, type and stop at the first failure, so only one error
     * shows per click. Only the empty string counts as no name, so a name made of spaces passes.
     * On success the window is disposed first, and then the color, name and type strings go to the
     * menu.
     */
    private void jButton1ActionPerformed(ActionEvent evt) {
        if ("".equals(nameField.getText())) {
            Constant.showError("Vous devez rentrer un nom");
        } else if ("Choisir couleur".equals(comboCouleur.getSelectedItem())) {
            Constant.showError("Vous devez choisir une couleur pour " + nameField.getText());
        } else if ("Choisir type".equals(comboType.getSelectedItem())){
            Constant.showError("Vous devez précisez de quel type est " + nameField.getText());
        } else{
        this.dispose();
        menu.addModification((String) comboCouleur.getSelectedItem(),nameField.getText(),(String) comboType.getSelectedItem());
        }
    }

    private void comboCouleurActionPerformed(ActionEvent evt) {
    }
}
