package org.ralbetix;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

/** Keeps the last value that a node had, in the first slot of the array it is given. */
class ValueListener implements ValueEventListener {
    private final Object[] value;

    ValueListener(Object[] value) {
        this.value = value;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        value[0] = dataSnapshot.getValue();
    }

    @Override
    public void onCancelled(DatabaseError databaseError) {
    }
}
