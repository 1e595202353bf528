/*
 * Subject side: registers observers, clears them all, notifies them.
 */
package util;

public interface Observe {


    public void addObserver(Observateur observer);

    public void delAllObserver();
    
    public void notifyObservateurs();
}
