/*
 * Lets callers notify observers in a single step.
 */
package lib.main.core.observe;

import java.util.Observable;

public class AppObservable extends Observable {

    public void notifyUpdate(Object data) {
        // Without setChanged, notifyObservers does nothing.
        setChanged();
        notifyObservers(data);
    }
}
