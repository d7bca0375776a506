package unnamed;

import java.util.Observable;

/** The observers of an ad layer: each event sent reaches them all. */
public class AdObservable extends Observable {
    @Override
    public void notifyObservers(Object event) {
        setChanged();
        super.notifyObservers(event);
    }
}
