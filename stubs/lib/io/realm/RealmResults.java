// Stand-in for io.realm.RealmResults (Realm Java), written from this app's calls; not Realm's code.
// A snapshot of the store's objects that matched a query (the objects themselves are the stored ones,
// so setters on them change the store).
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    public RealmQuery<E> where() {
        return new RealmQuery<>(items);
    }

    /** Removes every object of this result from the store; the result is empty afterwards. */
    public boolean deleteAllFromRealm() {
        boolean any = !items.isEmpty();
        for (E item : items) {
            Realm.remove(item);
        }
        items.clear();
        return any;
    }
}
