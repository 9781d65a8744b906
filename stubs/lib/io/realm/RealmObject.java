// Stand-in for io.realm.RealmObject (Realm Java), written from this app's calls; not Realm's code.
// The supertype of the app's Realm models: a plain object held by the stand-in store in Realm.java.
package io.realm;

public abstract class RealmObject {

    /** Removes this object from the store (saved on the next commit). */
    public final void deleteFromRealm() {
        Realm.remove(this);
    }
}
