package view;

import controller.Controller;

import game.TerritoryCard;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.util.ArrayList;

import player.PlayerHuman;

import util.ImageCatalog;

/**
 * L'interface d'échange des cartes
 */
public class CardTradeForm extends javax.swing.JFrame 
{
    /**
     * Cree une CardTradeForm qui montre les cartes du joueur
     */
    public CardTradeForm(PlayerHuman player, Controller controller) 
    {
        this.player = player;
        this.controller = controller;
        this.initComponents();

        //Gère l'image de l'icone du JFrame
        String chemin = System.getProperty("user.dir");
        chemin += "/src/ressources/RiskIcone.jpg";
        Image icon = Toolkit.getDefaultToolkit().getImage(chemin);
        this.setIconImage(icon);

        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        this.setLocation((screen.width - this.getSize().width)/2, (screen.height - this.getSize().height)/2);
    }

    /**
     * Initialise les composantes graphiques : une case à cocher par carte, puis les boutons
     */
    private void initComponents()
    {
        // The player's turn waits for one of the two buttons, so the window cannot be closed.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        this.setTitle("Echange de cartes");
        this.setAlwaysOnTop(true);
        this.setResizable(false);

        javax.swing.JPanel cardsPanel = new javax.swing.JPanel();
        for (int i = 0; i < this.player.getCards().size(); i++)
        {
            TerritoryCard card = this.player.getCards().get(i);
            // L'image de la carte, et dessous la case à cocher avec son texte
            javax.swing.JPanel cardPanel = new javax.swing.JPanel(new java.awt.BorderLayout());
            cardPanel.add(new javax.swing.JLabel(ImageCatalog.get(card.getTerritory())), java.awt.BorderLayout.CENTER);
            javax.swing.JCheckBox box = new javax.swing.JCheckBox(card.toString());
            cardPanel.add(box, java.awt.BorderLayout.SOUTH);
            this.boxes.add(box);
            cardsPanel.add(cardPanel);
        }
        if (this.boxes.isEmpty())
        {
            cardsPanel.add(new javax.swing.JLabel("Vous n'avez aucune carte"));
        }

        this.echangerButton.setText("Echanger");
        this.echangerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                echangerButtonActionPerformed(evt);
            }
        });

        this.passerButton.setText("Passer");
        this.passerButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                passerButtonActionPerformed(evt);
            }
        });

        javax.swing.JPanel buttonsPanel = new javax.swing.JPanel();
        buttonsPanel.add(this.echangerButton);
        buttonsPanel.add(this.passerButton);

        this.getContentPane().add(new javax.swing.JLabel(" Sélectionnez trois cartes à échanger contre des régiments"), java.awt.BorderLayout.NORTH);
        this.getContentPane().add(cardsPanel, java.awt.BorderLayout.CENTER);
        this.getContentPane().add(buttonsPanel, java.awt.BorderLayout.SOUTH);
        this.pack();
    }

    /**
     * En réponse au clic du bouton échanger : les cartes cochées vont au contrôleur
     * @param evt l'événement d'action
     */
    private void echangerButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        ArrayList<TerritoryCard> cards = new ArrayList<>();
        for (int i = 0; i < this.boxes.size(); i++)
        {
            if (this.boxes.get(i).isSelected())
            {
                cards.add(this.player.getCards().get(i));
            }
        }
        this.controller.trade(cards);
    }

    /**
     * En réponse au clic du bouton passer
     * @param evt l'événement d'action
     */
    private void passerButtonActionPerformed(java.awt.event.ActionEvent evt) 
    {
        this.controller.passer();
        this.dispose();
    }

    private PlayerHuman player;
    private Controller controller;
    private ArrayList<javax.swing.JCheckBox> boxes = new ArrayList<>();
    private javax.swing.JButton echangerButton = new javax.swing.JButton();
    private javax.swing.JButton passerButton = new javax.swing.JButton();
}
