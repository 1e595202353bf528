/*
 * Turns clicks on the main frame into territory choices for the controller. Each click first
 * clears the view's pause flag, which cuts a running MainView.pause short. Only after activeMouse
 * has been called does it test the click point against each territory polygon and send the first
 * match to the controller. MainView's OK button calls desactiveMouse.
 */
package view;

import game.Territory;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

/**
 * Cette classe implémente les clics de la souris
 */

public class MouseListenerRisk implements MouseListener
{
    private MainView view;
    /**
     * Starts false, so until activeMouse is called, clicks only end pauses.
     */
    private boolean isMouseActive = false;
    
    public MouseListenerRisk(MainView view)
    {
        this.view = view;
    }

    public void setView(MainView view) 
    {
        this.view = view;
    }
    
    @Override
    public void mouseClicked(MouseEvent e)
    {
        // Done before the active check, so a click shortens a pause even while selection is off.
        this.view.setWithPauses(false); //Ferme les pauses, si elles étaient en cours.
        if(this.isMouseActive)//La souris n'agit que lorsqu'elle a été activée
        {
            ArrayList<Territory> territories = this.view.getController().getBoard().getTerritories();
            Territory t = null;
            int i = 0;
            while(i < territories.size())
            {
                if(territories.get(i).getPolygon().contains(e.getX(),e.getY()))
                {
                    t = territories.get(i);
                    // Setting i to the size ends the loop, so the earliest territory in the list
                    // wins where polygons overlap; a click outside every polygon leaves t null and
                    // sends nothing.
                    i = territories.size();
                }
                else
                {
                    i++;
                }
            }
            if(t != null)
                this.view.getController().sentTerritory(t);//Le joueur a choisi Territoire
        }
    }
    
    @Override
    public void mousePressed(MouseEvent e) {}

    @Override
    public void mouseReleased(MouseEvent e) {}

    @Override
    public void mouseEntered(MouseEvent e) {}

    @Override
    public void mouseExited(MouseEvent e) {}
    
    public void activeMouse()
    {
        this.isMouseActive = true;
    }
    
    public void desactiveMouse()
    {
        this.isMouseActive = false;
    }
    
    
}
